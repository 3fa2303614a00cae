/*
 * Checks the tobacco plant on farmland: planting seeds, growth by bone meal and by random ticks
 * into a two-block plant, outline heights, drops, and when the plant survives. Each test boots a
 * Main and sets farmland with moisture 7 at soil. pos and top, the two blocks above, hold the
 * lower and upper halves. Helpers hold an item in the main hand and use it on a top face, read
 * states and outline heights, and collect the item entities dropped since the last check.
 */
package com.example.hookah;

import static com.example.hookah.TobaccoPlantBlock.AGE;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.*;

class TobaccoPlantTest {
    Main m;
    final class_2338 soil = new class_2338(0, 63, 2), pos = soil.method_10084(), top = pos.method_10084();
    final class_2248 plant = HookahMod.TOBACCO_PLANT;

    @BeforeEach void boot() {
        m = Main.boot();
        m.world.method_8652(soil, class_2246.field_10362.method_9564().method_11657(class_2344.field_11009, 7), 3);
    }
    @AfterEach void stop() { m.stop(); }

    /**
     * The stack given is the one placed in the hand, so tests can read its count afterwards to see
     * whether the use consumed any.
     */
    class_1269 use(class_1799 held, class_2338 at) {
        m.player.method_5673(class_1304.field_6173, held);
        return m.useOnBlock(at, class_2350.field_11036);
    }

    // seeds on the farmland, then bone meal until the given age
    void grown(int age) {
        use(new class_1799(HookahMod.TOBACCO_SEEDS), soil);
        for (int i = 0; i < age; i++) use(new class_1799(class_1802.BONE_MEAL), pos);
    }

    double height(class_2338 p) {
        class_2680 s = m.world.method_8320(p);
        // Returns the top y of the outline shape with an empty context, in block units: 4/16 for a
        // fresh plant, 9/16 for an age-3 upper half and 1.0 when ripe.
        return s.method_26204().method_9530(s, m.world, p, class_3726.method_16194()).method_1105(class_2350.class_2351.field_11052);
    }

    class_2680 at(class_2338 p) { return m.world.method_8320(p); }

    // Seeds grow by bone meal to a ripe two-block plant; the shapes follow.
    @Test void seedsToRipePlantByBoneMeal() {
        // From two seeds, one use consumes one and plants an age-0 lower half with air above it.
        class_1799 seeds = new class_1799(HookahMod.TOBACCO_SEEDS, 2);
        use(seeds, soil);
        assertEquals(1, seeds.method_7947());
        assertEquals(plant.method_9564(), at(pos));
        assertTrue(at(top).method_26215());
        assertEquals(4 / 16.0, height(pos), 1e-9);
        class_1799 meal = new class_1799(class_1802.BONE_MEAL, 8);
        // Three bone meals bring both halves to age 3 and add the upper half. A fourth, used on
        // top, ripens both to age 4.
        for (int i = 0; i < 3; i++) use(meal, pos);
        assertEquals(3, at(pos).method_11654(AGE));
        assertEquals(3, at(top).method_11654(AGE));
        assertEquals(class_2756.field_12609, at(top).method_11654(class_2320.field_10929));
        assertEquals(9 / 16.0, height(top), 1e-9);
        use(meal, top);
        assertEquals(4, at(pos).method_11654(AGE));
        assertEquals(4, at(top).method_11654(AGE));
        assertEquals(1.0, height(top), 1e-9);
        // Bone meal on a ripe plant passes and consumes nothing, leaving 4 of the 8, and the ripe
        // plant no longer accepts random ticks.
        assertEquals(class_1269.field_5811, use(meal, pos));
        assertEquals(4, meal.method_7947());
        assertFalse(plant.method_9542(at(pos)));
    }

    // returns 0 (the growth roll wins) and keeps the bound it was asked for
    static class Roll extends class_5819 {
        /**
         * Stays -1 when the random tick never asks for a number, which is how the stone case shows
         * that no growth roll was made.
         */
        int bound = -1;
        Roll() { super(0); }
        @Override public int method_43048(int b) { bound = b; return 0; }
    }

    /**
     * Asserts that the plant still accepts random ticks, runs one with a fresh Roll, and returns
     * the bound it asked for, or -1.
     */
    int randomTick() {
        Roll r = new Roll();
        class_2680 s = at(pos);
        assertTrue(plant.method_9542(s));
        plant.method_9514(s, m.world, pos, r);
        return r.bound;
    }

