/*
 * Checks the server side of smoking a hookah: what a draw needs, what a release uses and gives,
 * coughs, idle burning of the bowl, the smoke field and marker effects. Each test boots a Main;
 * hookah() readies a hookah at pos through HookahFixture and gives the player its hose. holdUse
 * and releaseUse drive a draw, tick advances the world, and the spawn and sound lists on m.world
 * are read from an index taken before the action. SmokeField's and Cough's private static maps are
 * read through reflection.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.*;
import net.minecraft.client.main.Main;
import java.lang.reflect.*;
import java.util.*;
import org.junit.jupiter.api.*;

class SmokingTest {
    Main m;
    final class_2338 pos = new class_2338(0, 64, 2);

    @BeforeEach void boot() { m = Main.boot(); }
    @AfterEach void stop() { m.stop(); }

    /** Places a classic hookah with the given tobacco (or none), water and hot coals, and takes its hose. */
    HookahBlockEntity hookah(TobaccoType tobacco, boolean water, int coals) {
        return HookahFixture.ready(m, pos, tobacco, water, coals);
    }

    /**
     * Reads a private static field, so it works only on statics.
     */
    static Object state(Class<?> c, String name) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /** The smoke field's cells of a world (pos long to density), read from its private map. */
    static Map<Long, Float> cells(class_3218 w) {
        Map<Long, Float> out = new HashMap<>();
        try {
            Map<?, Map<Long, ?>> all = (Map<?, Map<Long, ?>>) state(SmokeField.class, "FIELDS");
            for (Map.Entry<Long, ?> e : all.getOrDefault(w.method_27983(), Map.of()).entrySet()) {
                Method t = e.getValue().getClass().getDeclaredMethod("total");
                t.setAccessible(true);
                out.put(e.getKey(), (Float) t.invoke(e.getValue()));
            }
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
        return out;
    }

    /**
     * Packs the position the same way the field keys its cells; a missing cell reads as 0.
     */
    float at(int x, int y, int z) { return cells(m.world).getOrDefault(new class_2338(x, y, z).method_10063(), 0f); }

    /** Ticks up to and through the next smoke field step. */
    void step() { m.tick((int) (10 - m.world.method_8510() % 10)); }

    /** The server's spawns of one particle since index from. */
    List<class_3218.Spawn> spawns(int from, class_2394 p) {
        List<class_3218.Spawn> l = new ArrayList<>();
        for (class_3218.Spawn s : m.world.spawned.subList(from, m.world.spawned.size())) if (s.effect() == p) l.add(s);
        return l;
    }

    String lastMessage() { return m.player.actionBar.get(m.player.actionBar.size() - 1).getString(); }

    /**
     * True while the hose item is on the player's cooldown.
     */
    boolean cooling() { return m.player.method_7357().method_7904(HookahMod.HOSE); }

    @Test void fishDrawAndRelease() {
        HookahBlockEntity be = hookah(TobaccoType.FISH, true, 2);
        m.holdUse(40);
        m.releaseUse();
        // A 40-tick draw uses one unit, gives field_5916 and the haze effect for exactly
        // HAZE_TICKS, starts the cooldown, and after 10 ticks has put smoke into the field.
        assertEquals(999, be.tobaccoUnits());
        assertTrue(m.player.method_6059(class_1294.field_5916));
        assertEquals(TobaccoType.HAZE_TICKS, m.player.method_6112(TobaccoType.FISH.hazeEffect()).method_5584());
        assertTrue(cooling());
        m.tick(10);
        assertFalse(cells(m.world).isEmpty());
    }

    @Test void useNeedsWaterThenCoalAndLightsFromOneHotCoal() {
        HookahBlockEntity be = hookah(TobaccoType.FISH, false, 0);
        m.useInAir();
        // The checks run in order: water first, then coal; a missing one gives its message and
        // starts no use.
        assertEquals("The hookah has no water", lastMessage());
        be.method_5447(HookahBlockEntity.SLOT_WATER, class_1844.method_8061(new class_1799(class_1802.field_8574), class_1847.field_8991));
        m.useInAir();
        assertEquals("The hookah has no burning coal", lastMessage());
        assertFalse(m.player.method_6115());
        // Plain coal does not light the hookah; only hot coal does.
        be.method_5447(HookahBlockEntity.SLOT_COAL, new class_1799(HookahMod.HOOKAH_COAL, 2));
        m.useInAir();
        assertFalse(m.player.method_6115());
        be.method_5447(HookahBlockEntity.SLOT_COAL, new class_1799(HookahMod.HOT_HOOKAH_COAL, 2));
        m.useInAir();
        assertTrue(m.player.method_6115());
        // Lighting takes one of the two hot coals and starts a burn of COAL_BURN_TICKS.
        assertEquals(1, be.method_5438(HookahBlockEntity.SLOT_COAL).method_7947());
        assertEquals(HookahBlockEntity.COAL_BURN_TICKS, be.method_38244().method_10550("BurnTime"));
    }

    /** Draw particles every fourth tick; releases under 12 ticks do nothing, a burnt bowl exhales without effects. */
    @Test void drawSmokesTheBowlAndShortOrBurntReleases() {
        HookahBlockEntity be = hookah(TobaccoType.FISH, true, 2);
        // At 800 units the bowl is at fade level 1, which selects the particle checked below.
        TobaccoItem.setUnits(be.tobacco(), 800);
        int from = m.world.spawned.size();
        m.holdUse(11);
        List<class_3218.Spawn> bowl = spawns(from, TobaccoType.FISH.particle(1));
        // Only the bowl particles with speed 0.03 are counted. Eleven ticks of drawing, one every
        // fourth tick, give three of them, and three field_11240 as well.
        bowl.removeIf(sp -> sp.speed() != 0.03);
        assertEquals(3, bowl.size());
        assertEquals(3, spawns(from, class_2398.field_11240).size());
        m.releaseUse();
        // A release under 12 ticks starts no cooldown and uses no tobacco.
        assertFalse(cooling());
        assertEquals(800, be.tobaccoUnits());
        // fadeLevel gives 0 above 800 units, 1 at 800, and 5 at 0.
        assertEquals(1, TobaccoType.fadeLevel(800));
        assertEquals(0, TobaccoType.fadeLevel(801));
        assertEquals(5, TobaccoType.fadeLevel(0));

        TobaccoItem.setUnits(be.tobacco(), 0);
        m.holdUse(15);
        m.releaseUse();
        // A burnt bowl plays field_15222 and gives neither effect, but still starts the cooldown.
        assertTrue(m.world.sounds.stream().anyMatch(p -> p.what() == class_3417.field_15222));
        assertFalse(m.player.method_6059(class_1294.field_5916));
        assertFalse(m.player.method_6059(TobaccoType.FISH.hazeEffect()));
        assertTrue(cooling());
        // The cooldown lasts 30 ticks: use is refused after 29 and allowed after 30.
        m.tick(29);
        m.useInAir();
        assertFalse(m.player.method_6115());
        m.tick(1);
        m.useInAir();
        assertTrue(m.player.method_6115());
    }

    @Test void exhaleRunsLongerAndFullerWithTheDraw() {
        hookah(TobaccoType.FISH, true, 2);
        // Each row is {ticks held, particles spawned on release, ticks with an exhale puff in the
        // next 50}; 40 ticks give 48 and 22, 79 ticks give 89 and 40. The 50 ticks also outlast
        // the 30-tick cooldown before the next row's draw.
        int[][] expect = {{40, 48, 22}, {79, 89, 40}};
        for (int[] e : expect) {
            m.holdUse(e[0]);
            int from = m.world.spawned.size();
            m.releaseUse();
            assertEquals(e[1], spawns(from, TobaccoType.FISH.particle()).size());
            int ticks = 0;
            for (int i = 0; i < 50; i++) {
                from = m.world.spawned.size();
                m.tick();
                // Exhale puffs are the spawns with count 0 and z below 1.5, which keeps out the
                // bowl's smoke at the hookah's z of 2.
                if (spawns(from, TobaccoType.FISH.particle()).stream().anyMatch(sp -> sp.count() == 0 && sp.z() < 1.5)) ticks++;
            }
            assertEquals(e[2], ticks);
        }
    }

    /** Empty bowl: black cough at 20 ticks; burnt: short cough; any draw reaching 80 ticks: tobacco cough. */
    @Test void coughsOnEmptyBurntAndOverdrawnBowls() {
        HookahBlockEntity be = hookah(TobaccoType.NONE, true, 2);
        // Each case is {tobacco units, or null to keep the bowl empty; ticks held; expected kind;
        // expected sound}. FISH is put in once, before the first case with units, and stays for
        // the rest.
        Object[][] cases = {{null, 20, Cough.Kind.BLACK, HookahMod.COUGH_SOUND}, {0, 20, Cough.Kind.BURNT, HookahMod.COUGH_SHORT_SOUND},
                {1000, 80, Cough.Kind.TOBACCO, HookahMod.COUGH_SOUND}};
        for (Object[] c : cases) {
            if (c[0] != null) {
                if (be.tobacco().method_7960()) be.method_5447(HookahBlockEntity.SLOT_TOBACCO, new class_1799(TobaccoType.FISH.item()));
                TobaccoItem.setUnits(be.tobacco(), (Integer) c[0]);
            }
            Cough.Kind k = (Cough.Kind) c[2];
            m.holdUse((Integer) c[1]);
            // The player is still drawing after the hold; the next tick coughs, which ends the
            // use.
            assertTrue(m.player.method_6115());
            int from = m.world.spawned.size();
            m.tick();
            assertFalse(m.player.method_6115());
            class_1293 cough = m.player.method_6112(HookahMod.COUGH);
            // The cough effect's amplifier is the kind's ordinal and its duration the kind's
            // durationTicks.
            assertEquals(k.ordinal(), cough.method_5578());
            assertEquals(k.durationTicks, cough.method_5584());
            assertSame(c[3], m.world.sounds.get(m.world.sounds.size() - 1).what());
            // BLACK puffs SMOKE_BLACK, BURNT the fully faded level 5, and TOBACCO the fresh level
            // 0.
            class_2394 puff = k == Cough.Kind.BLACK ? HookahMod.SMOKE_BLACK : TobaccoType.FISH.particle(k == Cough.Kind.BURNT ? 5 : 0);
            List<Integer> puffTicks = new ArrayList<>();
            for (int i = 0; i <= k.durationTicks + 10; i++) {
                if (spawns(from, puff).stream().anyMatch(sp -> sp.z() < 1.5)) puffTicks.add(i);
                from = m.world.spawned.size();
                // The cooldown still holds at durationTicks + 8 but is gone by the end,
                // durationTicks + 11 ticks in.
                if (i == k.durationTicks + 8) assertTrue(cooling());
                m.tick();
            }
            assertFalse(cooling());
            // the cough starts inside the player's tick, whose END_SERVER_TICK already counts its age 1
            for (int i = 1; i < k.puffTicks.length; i++) assertEquals(k.puffTicks[i] - 1, puffTicks.get(i));
            assertEquals(k.puffTicks.length, puffTicks.size());
        }
    }

    @Test void bowlBurnsIdleAndRelightsOnlyForAHoseHolder() {
        HookahBlockEntity be = hookah(TobaccoType.FISH, true, 3);
        // A use released at once lights the bowl without a draw long enough to use tobacco.
        m.useInAir();
        m.releaseUse();
        // A lit bowl burns one unit every 1200 idle ticks: still 1000 after 1199, 999 after 1200.
        m.tick(1199);
        assertEquals(1000, be.tobaccoUnits());
        m.tick(1);
        assertEquals(999, be.tobaccoUnits());
        class_2487 tag = be.method_38244();
        // The burn time is cut to 2 through the saved tag, so the coal runs out in two ticks.
        tag.method_10569("BurnTime", 2);
        be.method_11014(tag);
        m.tick(2);
        assertTrue(be.isLit());
        // While the player holds the hose, a spent coal relights from the slot: the three coals
        // fell to 2 on lighting and to 1 here.
        assertEquals(1, be.method_5438(HookahBlockEntity.SLOT_COAL).method_7947());
        tag = be.method_38244();
        tag.method_10569("BurnTime", 2);
        be.method_11014(tag);
        // With the hose out of hand the coal runs out, the bowl goes dark, and no coal is taken.
        m.selectSlot(1);
        m.tick(2);
        assertFalse(be.isLit());
        assertEquals(1, be.method_5438(HookahBlockEntity.SLOT_COAL).method_7947());
    }

    @Test void smokeFieldSpreadsDecaysAndStaysBounded() {
        // Four adds give three cells: the one at (0, 63, 0) leaves none, and the 5f add is capped
        // at 3.0.
        SmokeField.add(m.world, new class_2338(0, 63, 0), TobaccoType.FISH, 1f);
        SmokeField.add(m.world, new class_2338(9, 70, 9), TobaccoType.FISH, 5f);
        assertEquals(3.0f, at(9, 70, 9), 1e-4);
        SmokeField.add(m.world, new class_2338(5, 70, 5), TobaccoType.FISH, 1f);
        m.world.method_8652(new class_2338(-5, 75, -5), class_2246.STONE.method_9564(), 3);
        SmokeField.add(m.world, new class_2338(-5, 70, -5), TobaccoType.FISH, 1f);
        assertEquals(3, cells(m.world).size());
        step();
        // One step keeps 0.65 of a cell in place and moves 0.07 up, 0.06 to each of four sides and
        // 0.04 down, which adds up to 1.0; then everything decays by 0.8.
        assertEquals(0.65f * 0.8f, at(5, 70, 5), 1e-4);
        assertEquals(0.07f * 0.8f, at(5, 71, 5), 1e-4);
        assertEquals(0.06f * 0.8f, at(6, 70, 5), 1e-4);
        assertEquals(0.04f * 0.8f, at(5, 69, 5), 1e-4);
        // With stone above at y 75 the cell spreads the same way but decays only by 0.99.
        assertEquals(0.65f * 0.99f, at(-5, 70, -5), 1e-4);

        for (int x = 0; x < 30; x++) for (int z = 0; z < 30; z++) SmokeField.add(m.world, new class_2338(x - 15, 100, z - 15), TobaccoType.FISH, 1f);
        step();
        // 900 more adds and one step leave exactly 1500 cells, the field's bound, and the
        // sheltered cell still keeps more than 0.4.
        assertEquals(1500, cells(m.world).size());
        assertTrue(at(-5, 70, -5) > 0.4f);
    }

    @Test void fieldWispsOfTheDominantFlavour() {
        class_2338 c = new class_2338(3, 70, 3);
        // Stone on all six sides keeps the cell from spreading, so it remains the only cell.
        for (class_2350 d : class_2350.values()) m.world.method_8652(c.method_10093(d), class_2246.STONE.method_9564(), 3);
        SmokeField.add(m.world, c, TobaccoType.MELON, 0.4f);
        SmokeField.add(m.world, c, TobaccoType.FISH, 0.6f);
        int from = m.world.spawned.size();
        for (int i = 0; i < 30; i++) step();
        // Fish holds 0.6 against melon's 0.4, so over 30 steps only fish wisps appear.
        assertFalse(spawns(from, TobaccoType.FISH.particle()).isEmpty());
        assertTrue(spawns(from, TobaccoType.MELON.particle()).isEmpty());
        assertEquals(1, cells(m.world).size());
    }

    @Test void serverStopClearsFieldAndCough() throws Exception {
        hookah(TobaccoType.NONE, true, 2);
        // Holding 21 ticks on an empty bowl passes the 20 ticks that start a black cough, so Cough
        // has an active entry before the stop.
        m.holdUse(21);
        SmokeField.add(m.world, new class_2338(0, 70, 0), TobaccoType.FISH, 1f);
        assertFalse(((Map<?, ?>) state(Cough.class, "ACTIVE")).isEmpty());
        assertFalse(cells(m.world).isEmpty());
        m.stop();
        // Stopping the server must empty both static maps, or a later boot would see them.
        assertTrue(((Map<?, ?>) state(Cough.class, "ACTIVE")).isEmpty());
        assertTrue(cells(m.world).isEmpty());
    }

    @Test void markerCallbackRunsAfterLastTickForLivePlayers() {
        int[] ran = {0};
        TobaccoMarkerEffect fx = new TobaccoMarkerEffect(0, p -> ran[0]++);
        // Applied for 3 ticks, then applied again after one tick: the callback must wait for the
        // renewed effect to end.
        m.player.method_6092(new class_1293(fx, 3, 0));
        m.tick();
        m.player.method_6092(new class_1293(fx, 3, 0));
        m.tick(2);
        assertEquals(0, ran[0]);
        m.tick();
        // The callback runs once, on the tick the effect ends, and not again afterwards.
        assertEquals(1, ran[0]);
        assertFalse(m.player.method_6059(fx));
        m.tick(5);
        assertEquals(1, ran[0]);
        m.player.method_6092(new class_1293(fx, 1, 0));
        // A player with 0 health does not get the callback when the effect ends.
        m.player.setHealth(0);
        m.tick();
        assertEquals(1, ran[0]);
    }
}
