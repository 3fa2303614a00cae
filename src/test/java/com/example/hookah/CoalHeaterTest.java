/*
 * Tests the coal heater through a booted game, one fresh world per test, with the heater standing
 * at pos on the block below and powered by a redstone block placed on its east side. A heating
 * cycle takes 1200 ticks of powered time and turns every loaded coal hot at once into output slot
 * 4. Progress pauses without power or output room, resets when the inputs are emptied, and
 * survives a save. Further tests cover facing, menu and hopper slot rules, comparator output,
 * drops, client particles and the screen's status line.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.*;
import net.minecraft.client.main.Main;
import java.util.List;
import org.junit.jupiter.api.*;

class CoalHeaterTest {
    Main m;
    final class_2338 pos = new class_2338(0, 64, 2);

    @BeforeEach void boot() { m = Main.boot(); }
    @AfterEach void stop() { m.stop(); }

    /**
     * The neighbour that power() fills with a redstone block or air.
     */
    final class_2338 east = pos.method_10093(class_2350.field_11034);

    /**
     * Flag 3 notifies neighbours, so the heater sees each power change.
     */
    void power(boolean on) { m.world.method_8652(east, on ? class_2246.REDSTONE_BLOCK.method_9564() : class_2246.field_10124.method_9564(), 3); }
    class_2680 state() { return m.world.method_8320(pos); }
    /**
     * Counts how often sound s was played in the world.
     */
    long sounds(class_3414 s) { return m.world.sounds.stream().filter(p -> p.what() == s).count(); }
    class_1799 coal(int n) { return new class_1799(HookahMod.HOOKAH_COAL, n); }

    /**
     * Uses the heater item on the top face of the block below pos, then reads the block entity
     * that placement created there.
     */
    CoalHeaterBlockEntity placeHeater() {
        m.player.method_31548().method_7394(new class_1799(HookahMod.COAL_HEATER_ITEM));
        m.useOnBlock(pos.method_10074(), class_2350.field_11036);
        return (CoalHeaterBlockEntity) m.world.method_8321(pos);
    }

    @Test void poweredHeaterTurnsThreeCoalsHot() {
        CoalHeaterBlockEntity be = placeHeater();
        m.world.method_8652(pos.method_10093(class_2350.field_11034), class_2246.REDSTONE_BLOCK.method_9564(), 3);
        m.player.method_31548().method_7394(new class_1799(HookahMod.HOOKAH_COAL, 3));
        m.useOnBlock(pos, class_2350.field_11043);
        CoalHeaterMenu menu = (CoalHeaterMenu) m.player.currentScreenHandler;
        // Menu index 32 is hotbar slot 0: the 5 heater slots come first, then 27 main inventory
        // slots.
        m.shiftClickSlot(5 + 27);
        assertEquals(3, menu.coals());
        m.closeMenu();
        // 1200 ticks is exactly one powered cycle, and all three coals finish together.
        m.tick(1200);
        assertEquals(0, be.coals());
        assertTrue(be.method_5438(4).method_31574(HookahMod.HOT_HOOKAH_COAL));
        assertEquals(3, be.method_5438(4).method_7947());
    }

    /**
     * Looking west (yaw 90) makes the heater face east, toward the player. The click sound counts
     * only power changes: placing an already powered heater plays none, turning power off plays
     * one, and a stone neighbour update plays none.
     */
    @Test void facesPlayerReadsPowerAndClicksOnlyOnChange() {
        power(true);
        m.look(90, 0);
        placeHeater();
        assertEquals(class_2350.field_11034, state().method_11654(CoalHeaterBlock.FACING));
        assertTrue(state().method_11654(CoalHeaterBlock.POWERED));
        power(false);
        assertFalse(state().method_11654(CoalHeaterBlock.POWERED));
        m.world.method_8652(pos.method_10093(class_2350.field_11043), class_2246.STONE.method_9564(), 3);
        assertEquals(1, sounds(class_3417.field_14791));
        power(true);
        assertTrue(state().method_11654(CoalHeaterBlock.POWERED));
        assertEquals(2, sounds(class_3417.field_14791));
    }

    /**
     * The hotbar coal is menu slot 32 and the other item, at inventory slot 9, is menu slot 5. The
     * output slot refuses the coal and input slot 0 takes one of the six. Shift-clicking the
     * remaining five fills inputs 1–3, leaving 2, and a further shift-click moves nothing. The
     * other item moves from the main inventory to the first free hotbar slot (1) and back.
     * Shift-clicking input 0 merges its coal into hotbar slot 0, giving 3.
     */
    @Test void menuSlotsTakeOneCoalAndShiftClickSorts() {
        placeHeater();
        class_1661 inv = m.player.method_31548();
        inv.field_7547.set(9, new class_1799(class_1802.field_8186, 3));
        inv.field_7547.set(0, coal(6));
        m.useOnBlock(pos, class_2350.field_11043);
        CoalHeaterMenu menu = (CoalHeaterMenu) m.player.currentScreenHandler;
        m.clickSlot(32);
        m.clickSlot(4);
        assertTrue(menu.field_7761.get(4).method_7677().method_7960());
        m.clickSlot(0);
        assertEquals(1, menu.field_7761.get(0).method_7677().method_7947());
        m.clickSlot(32);
        m.shiftClickSlot(32);
        assertEquals(4, menu.coals());
        assertEquals(2, inv.field_7547.get(0).method_7947());
        m.shiftClickSlot(32);
        assertEquals(2, inv.field_7547.get(0).method_7947());
        m.shiftClickSlot(5);
        assertTrue(inv.field_7547.get(9).method_7960());
        assertEquals(3, inv.field_7547.get(1).method_7947());
        m.shiftClickSlot(33);
        assertEquals(3, inv.field_7547.get(9).method_7947());
        m.shiftClickSlot(0);
        assertEquals(3, inv.field_7547.get(0).method_7947());
    }

    /**
     * Output 63 cannot take two more coals, so the heater stays unlit for 1300 ticks. After one is
     * removed, 600 powered ticks, a 50-tick unpowered pause and 600 more complete the cycle: 62
     * plus 2 gives 64, with one finishing sound. Emptying the input for one tick then restarts the
     * count from zero.
     */
    @Test void progressWaitsForPowerAndRoomAndResetsWhenEmptied() {
        CoalHeaterBlockEntity be = placeHeater();
        be.method_5447(0, coal(1));
        be.method_5447(1, coal(1));
        be.method_5447(4, new class_1799(HookahMod.HOT_HOOKAH_COAL, 63));
        power(true);
        m.tick(1300);
        assertFalse(state().method_11654(CoalHeaterBlock.LIT));
        assertEquals(2, state().method_11654(CoalHeaterBlock.COALS));
        be.method_5434(4, 1);
        m.tick(600);
        assertTrue(state().method_11654(CoalHeaterBlock.LIT));
        power(false);
        m.tick(50);
        assertFalse(state().method_11654(CoalHeaterBlock.LIT));
        power(true);
        m.tick(599);
        assertEquals(62, be.method_5438(4).method_7947());
        m.tick(1);
        assertEquals(64, be.method_5438(4).method_7947());
        assertEquals(1, sounds(class_3417.field_15013));
        assertFalse(state().method_11654(CoalHeaterBlock.LIT));
        assertEquals(0, state().method_11654(CoalHeaterBlock.COALS));
        be.method_5447(4, class_1799.field_8037);
        be.method_5447(0, coal(1));
        m.tick(600);
        be.method_5441(0);
        m.tick(1);
        be.method_5447(0, coal(1));
        m.tick(1199);
        assertTrue(be.method_5438(4).method_7960());
        m.tick(1);
        assertEquals(1, be.method_5438(4).method_7947());
    }

    /**
     * Coal enters from the top, north, east and west only, one per side, so 5 becomes 1; the
     * bottom takes nothing and the top refuses hot coal. Neither face gives back input coal, and
     * only the bottom extracts hot coal, one at a time, leaving 63. The comparator reads 1 with
     * four coals and 3 once the output is full. Breaking drops the 4 coals, the 63 hot coals and
     * one heater item.
     */
    @Test void hopperSidesComparatorAndDrops() {
        CoalHeaterBlockEntity be = placeHeater();
        class_1799 feed = coal(5);
        assertFalse(class_1278.hopperInsert(be, feed, class_2350.field_11033));
        assertFalse(class_1278.hopperInsert(be, new class_1799(HookahMod.HOT_HOOKAH_COAL), class_2350.field_11036));
        for (class_2350 side : new class_2350[]{class_2350.field_11036, class_2350.field_11043, class_2350.field_11034, class_2350.field_11039})
            assertTrue(class_1278.hopperInsert(be, feed, side));
        assertFalse(class_1278.hopperInsert(be, feed, class_2350.field_11035));
        assertEquals(1, feed.method_7947());
        assertEquals(4, state().method_11654(CoalHeaterBlock.COALS));
        assertTrue(class_1278.hopperExtract(be, class_2350.field_11036).method_7960());
        assertTrue(class_1278.hopperExtract(be, class_2350.field_11033).method_7960());
        assertEquals(1, state().method_26204().method_9572(state(), m.world, pos));
        be.method_5447(4, new class_1799(HookahMod.HOT_HOOKAH_COAL, 64));
        assertEquals(3, state().method_26204().method_9572(state(), m.world, pos));
        assertEquals(HookahMod.HOT_HOOKAH_COAL, class_1278.hopperExtract(be, class_2350.field_11033).method_7909());
        m.breakBlock(pos);
        int coals = 0, hot = 0, heaters = 0;
        for (class_1297 e : m.world.entities)
            if (e instanceof class_1542 it) {
                class_1799 s = it.method_6983();
                if (s.method_31574(HookahMod.HOOKAH_COAL)) coals += s.method_7947();
                if (s.method_31574(HookahMod.HOT_HOOKAH_COAL)) hot += s.method_7947();
                if (s.method_31574(HookahMod.COAL_HEATER_ITEM)) heaters++;
            }
        assertEquals(4, coals);
        assertEquals(63, hot);
        assertEquals(1, heaters);
    }

    /**
     * Loaded after 700 ticks, the copy finishes at tick 1200 overall, so saved progress carries
     * over.
     */
    @Test void progressAndSlotsSurviveSaveAndLoad() {
        CoalHeaterBlockEntity be = placeHeater();
        power(true);
        be.method_5447(0, coal(1));
        be.method_5447(2, coal(1));
        m.tick(700);
        class_2586 loaded = class_2586.load(pos, state(), be.method_38244());
        m.world.addBlockEntity(loaded);
        m.tick(499);
        assertEquals(2, ((CoalHeaterBlockEntity) loaded).coals());
        m.tick(1);
        assertEquals(2, ((CoalHeaterBlockEntity) loaded).method_5438(4).method_7947());
    }

    @Test void clientShowsSmokeFlamesAndCrackleOnlyWhileLit() {
        m.look(90, 0);
        CoalHeaterBlockEntity be = placeHeater();
        class_638 cw = m.client.field_1687;
        // A fixed seed makes the random particle offsets repeatable between runs.
        cw.field_9229.setSeed(6);
        be.method_5447(0, coal(1));
        m.tick(300);
        assertTrue(cw.particles.isEmpty());
        power(true);
        m.tick(900);
        assertTrue(cw.particles.stream().anyMatch(p -> p.what() == class_2398.field_11251));
        assertTrue(cw.particles.stream().anyMatch(p -> p.what() == class_2398.field_27783));
        assertTrue(cw.sounds.stream().anyMatch(p -> p.what() == class_3417.field_17483));
        // Every particle rises at 0.86 above the block and within 0.2 of the point (0.475, 0.5875)
        // inside it.
        for (class_1937.Played p : cw.particles) {
            assertEquals(pos.method_10264() + 0.86, p.y(), 1e-9);
            assertEquals(0.475, p.x() - pos.method_10263(), 0.2);
            assertEquals(0.5875, p.z() - pos.method_10260(), 0.2);
        }
    }

    /**
     * Ticks, renders a frame and returns the first shadowed text drawn, which the test below reads
     * as the status line.
     */
    String status() {
        m.tick();
        m.renderFrame();
        return m.client.lastFrame.ops.stream().filter(o -> o.kind().equals("text_shadow")).map(o -> (String) o.what()).findFirst().get();
    }

    @Test void screenStatusBarAndArrowFollowTheHeater() {
        CoalHeaterBlockEntity be = placeHeater();
        m.useOnBlock(pos, class_2350.field_11043);
        assertEquals("No coal", status());
        assertInstanceOf(com.example.hookah.client.CoalHeaterScreen.class, m.client.currentScreen);
        be.method_5447(0, coal(1));
        assertEquals("No redstone power", status());
        power(true);
        // After 599 of 1200 ticks, 601 remain, which shows as 30 s.
        m.tick(599);
        assertEquals("Heating: 30 s", status());
        // The two sprites drawn from texture column 176 at this point in heating, with their
        // sizes.
        List<float[]> fills = m.client.lastFrame.ops.stream().filter(o -> o.kind().equals("texture") && ((List<?>) o.what()).get(1).equals(176f))
            .map(o -> new float[]{o.x2() - o.x1(), o.y2() - o.y1()}).toList();
        assertArrayEquals(new float[]{10, 36}, fills.get(0));
        assertArrayEquals(new float[]{12, 15}, fills.get(1));
        be.method_5447(4, new class_1799(HookahMod.HOT_HOOKAH_COAL, 64));
        assertEquals("Output full", status());
    }
}
