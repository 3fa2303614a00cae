/*
 * Boots the mod and checks that each registered object sits in its game registry under
 * HookahMod.MOD_ID with the expected path. It also checks the item order of the mod's creative tab
 * and the composting chances. Neither test uses shared setup: each boots a Main itself, and the
 * tab test only reads what the boot left behind after stopping.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.registry.CompostingChanceRegistry;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** Registration and start: the ids HookahMod gives, the tabs and the composting chances, after a boot through the start. */
class RegistrationTest {

    /**
     * assertSame checks identity, so the registry must hold the very instance in HookahMod, not an
     * equal copy; the path is passed as the message so a failure names the missing id.
     */
    private static <T> void assertAt(class_2378<T> registry, String path, T value) {
        assertSame(value, registry.method_10223(new class_2960(HookahMod.MOD_ID, path)), path);
    }

    @Test
    void bootRegistersEverythingUnderItsId() {
        Main main = Main.boot();
        // Five ticks run before the lookups, so the entries must still be in place once the server
        // has ticked.
        main.tick(5);
        assertAt(class_7923.field_41175, "hookah", HookahMod.HOOKAH_BLOCK);
        assertAt(class_7923.field_41178, "hookah_hose", HookahMod.HOSE);
        assertAt(class_7923.field_41175, "tobacco_fish", HookahMod.TOBACCO_TINS.get(TobaccoType.FISH));
        assertAt(class_7923.field_41178, "tobacco_fish", HookahMod.TOBACCO_ITEMS.get(TobaccoType.FISH));
        assertAt(class_7923.field_41175, "hookah_lounge", HookahMod.LOUNGE);
        assertAt(class_7923.field_41178, "hookah_master_spawn_egg", HookahMod.HOOKAH_MASTER_SPAWN_EGG);
        assertAt(class_7923.field_41181, "hookah", HookahMod.HOOKAH_BLOCK_ENTITY);
        assertAt(class_7923.field_41181, "coal_heater", HookahMod.COAL_HEATER_BLOCK_ENTITY);
        assertAt(class_7923.field_41181, "hookah_lounge", HookahMod.LOUNGE_BLOCK_ENTITY);
        assertAt(class_7923.field_41187, "hookah", HookahMod.HOOKAH_MENU);
        assertAt(class_7923.field_41187, "coal_heater", HookahMod.COAL_HEATER_MENU);
        assertAt(class_7923.field_41177, "seat", HookahMod.SEAT);
        assertAt(class_7923.field_41177, "hookah_master", HookahMod.HOOKAH_MASTER);
        assertAt(class_7923.field_41174, "haze_fish", HookahMod.HAZE.get(TobaccoType.FISH));
        assertAt(class_7923.field_41174, "mix_active", HookahMod.MIX_MARK);
        // The NONE type's smoke is registered as smoke_plain, not under a name built from NONE.
        assertAt(class_7923.field_41180, "smoke_plain", HookahMod.SMOKE.get(TobaccoType.NONE));
        // The ids count from 1 and the array from 0: index 4 is registered as fade5, just as
        // HALLUCINATION_SCARES[4] is scare_5.
        assertAt(class_7923.field_41180, "smoke_fish_fade5", HookahMod.SMOKE_FADED.get(TobaccoType.FISH)[4]);
        assertAt(class_7923.field_41180, "smoke_ring_big_absolute_mix", HookahMod.SMOKE_RING_BIG.get(TobaccoType.ABSOLUTE_MIX));
        assertAt(class_7923.field_41180, "smoke_black", HookahMod.SMOKE_BLACK);
        assertAt(class_7923.field_41172, "hallucination.scare_5", HookahMod.HALLUCINATION_SCARES[4]);
        assertAt(class_7923.field_41172, "cough_short", HookahMod.COUGH_SHORT_SOUND);
        assertAt(class_7923.field_41189, "tool_shapeless", HookahMod.TOOL_SHAPELESS);
        assertAt(class_7923.field_44687, "hookah", HookahMod.TAB);
        main.stop();
    }

    @Test
    void tabsListTheItemsInOrderAndTheEggTwice() {
        // The tab is filled during the boot and is read after stop(), so its entries must outlast
        // the server.
        Main.boot().stop();
        List<class_1792> tab = new ArrayList<>();
        for (class_1799 s : HookahMod.TAB.entries()) tab.add(s.method_7909());
        // Index 0 is the hookah item and index 9 the netherite hookah, so the tobaccos start at
        // index 10.
        assertEquals(HookahMod.HOOKAH_ITEM, tab.get(0));
        assertEquals(HookahMod.HOOKAH_NETHERITE_ITEM, tab.get(9));
        assertEquals(HookahMod.TOBACCO_ITEMS.get(TobaccoType.FISH), tab.get(10));
        List<class_1792> tobaccos = new ArrayList<>();
        // The expected tobaccos follow the order of available() with NONE skipped; with n of them,
        // they fill indexes 10 to 9 + n.
        for (TobaccoType t : TobaccoType.available()) if (t != TobaccoType.NONE) tobaccos.add(t.item());
        assertEquals(tobaccos, tab.subList(10, 10 + tobaccos.size()));
        // After the tobaccos come exactly these seven items, ending with the spawn egg.
        assertEquals(List.of(HookahMod.TOBACCO_SEEDS, HookahMod.TOBACCO_LEAF, HookahMod.HOOKAH_COAL, HookahMod.HOT_HOOKAH_COAL,
                HookahMod.COAL_HEATER_ITEM, HookahMod.AK47_RECEIPT, HookahMod.HOOKAH_MASTER_SPAWN_EGG),
                tab.subList(10 + tobaccos.size(), tab.size()));
        // The egg also appears in the vanilla spawn egg tab, which is its second listing.
        assertTrue(class_7706.SPAWN_EGGS.entries().stream().anyMatch(s -> s.method_7909() == HookahMod.HOOKAH_MASTER_SPAWN_EGG));
        // The chances are compared as exact floats: 0.3 for seeds and 0.65 for leaves.
        assertEquals(0.3f, CompostingChanceRegistry.INSTANCE.get(HookahMod.TOBACCO_SEEDS));
        assertEquals(0.65f, CompostingChanceRegistry.INSTANCE.get(HookahMod.TOBACCO_LEAF));
    }
}
