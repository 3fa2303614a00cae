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
import net.minecraft.class_1799;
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
    private Main main;

    @BeforeEach
    void boot() { main = Main.boot(); }

    @AfterEach
    void stop() { main.stop(); }

    @Test
    void loungeJoinsTheFiveVillageHousePools() {
        class_2378<class_3785> pools = main.server.method_30611().method_30530(class_7924.field_41249);
        for (String v : new String[]{"plains", "desert", "savanna", "snowy", "taiga"}) {
            class_3785 pool = pools.method_10223(new class_2960("minecraft", "village/" + v + "/houses"));
            long lounges = pool.field_16680.stream().filter(LoungeWorldgen::isLounge).count();
            assertEquals(80, lounges, v);
            Pair<class_3784, Integer> raw = pool.field_16864.get(pool.field_16864.size() - 1);
            assertTrue(LoungeWorldgen.isLounge(raw.getFirst()));
            assertEquals(80, raw.getSecond());
            assertFalse(LoungeWorldgen.isLounge(pool.field_16680.get(0)));
        }
    }

    @Test
    void namedChestTablesRollTheMixOneTimeInTen() {
        assertEquals(18, class_39.ALL.size());
        for (class_2960 id : class_39.ALL) assertEquals(1, main.server.lootTables.get(id).pools.size(), id.toString());
        assertTrue(main.server.lootTables.get(MinecraftServer.DATA_PACK_TABLE).pools.isEmpty());
        class_52 dungeon = main.server.lootTables.get(class_39.field_356);
        class_5819 random = new class_5819(42);
        int mixes = 0;
        for (int i = 0; i < 10000; i++) {
            for (class_1799 s : dungeon.roll(random)) {
                assertSame(TobaccoType.ABSOLUTE_MIX.item(), s.method_7909());
                mixes += s.method_7947();
            }
        }
        assertTrue(mixes > 900 && mixes < 1100, "mixes: " + mixes);
    }

    @Test
    void tobaccoFeatureIsAddedToOverworldBiomesFromItsFiles() {
        BiomeModifications.Feature f = BiomeModifications.FEATURES.stream()
                .filter(x -> x.feature().value.equals(new class_2960("hookah", "tobacco_plant"))).findFirst().orElseThrow();
        assertSame(class_2893.class_2895.field_13178, f.step());
        assertTrue(f.biomes().test(new class_2960("minecraft", "plains")));
        assertFalse(f.biomes().test(new class_2960("minecraft", "nether_wastes")));
        assertEquals("hookah:tobacco_plant", f.placed().get("feature").getAsString());
        assertTrue(f.configured().toString().contains("hookah:tobacco_plant"));
    }

    @Test
    void addonClaimsAnExtraSlot() {
        TobaccoType mint = TobaccoType.EXTRA_1;
        assertTrue(TobaccoType.available().contains(mint));
        assertFalse(TobaccoType.available().contains(TobaccoType.EXTRA_2));
        assertEquals(0x3EB489, mint.rgb());
        assertEquals(0x1B5E20, mint.rgb2());
        assertSame(class_1814.field_8907, mint.item().rarity);
        assertSame(HookahMod.TOBACCO_TINS.get(mint), class_7923.field_41175.method_10223(TestAddon.ID));
        assertSame(mint.item(), class_7923.field_41178.method_10223(TestAddon.ID));
        assertSame(mint.particle(), class_7923.field_41180.method_10223(new class_2960("hookah", "smoke_extra_1")));
        assertSame(mint.hazeEffect(), class_7923.field_41174.method_10223(new class_2960("hookah", "haze_extra_1")));
        assertEquals("tooltip.mintmod.effect_mint", mint.tooltipKey("effect"));
        TestAddon.SMOKED.clear();
        mint.applyTo(main.player);
        assertEquals(1, TestAddon.SMOKED.size());
        assertTrue(main.player.method_6059(mint.hazeEffect()));
    }

    @Test
    void claimsOutsideFreeExtraSlotsBeforeFreezingThrow() {
        AddonTobacco other = AddonTobacco.builder(new class_2960("other", "x"), 0).build();
        assertEquals("FISH is not an addon slot",
                assertThrows(IllegalStateException.class, () -> TobaccoType.FISH.claim(other)).getMessage());
        assertEquals("Tobacco slot extra_1 is taken by both mintmod:mint and other:x",
                assertThrows(IllegalStateException.class, () -> TobaccoType.EXTRA_1.claim(other)).getMessage());
        assertEquals("Hookah tobacco slots are already frozen",
                assertThrows(IllegalStateException.class, () -> TobaccoType.EXTRA_2.claim(other)).getMessage());
        assertNull(TobaccoType.EXTRA_2.addon());
    }
}
