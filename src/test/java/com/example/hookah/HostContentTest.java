/*
 * Checks what the mod adds to the game's own content: lounge pieces in the village house pools, a
 * mix pool in named chest tables, the tobacco feature in biome modifications, and an addon's
 * claimed tobacco slot. Each test boots its own Main in boot() and stops it in stop(), so content
 * registered at start-up is rebuilt for every test. The last two tests share the addon TestAddon:
 * one uses its claim of EXTRA_1, the other relies on that claim and on the slots being frozen once
 * the boot has finished.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hookah.lounge.LoungeWorldgen;
import com.mojang.datafixers.util.Pair;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_3784;
import net.minecraft.class_3785;
import net.minecraft.class_39;
import net.minecraft.class_52;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** What the mod hands to its host: village pools, chest loot, the tobacco feature and addon tobaccos. */
class HostContentTest {
    /**
     * Replaced before every test, so no server state carries over between tests.
     */
    private Main main;

    @BeforeEach
    void boot() { main = Main.boot(); }

    @AfterEach
    void stop() { main.stop(); }

    @Test
    void loungeJoinsTheFiveVillageHousePools() {
        // The pool registry is read from the running server's registry manager, so what is checked
        // is the injected state, not a file.
        class_2378<class_3785> pools = main.server.method_30611().method_30530(class_7924.field_41249);
        for (String v : new String[]{"plains", "desert", "savanna", "snowy", "taiga"}) {
            class_3785 pool = pools.method_10223(new class_2960("minecraft", "village/" + v + "/houses"));
            // The expanded entry list must hold the lounge 80 times, which is the weight 80
            // recorded in the raw weighted list below.
            long lounges = pool.field_16680.stream().filter(LoungeWorldgen::isLounge).count();
            assertEquals(80, lounges, v);
            // The lounge pair must be the last raw entry, so it was appended; the check on entry 0
            // shows the vanilla pieces are still in front of it.
            Pair<class_3784, Integer> raw = pool.field_16864.get(pool.field_16864.size() - 1);
            assertTrue(LoungeWorldgen.isLounge(raw.getFirst()));
            assertEquals(80, raw.getSecond());
            assertFalse(LoungeWorldgen.isLounge(pool.field_16680.get(0)));
        }
    }

    @Test
    void namedChestTablesRollTheMixOneTimeInTen() {
        // Each of the 18 listed tables must have exactly one pool, and the data pack table must
        // have none, so the injection reaches only listed ids.
        assertEquals(18, class_39.ALL.size());
        for (class_2960 id : class_39.ALL) assertEquals(1, main.server.lootTables.get(id).pools.size(), id.toString());
        assertTrue(main.server.lootTables.get(MinecraftServer.DATA_PACK_TABLE).pools.isEmpty());
        class_52 dungeon = main.server.lootTables.get(class_39.field_356);
        // A fixed seed of 42 makes the 10000 rolls the same on every run.
        class_5819 random = new class_5819(42);
        int mixes = 0;
        // Every stack rolled must be ABSOLUTE_MIX. The summed counts must fall between 900 and
        // 1100, which is about 1000 of 10000 rolls, one in ten within a 10% margin.
        for (int i = 0; i < 10000; i++) {
            for (class_1799 s : dungeon.roll(random, null)) {
                assertSame(TobaccoType.ABSOLUTE_MIX.item(), s.method_7909());
                mixes += s.method_7947();
            }
        }
        assertTrue(mixes > 900 && mixes < 1100, "mixes: " + mixes);
    }

    @Test
    void tobaccoFeatureIsAddedToOverworldBiomesFromItsFiles() {
        // orElseThrow makes the test fail outright if no feature with the id hookah:tobacco_plant
        // was registered.
        BiomeModifications.Feature f = BiomeModifications.FEATURES.stream()
                .filter(x -> x.feature().value.equals(new class_2960("hookah", "tobacco_plant"))).findFirst().orElseThrow();
        // The biome predicate must accept plains and reject nether_wastes, so the selection is
        // limited to overworld biomes.
        assertSame(class_2893.class_2895.field_13178, f.step());
        assertTrue(f.biomes().test(new class_2960("minecraft", "plains")));
        assertFalse(f.biomes().test(new class_2960("minecraft", "nether_wastes")));
        // The placed JSON's "feature" entry and the configured feature both name the same id, so
        // the two files are tied to each other.
        assertEquals("hookah:tobacco_plant", f.placed().get("feature").getAsString());
        assertTrue(f.configured().toString().contains("hookah:tobacco_plant"));
    }