    @Test void randomTicksGrowByMoistureAndOnlyInLight() {
        grown(0);
        // Moisture 7 gives bound 7 and the default farmland state gives 13. With the roll at 0,
        // each tick adds one age, and the third tick reaches age 3 and adds the upper half.
        assertEquals(7, randomTick());
        assertEquals(1, at(pos).method_11654(AGE));
        m.world.method_8652(soil, class_2246.field_10362.method_9564(), 2);
        assertEquals(13, randomTick());
        assertEquals(2, at(pos).method_11654(AGE));
        randomTick();
        assertEquals(3, at(top).method_11654(AGE));
        assertEquals(class_2756.field_12609, at(top).method_11654(class_2320.field_10929));
        // With stone set five blocks above pos, the tick asks for no roll and the age stays 3.
        m.world.method_8652(pos.method_10086(5), class_2246.STONE.method_9564(), 3);
        assertEquals(-1, randomTick());
        assertEquals(3, at(pos).method_11654(AGE));
    }

    @Test void boneMealNeedsRoomAboveAndFarmland() {
        grown(2);
        m.world.method_8652(top, class_2246.STONE.method_9564(), 3);
        class_1799 meal = new class_1799(class_1802.BONE_MEAL, 2);
        // At age 2, stone in top makes bone meal pass. With top cleared but dirt set under the
        // plant, it passes too; both meals remain and the age stays 2.
        assertEquals(class_1269.field_5811, use(meal, pos));
        m.world.method_8652(top, class_2246.field_10124.method_9564(), 3);
        m.world.method_8652(soil, class_2246.DIRT.method_9564(), 18); // no shape update: it stays on dirt
        assertEquals(class_1269.field_5811, use(meal, pos));
        assertEquals(2, meal.method_7947());
        assertEquals(2, at(pos).method_11654(AGE));
    }

    // the stacks dropped since the last call
    List<String> drops() {
        // Turns each item entity's stack into its string form, such as "1 tobacco_seeds", then
        // removes those entities so the next call starts empty.
        List<String> out = m.world.entities.stream().filter(e -> e instanceof class_1542).map(e -> ((class_1542) e).method_6983().toString()).toList();
        m.world.entities.removeIf(e -> e instanceof class_1542);
        return out;
    }

    /**
     * Runs one farmland random tick at soil with a seed-0 random.
     */
    void farmlandTick() { class_2246.field_10362.method_9514(at(soil), m.world, soil, new class_5819(0)); }

    // the loot table: seeds, and a leaf when ripe, whichever half breaks; the plant keeps its dry farmland
    @Test void dropsByAgeFromEitherHalfAndKeepsItsFarmland() {
        m.world.method_8652(soil, class_2246.field_10362.method_9564(), 2);
        grown(2);
        // Dry farmland under an age-2 plant is kept, and breaking the lower half drops only seeds.
        // At age 4, breaking either half drops one seed and one leaf.
        farmlandTick();
        assertTrue(at(soil).method_27852(class_2246.field_10362), "dry farmland under a plant");
        m.breakBlock(pos);
        assertEquals(List.of("1 tobacco_seeds"), drops());
        grown(4);
        m.breakBlock(top);
        assertEquals(List.of("1 tobacco_seeds", "1 tobacco_leaf"), drops());
        grown(4);
        m.breakBlock(pos);
        assertEquals(List.of("1 tobacco_seeds", "1 tobacco_leaf"), drops());
        // With the plant gone, the same dry farmland turns to dirt on its next tick.
        farmlandTick();
        assertTrue(at(soil).method_27852(class_2246.DIRT), "bare dry farmland");
    }

    @Test void survivalRules() {
        // The block east of soil is not farmland, so the seeds plant nothing.
        use(new class_1799(HookahMod.TOBACCO_SEEDS), soil.method_10069(1, 0, 0));
        assertTrue(at(pos.method_10069(1, 0, 0)).method_26215(), "not on grass");
        class_2680 upper = plant.method_9564().method_11657(class_2320.field_10929, class_2756.field_12609);
        assertFalse(upper.method_26184(m.world, pos), "upper half over nothing");
        grown(4);
        // A ripe plant stays on dirt, but breaking its upper half removes the lower one too. An
        // age-3 plant on dirt breaks entirely, and so does one whose soil is broken.
        m.world.method_8652(soil, class_2246.DIRT.method_9564(), 3);
        assertTrue(at(top).method_27852(plant), "ripe on dirt");
        m.breakBlock(top);
        assertTrue(at(pos).method_26215(), "tall plant without its upper half");
        m.world.method_8652(soil, class_2246.field_10362.method_9564(), 3);
        grown(3);
        m.world.method_8652(soil, class_2246.DIRT.method_9564(), 3);
        assertTrue(at(pos).method_26215() && at(top).method_26215(), "unripe on dirt");
        m.world.method_8652(soil, class_2246.field_10362.method_9564(), 3);
        grown(3);
        m.breakBlock(soil);
        assertTrue(at(pos).method_26215() && at(top).method_26215(), "support gone");
    }
}
