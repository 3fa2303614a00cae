/*
 * Checks the seat you get by right-clicking stairs: sitting, the clicks that are refused, where
 * the rider is put on standing up, and removal of the seat with its stairs. Each test boots a Main
 * and places oak stairs at STAIRS facing field_11043 with half field_12617. sit() clicks the top
 * of the stairs and ticks once; standUp() sneaks, ticks, and checks that both the ride and the
 * seat are gone before it returns where the player stands.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.*;

class SeatTest {
    static final class_2338 STAIRS = new class_2338(2, 64, 0);
    Main m;

    @BeforeEach void boot() {
        m = Main.boot();
        // back to the north, so the front is south
        stairs(class_2760.field_12617);
    }
    @AfterEach void stop() { m.stop(); }

    void stairs(class_2760 half) {
        // Both the facing and the half are set, so a test can turn the stairs upside down while
        // keeping the same facing.
        m.world.method_8652(STAIRS, class_2246.OAK_STAIRS.method_9564().method_11657(class_2510.field_11571, class_2350.field_11043).method_11657(class_2510.field_11572, half), 3);
    }

    void block(int x, int y, int z) { m.world.method_8652(new class_2338(x, y, z), class_2246.STONE.method_9564(), 3); }

    /**
     * Counts seat entities in the world, which lets the tests tell whether a second seat was
     * spawned or an old one was left behind.
     */
    long seats() { return m.world.entities.stream().filter(e -> e instanceof SeatEntity).count(); }

    /** Right-click the stairs, then one tick: whether the player sits on a seat. */
    boolean sit() {
        m.useOnBlock(STAIRS, class_2350.field_11036);
        m.tick();
        return m.player.getVehicle() instanceof SeatEntity;
    }

    class_243 standUp() {
        m.sneak(true);
        m.tick();
        // A seat must never outlive its rider: once the player stands up, no seat entities remain.
        assertFalse(m.player.method_5765());
        assertEquals(0, seats());
        return m.player.method_19538();
    }

    @Test void sitDownAndGetOffInFront() {
        assertTrue(sit());
        class_1297 seat = m.player.getVehicle();
        // The seat stands at the centre of the stairs block, 0.15 above its floor, and the rider
        // takes the same height.
        assertEquals(new class_243(2.5, 64.15, 0.5), seat.method_19538());
        assertEquals(64.15, m.player.method_23318(), 1e-9);
        // No entities are saved, so the seat is never written to the world.
        assertTrue(m.world.saveEntities().isEmpty());
        // The rider faces south, the front of the stairs, and standing up puts them one block to
        // the south at (2.5, 64, 1.5).
        assertEquals(class_2350.field_11035.method_10144(), m.player.method_36454());
        assertEquals(new class_243(2.5, 64, 1.5), standUp());
    }

    /**
     * Each refused click has its own cause: sneaking, holding field_8687, being a spectator,
     * standing too far away, upside-down stairs, or a block above the stairs. Each cause is undone
     * before the next is tried, so only one refusal applies at a time.
     */
    @Test void clicksThatPassOn() {
        m.sneak(true);
        assertFalse(sit());
        m.sneak(false);
        m.player.method_31548().method_7394(new class_1799(class_1802.field_8687));
        assertFalse(sit());
        // Slot 1 is empty, so the held item stops blocking the next checks.
        m.selectSlot(1);
        m.player.spectator = true;
        assertFalse(sit());
        m.player.spectator = false;
        // At x 7 the player is 4.5 blocks along x from the stairs' centre, which is refused;
        // moving back to x 0.5 allows the later clicks again.
        m.moveTo(7, 64, 0.5);
        assertFalse(sit());
        m.moveTo(0.5, 64, 0.5);
        stairs(class_2760.TOP);
        assertFalse(sit());
        stairs(class_2760.field_12617);
        block(2, 65, 0);
        assertFalse(sit());
        // Replacing the block above with field_10124 makes the same click succeed, so the earlier
        // refusal came from that block.
        m.world.method_8652(new class_2338(2, 65, 0), class_2246.field_10124.method_9564(), 3);
        assertTrue(sit());
        class_1297 seat = m.player.getVehicle();
        sit(); // a rider clicks again: no second seat
        assertSame(seat, m.player.getVehicle());
        assertEquals(1, seats());
    }

    /**
     * The blocks add up, so each standUp tries the next place: with the front (2,64,1) filled the
     * rider goes to the west side (1.5); a block at (1,65,0) closes that side, so east (3.5); a
     * block at (3,64,0) closes east, so behind to the north (z -0.5); a block at (2,65,-1) closes
     * that too, so on top of the stairs at y 65.
     */
    @Test void getsOffAtASideThenBehindThenAbove() {
        block(2, 64, 1);
        assertTrue(sit());
        assertEquals(new class_243(1.5, 64, 0.5), standUp());
        block(1, 65, 0);
        assertTrue(sit());
        assertEquals(new class_243(3.5, 64, 0.5), standUp());
        block(3, 64, 0);
        assertTrue(sit());
        assertEquals(new class_243(2.5, 64, -0.5), standUp());
        block(2, 65, -1);
        assertTrue(sit());
        assertEquals(new class_243(2.5, 65, 0.5), standUp());
    }

    @Test void seatGoesWithItsStairs() {
        assertTrue(sit());
        // Breaking the stairs and ticking once must remove the seat and drop the rider, with no
        // sneak needed.
        m.breakBlock(STAIRS);
        m.tick();
        assertEquals(0, seats());
        assertFalse(m.player.method_5765());
        // no stairs left: the front is the way the seat faced
        assertEquals(new class_243(2.5, 64, 1.5), m.player.method_19538());
    }
}