    @Test
    void addonClaimsAnExtraSlot() {
        // TestAddon holds EXTRA_1, and EXTRA_2 is left unclaimed, so only the claimed slot is
        // reported by available().
        TobaccoType mint = TobaccoType.EXTRA_1;
        assertTrue(TobaccoType.available().contains(mint));
        assertFalse(TobaccoType.available().contains(TobaccoType.EXTRA_2));
        assertEquals(0x3EB489, mint.rgb());
        assertEquals(0x1B5E20, mint.rgb2());
        assertSame(class_1814.field_8907, mint.item().rarity);
        // The tin and the item are registered under the addon's own id, while the particle and
        // haze effect use the hookah namespace with the slot name extra_1.
        assertSame(HookahMod.TOBACCO_TINS.get(mint), class_7923.field_41175.method_10223(TestAddon.ID));
        assertSame(mint.item(), class_7923.field_41178.method_10223(TestAddon.ID));
        assertSame(mint.particle(), class_7923.field_41180.method_10223(new class_2960("hookah", "smoke_extra_1")));
        assertSame(mint.hazeEffect(), class_7923.field_41174.method_10223(new class_2960("hookah", "haze_extra_1")));
        // The tooltip key is built from the addon namespace and path around the given word:
        // "effect" becomes tooltip.mintmod.effect_mint.
        assertEquals("tooltip.mintmod.effect_mint", mint.tooltipKey("effect"));
        // a hookah loaded with the mint pack, lit by a draw: the exhale runs the addon's effects, the bowl its particle
        class_2338 pos = new class_2338(0, 64, 2);
        // The hookah is placed by using it on the top face of the block below pos, which puts it
        // at (0, 64, 2), where the rest of the test reads it.
        main.player.method_31548().method_7394(new class_1799(HookahMod.HOOKAH_ITEM));
        main.useOnBlock(pos.method_10074(), class_2350.field_11036);
        HookahBlockEntity be = HookahBlock.entity(main.world, pos);
        // Water and a hot coal are put straight into their slots, so the draw below depends only
        // on the mint tobacco being loaded.
        be.method_5447(HookahBlockEntity.SLOT_WATER, class_1844.method_8061(new class_1799(class_1802.field_8574), class_1847.field_8991));
        be.method_5447(HookahBlockEntity.SLOT_COAL, new class_1799(HookahMod.HOT_HOOKAH_COAL));
        // Using the block while holding the mint item must load it; the block state's TOBACCO
        // property then reads EXTRA_1.
        main.player.method_6122(class_1268.field_5808, new class_1799(mint.item()));
        main.useOnBlock(pos, class_2350.field_11043);
        assertSame(mint, main.world.method_8320(pos).method_11654(HookahBlock.TOBACCO));
        main.useOnBlock(pos, class_2350.field_11043);
        // SMOKED is static and shared, so it is cleared here to count only this exhale.
        TestAddon.SMOKED.clear();
        main.holdUse(20);
        main.releaseUse();
        // After a 20-tick draw and release, the addon's effect callback must have run exactly
        // once, for this player, and the haze effect must be on them.
        assertEquals(List.of(main.player), TestAddon.SMOKED);
        assertTrue(main.player.method_6059(mint.hazeEffect()));
        // Twenty ticks later the bowl must have spawned field_11214, the addon's chosen particle.
        main.tick(20);
        assertTrue(main.world.spawned.stream().anyMatch(s -> s.effect() == class_2398.field_11214));
    }

    @Test
    void claimsOutsideFreeExtraSlotsBeforeFreezingThrow() {
        // The three claims show the order of the checks: a slot that is not an addon slot fails
        // first, then a slot already taken, then any claim made after the boot froze the slots.
        AddonTobacco other = AddonTobacco.builder(new class_2960("other", "x"), 0).build();
        assertEquals("FISH is not an addon slot",
                assertThrows(IllegalStateException.class, () -> TobaccoType.FISH.claim(other)).getMessage());
        assertEquals("Tobacco slot extra_1 is taken by both mintmod:mint and other:x",
                assertThrows(IllegalStateException.class, () -> TobaccoType.EXTRA_1.claim(other)).getMessage());
        assertEquals("Hookah tobacco slots are already frozen",
                assertThrows(IllegalStateException.class, () -> TobaccoType.EXTRA_2.claim(other)).getMessage());
        // The refused claim leaves EXTRA_2 with no addon.
        assertNull(TobaccoType.EXTRA_2.addon());
    }
}
