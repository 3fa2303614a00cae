/*
 * Registers one add-on tobacco through the HookahAddon entrypoint and claims the EXTRA_1 slot for
 * it; its effects callback records each player it runs for, so tests can check that the callback
 * fired.
 */
package com.example.hookah;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1814;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** Another mod's hookah entrypoint, found through src/test/resources/fabric.mod.json: claims EXTRA_1 for a mint tobacco. */
public class TestAddon implements HookahAddon {
    public static final class_2960 ID = new class_2960("mintmod", "mint");
    /**
     * Shared by all tests and never cleared here, so once a player is added it stays; tests can
     * check only whether a player is present.
     */
    public static final List<class_3222> SMOKED = new ArrayList<>();

    @Override
    public void registerTobaccos() {
        TobaccoType.EXTRA_1.claim(AddonTobacco.builder(ID, 0x3EB489)
                .secondColor(0x1B5E20)
                .rarity(class_1814.field_8907)
                .effects((player, type) -> SMOKED.add(player))
                .gauge(new class_2960("mintmod", "textures/gui/mint.png"), 0x3EB489, 0xFFFFFF)
                .hookahParticle(() -> class_2398.field_11214, 1.0f)
                .build());
    }
}
