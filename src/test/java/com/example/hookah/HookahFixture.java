/*
 * Test helper that places a classic hookah at pos, fills its water, coal and tobacco slots
 * directly as requested, then uses it once with an empty hand so the hose is in the player's hand
 * before the test starts.
 */
package com.example.hookah;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.client.main.Main;

/** The tests' shared setup: a classic hookah placed at pos, its slots filled directly, its hose taken into the hand. */
public final class HookahFixture {
    private HookahFixture() {}

    /**
     * The slots are filled before the final use, so the hose comes from a hookah that is already
     * loaded; the block entity is returned for further checks.
     */
    public static HookahBlockEntity ready(Main m, class_2338 pos, TobaccoType tobacco, boolean water, int hotCoals) {
        m.player.method_31548().method_7394(new class_1799(HookahMod.HOOKAH_ITEM));
        m.useOnBlock(pos.method_10074(), class_2350.field_11036);
        HookahBlockEntity be = HookahBlock.entity(m.world, pos);
        // A potion stack set to the water potion, the form the hookah's water slot holds.
        if (water) be.method_5447(HookahBlockEntity.SLOT_WATER, class_1844.method_8061(new class_1799(class_1802.field_8574), class_1847.field_8991));
        if (hotCoals > 0) be.method_5447(HookahBlockEntity.SLOT_COAL, new class_1799(HookahMod.HOT_HOOKAH_COAL, hotCoals));
        // NONE leaves the tobacco slot empty.
        if (tobacco != TobaccoType.NONE) be.method_5447(HookahBlockEntity.SLOT_TOBACCO, new class_1799(tobacco.item()));
        m.useOnBlock(pos, class_2350.field_11043);
        return be;
    }
}
