/*
 * Checks the smoke-rings rhythm game: the client HUD in SmokeRingsHud runs a cursor sweep past
 * three marks, and the server turns the jumps the client reports into rings. boot() swaps
 * class_156.clock for the test's now field, so the HUD's milliseconds move only when a test sets
 * now, and stop() puts the saved clock back. The HUD's state is read through reflection on its
 * static fields. jumpAt() places the cursor by setting now, renders a frame so the HUD reads the
 * new time, then jumps.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hookah.client.SmokeRingsHud;
import java.lang.reflect.Field;
import java.util.function.LongSupplier;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.*;

class SmokeRingsTest {
    Main m;
    HookahBlockEntity be;
    /**
     * The starting time in milliseconds; tests move it forward by hand.
     */
    long now = 5_000_000;
    /**
     * Kept so stop() can restore it; otherwise later tests would run on this test's frozen clock.
     */
    final LongSupplier clock = class_156.clock;
    final class_2338 pos = new class_2338(0, 64, 2);

    @BeforeEach void boot() {
        m = Main.boot();
        class_156.clock = () -> now;
    }

    @AfterEach void stop() {
        m.stop();
        class_156.clock = clock;
    }

    /** A hookah with water, hot coals and the given tobacco (or none), its hose in hand. */
    void hookah(TobaccoType tobacco) {
        be = HookahFixture.ready(m, pos, tobacco, true, 2);
        m.tick();
    }

    /**
     * Reads with get(null), so the named field must be static.
     */
    static Object hud(String name) throws ReflectiveOperationException {
        Field f = SmokeRingsHud.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * Presses every registered key whose code is 'O'.
     */
    void pressRings() { for (class_304 k : KeyBindingHelper.KEYS) if (k.code == 'O') m.pressKey(k); }

    /** Presses the rings key (O) and lets the client and then the server take it. */
    void ringsKey() {
        pressRings();
        m.tick(2);
    }

    /** Sets the clock so the cursor (first sweep) stands at p, renders a frame, then jumps. */
    void jumpAt(float p) throws ReflectiveOperationException {
        // The first sweep lasts 1600 ms, so p 0.5 sets now to startMs + 800.
        now = (long) hud("startMs") + Math.round(p * 1600);
        m.renderFrame();
        m.jump();
    }

    float[] marks(String name) throws ReflectiveOperationException { return (float[]) hud(name); }

    /** A cursor place that no mark (with the tolerance) covers. */
    float gap() throws ReflectiveOperationException {
        // Scans from 0 in steps of 0.005 and returns the first place that lies outside every one
        // of the three marks widened by 0.03 on both sides.
        float[] s = marks("markStart"), w = marks("markWidth");
        outer:
        for (float p = 0; ; p += 0.005f) {
            for (int i = 0; i < 3; i++) if (p >= s[i] - 0.03f && p <= s[i] + w[i] + 0.03f) continue outer;
            return p;
        }
    }

    long spawns(class_2394 p) { return m.world.spawned.stream().filter(s -> s.effect() == p).count(); }

    /**
     * Counts fill operations of one colour in the last rendered frame, which is how the HUD's
     * colours are checked.
     */
    long fills(int color) { return m.client.lastFrame.ops.stream().filter(o -> o.kind().equals("fill") && o.color() == color).count(); }

    @Test void threeHitsEarnTheBigRingTenTicksLater() throws ReflectiveOperationException {
        hookah(TobaccoType.FISH);
        ringsKey();
        // Starting a round uses one tobacco unit, 1000 becomes 999, and lights the bowl.
        assertEquals(999, be.tobaccoUnits());
        assertTrue(be.isLit());
        assertTrue(m.world.sounds.stream().anyMatch(s -> s.what() == class_3417.field_15161));
        float[] s = marks("markStart").clone(), w = marks("markWidth");
        float[] centers = new float[3];
        for (int i = 0; i < 3; i++) centers[i] = s[i] + w[i] / 2;
        // The centres are sorted so the three jumps hit the marks in the order the cursor reaches
        // them.
        java.util.Arrays.sort(centers);
        for (int i = 0; i < 3; i++) {
            jumpAt(centers[i]);
            m.tick(3);
        }
        // Each hit makes one ring on the server.
        assertEquals(3, spawns(HookahMod.SMOKE_RING.get(TobaccoType.FISH)));
        // The stat for field_15428 stays 0, so the hit jumps were taken as puffs, not counted as
        // jumps.
        assertEquals(0, m.player.method_14248().method_15025(class_3468.field_15419.method_14956(class_3468.field_15428)), "the jumps were puffs");
        assertTrue(m.client.field_1687.sounds.stream().anyMatch(p -> p.what() == class_3417.field_14709));
        m.renderFrame();
        // Three green fills, one for each hit mark; the red cursor is gone because the game has
        // ended.
        assertEquals(3, fills(0xFF7CFF6B));
        assertEquals(0, fills(0xFFFF2A2A), "no cursor once ended");
        assertEquals(2, m.client.lastFrame.ops.stream().filter(o -> o.kind().equals("texture")).count());
        class_2400 big = HookahMod.SMOKE_RING_BIG.get(TobaccoType.FISH);
        // Six more ticks make eight since the third puff, so the big ring must be missing at nine
        // ticks and appear at exactly ten.
        m.tick(6); // the third puff reached the server in the first of the 3 ticks: 8 ticks ago
        assertEquals(0, spawns(big));
        m.tick();
        assertEquals(0, spawns(big));
        m.tick();
        assertEquals(1, spawns(big));
        // 2700 ms later the frame has no draw operations at all: the HUD has faded out.
        now += 2700;
        m.tick();
        m.renderFrame();
        assertTrue(m.client.lastFrame.ops.isEmpty(), "faded out");
    }

    @Test void refusedStarts() throws ReflectiveOperationException {
        // a hose with no tag, as a command gives it, in the client's hand before the server drops it
        m.client.field_1724.method_31548().method_7394(new class_1799(HookahMod.HOSE));
        pressRings();
        // A hose with no tag must be handled on the client without an exception, with no game
        // started and no message shown.
        assertDoesNotThrow(m.client::tick);
        assertFalse((boolean) hud("active"));
        assertTrue(m.client.field_1724.actionBar.isEmpty(), "no hookah: silent");

        hookah(TobaccoType.NONE);
        ringsKey();
        // A hookah with no tobacco refuses the start with an action-bar message.
        assertEquals("The hookah has no tobacco", m.client.field_1724.actionBar.get(0).getString());

        // ready on the client, but the water is gone when the server takes START
        be.method_5447(HookahBlockEntity.SLOT_TOBACCO, new class_1799(TobaccoType.FISH.item()));
        pressRings();
        m.tick();
        assertTrue((boolean) hud("active"));
        // The water is taken away between the client's start and the server's handling of START,
        // so the server cancels the round.
        be.method_5447(HookahBlockEntity.SLOT_WATER, class_1799.field_8037);
        m.tick(2);
        assertFalse((boolean) hud("active"), "CANCEL ends the client's game");
        // The refused round uses no tobacco: the units stay at 1000.
        assertEquals(1000, be.tobaccoUnits());
        m.renderFrame();
        assertTrue(m.client.lastFrame.ops.isEmpty());
    }

    @Test void theHosesCooldownAndJumpsBeforeTheKey() throws ReflectiveOperationException {
        hookah(TobaccoType.FISH);
        // A normal 20-tick draw starts the hose cooldown.
        m.holdUse(20);
        m.releaseUse();
        m.tick();
        pressRings();
        m.tick();
        assertFalse((boolean) hud("active"), "the hose cools down: no game on the client");
        // During the cooldown the client neither opens the game nor sends START.
        assertTrue(ServerPlayNetworking.FROM_CLIENT.stream().noneMatch(p -> p.channel().equals(SmokeRings.START)), "no START");
        m.tick(30);
        // Jumps made before the key is pressed must not count: attempts stays 0 and endMs stays 0.
        for (int i = 0; i < 3; i++) m.jump();
        ringsKey();
        assertTrue((boolean) hud("active"));
        m.renderFrame();
        assertEquals(0, (int) hud("attempts"), "the jumps before the key are no puffs");
        assertEquals(0L, hud("endMs"));
    }

    @Test void aMissIsALoosePuffAndTooFastPuffsAreIgnored() throws ReflectiveOperationException {
        hookah(TobaccoType.FISH);
        ringsKey();
        float[] s = marks("markStart"), w = marks("markWidth");
        // A jump in a gap is a miss: no ring, and 10 loose smoke particles at the fade level of a
        // full bowl.
        jumpAt(gap());
        m.tick();
        assertEquals(0, spawns(HookahMod.SMOKE_RING.get(TobaccoType.FISH)));
        assertEquals(10, spawns(TobaccoType.FISH.particle(TobaccoType.fadeLevel(1000))), "the miss puffs loose smoke");
        m.renderFrame();
        // A miss shows four pink fills, and the red cursor is still drawn while the game runs.
        assertEquals(4, fills(0xFFFF8080), "miss flash: the pink outline");
        assertEquals(1, fills(0xFFFF2A2A), "cursor while running");
        // a hit one tick after the miss: green on the client, no ring on the server
        jumpAt(s[0] + w[0] / 2);
        m.tick();
        assertTrue(((boolean[]) hud("markHit"))[0]);
        assertEquals(0, spawns(HookahMod.SMOKE_RING.get(TobaccoType.FISH)));
    }

    @Test void staleRoundsTimeCapRingsKeyAndLettingGo() throws ReflectiveOperationException {
        hookah(TobaccoType.FISH);
        ringsKey();
        // 301 ticks pass while now stands still, so the client's sweep has not moved but the
        // server has dropped the round as stale; the hit then makes no ring.
        m.tick(301); // the client's clock stands still: its game runs on, the server's round is stale
        jumpAt(marks("markStart")[0] + marks("markWidth")[0] / 2);
        m.tick();
        assertTrue(((boolean[]) hud("markHit"))[0]);
        assertEquals(0, spawns(HookahMod.SMOKE_RING.get(TobaccoType.FISH)));
        // At startMs + 9901 ms the 9.9 s cap has ended the game, and 501 ms more fades it out
        // without the big-ring celebration.
        now = (long) hud("startMs") + 9901;
        m.tick();
        m.renderFrame();
        assertEquals(0, fills(0xFFFF2A2A), "9.9 s end the game");
        now += 501;
        m.tick();
        assertFalse((boolean) hud("active"), "faded out without a celebration");

        ringsKey();
        // A new round uses another unit: 999 becomes 998.
        assertEquals(998, be.tobaccoUnits());
        ringsKey();
        // A press during a running game sets endMs to end it; the next press leaves endMs back at
        // 0.
        assertNotEquals(0L, hud("endMs"), "the rings key ends the game");
        ringsKey();
        assertEquals(0L, hud("endMs"));
        // Switching to slot 1 lets go of the hose, which ends the game on the client.
        m.selectSlot(1);
        m.tick();
        assertFalse((boolean) hud("active"), "letting go of the hose");
    }
}
