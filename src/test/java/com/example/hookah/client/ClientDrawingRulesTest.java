/*
 * Checks rendering rules on the client: gauge colours for three tobacco types, where a
 * hallucination sound is placed inside a walled room, smoke particle colours and the sheet used
 * when shaders are on, the smoke ring's geometry and its burst, and camera shake that freezes
 * while paused. boot pins class_156.clock to 0, so colours that depend on time come out the same
 * on every run. stop restores the saved clock and sets Config.shaders back to false, because both
 * are static and would otherwise leak into later tests.
 */
package com.example.hookah.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hookah.*;
import java.awt.Color;
import java.util.*;
import java.util.function.LongSupplier;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import net.optifine.Config;
import org.junit.jupiter.api.*;

class ClientDrawingRulesTest {
    /**
     * Holds the original static supplier so stop can restore it after each test replaces it.
     */
    static final LongSupplier CLOCK = class_156.clock;
    Main m;

    @BeforeEach void boot() { m = Main.boot(); class_156.clock = () -> 0; }
    @AfterEach void stop() { m.stop(); class_156.clock = CLOCK; Config.shaders = false; }

    /** On a fresh world, draws 40 ticks on a hookah of t; the gauge's solid fill colour per real-pixel column from the fill's start. */
    Map<Integer, Integer> gauge(TobaccoType t, int fx0) {
        // Restarts Main so every call draws on a fresh world; the static clock stays at 0 across
        // the restart.
        m.stop();
        m = Main.boot();
        HookahFixture.ready(m, new class_2338(0, 64, 3), t, true, 1);
        m.holdUse(40);
        m.renderFrame();
        Map<Integer, Integer> cols = new TreeMap<>();
        // Keeps fills below y 300 that are fully opaque and not white. Their GUI x1 times the
        // scale of 3, rounded, minus fx0 gives a real-pixel column. A later op for the same column
        // overwrites an earlier one.
        for (class_332.Op o : m.client.lastFrame.ops)
            if (o.kind().equals("fill") && o.y1() > 300 && o.color() >>> 24 == 255 && (o.color() & 0xFFFFFF) != 0xFFFFFF)
                cols.put(Math.round(o.x1() * 3) - fx0, o.color() & 0xFFFFFF);
        return cols;
    }

    @Test void gaugeColoursRainbowAmanitaGradientAndTwoToneBlend() {
        assertEquals(3, m.client.window.method_4495());
        // At scale 3, fx0 = 229*3+2 = 689 and span = 411*3-2-689 = 542 real pixels.
        int fx0 = 229 * 3 + 2, span = 411 * 3 - 2 - fx0;
        Map<Integer, Integer> g = gauge(TobaccoType.ABSOLUTE_MIX, fx0);
        // More than 542/3, that is about 180 distinct columns, must carry a colour.
        assertTrue(g.size() > span / 3);
        g.forEach((x, c) -> {
            float[] hsb = Color.RGBtoHSB(c >> 16 & 255, c >> 8 & 255, c & 255, null);
            // Expected hue is x/480 mod 1, so the rainbow repeats every 480 real pixels. The
            // difference d is taken both ways round the hue circle, so a hue of 0.99 against 0.01
            // still passes.
            float d = Math.abs(hsb[0] - x / 480F % 1);
            assertTrue(Math.abs(hsb[1] - 0.7) < 0.01 && hsb[2] == 1 && Math.min(d, 1 - d) < 0.01, x + ": " + Arrays.toString(hsb));
        });
        // 64 GUI pixels are 192 real pixels at scale 3, which is why column 192 returns to the
        // colour at column 0.
        g = gauge(TobaccoType.AMANITA, fx0);
        // 64 GUI pixels a round of four colours, smoothstepped between them
        assertEquals(List.of(0xFF5CAA, 0xFA57B1, 0xF04CC0, 0xE13CD7, 0x965AFF, 0xFF8CC8, 0xFF5CAA),
                List.of(g.get(0), g.get(12), g.get(24), g.get(48), g.get(96), g.get(144), g.get(192)));
        g = gauge(TobaccoType.WATERMELON, fx0);
        assertEquals(0xF0384A, g.get(0));
        // Each channel must be a linear blend from 0xF0384A to 0x3FC24A, with t running from 0 to
        // 1 across the span. At t = 0.5, red is (240+63)/2 = 151.5, and a tolerance of 1 is
        // allowed.
        g.forEach((x, c) -> {
            float t = x / (float) span;
            // Shifts of 0, 8 and 16 check blue, green and red in turn.
            for (int sh = 0; sh <= 16; sh += 8)
                assertEquals((0xF0384A >> sh & 255) * (1 - t) + (0x3FC24A >> sh & 255) * t, c >> sh & 255, 1, "at " + x);
        });
    }

    @Test void walledInPhantomStandsCloserOnTheFloor() {
        class_2680 stone = class_2246.STONE.method_9564();
        // Lays a 15 by 15 stone floor at y 64 and raises the outer ring, where max(|x|,|z|) is 7,
        // up to y 68. This leaves an open box around the player.
        for (int x = -7; x <= 7; x++)
            for (int z = -7; z <= 7; z++)
                for (int y = 64; y <= (Math.max(Math.abs(x), Math.abs(z)) == 7 ? 68 : 64); y++)
                    m.world.method_8652(new class_2338(x, y, z), stone, 18);
        m.moveTo(0.5, 65, 0.5);
        m.player.method_6092(new class_1293(HookahMod.HALLUCINATION, 300, 0));
        List<class_1113> played = m.client.sounds.played;
        // Ticks at most 30 times and stops as soon as the first sound is recorded.
        for (int i = 0; i < 30 && played.isEmpty(); i++) m.tick();
        class_1109 s = (class_1109) played.get(0);
        // Horizontal distance from the player's position at x/z 0.5 must be at least 2 and below
        // 8, which keeps the sound inside the walls.
        double h = Math.hypot(s.x - 0.5, s.z - 0.5);
        assertTrue(h >= 2 && h < 8, "at " + h);
        // Subtracts 1.6 from the sound's y and rounds to get the feet block. That block must be at
        // y 65, just above the floor, and it and the block above must both be empty.
        class_2338 feet = new class_2338((int) Math.floor(s.x), (int) Math.round(s.y - 1.6), (int) Math.floor(s.z));
        assertEquals(65, feet.method_10264());
        assertTrue(m.world.method_8320(feet).method_26215() && m.world.method_8320(feet.method_10084()).method_26215());
    }

    @Test void fadedAndBlackSmokeWhitenByLevelAndShaderPacksTakeTheVanillaSheet() {
        TobaccoType t = TobaccoType.FISH;
        class_2394[] types = {t.particle(1), t.particle(4), HookahMod.SMOKE_BLACK};
        // Each channel is expected at want + whiten * (light - want). Fish at level 1 moves 20 %
        // of the way toward light, at level 4 it moves 80 %, and black smoke does not move.
        float[][] want = {{t.r, t.g, t.b}, {t.r, t.g, t.b}, {0.09F, 0.09F, 0.10F}};
        float[] light = {0.93F, 0.93F, 0.95F}, whiten = {0.2F, 0.8F, 0};
        for (int i = 0; i < 3; i++) m.world.method_14199(types[i], 3 * i - 2.5, 66, 4.5, 0, 0, 1, 0, 0.02);
        m.tick();
        class_289 tess = class_289.method_1348();
        m.renderFrame();
        // The last tessellator draw must hold the three particles as 12 vertices, four per quad.
        List<class_287.Vertex> v = tess.draws.get(tess.draws.size() - 1);
        assertEquals(12, v.size());
        double camX = m.client.camera.method_19326().field_1352;
        for (int q = 0; q < 12; q += 4) {
            int i = (int) Math.round(((v.get(q).x + v.get(q + 2).x) / 2 + camX + 2.5) / 3);
            int c = v.get(q).color;
            float[] w = new float[3];
            for (int k = 0; k < 3; k++) w[k] = want[i][k] + whiten[i] * (light[k] - want[i][k]);
            for (int k = 0; k < 3; k++) {
                // The shift 16 - 8k reads red, then green, then blue. Each byte must lie between
                // 90 % of w*255 minus 1 and w*255 itself.
                int b = c >> 16 - 8 * k & 255;
                assertTrue(b >= w[k] * 229.5 - 1 && b <= w[k] * 255, i + "," + k + ": " + b);
            }
        }
        // With shaders on, a new particle goes to sheet field_17829 as one 4-vertex quad. The
        // tessellator draw still holds only the 12 vertices from before.
        Config.shaders = true;
        m.world.method_14199(t.particle(), 0.5, 66, 4.5, 0, 0, 1, 0, 0.02);
        m.tick();
        int n = tess.draws.size();
        m.renderFrame();
        assertEquals(12, tess.draws.get(n).size());
        List<class_287.Vertex> sheet = m.client.field_1713.sheets.get(class_3999.field_17829).vertices;
        assertEquals(4, sheet.size());
        class_1059 atlas = (class_1059) m.client.method_1531().method_4619(class_1059.field_17898);
        class_287.Vertex x = sheet.get(0);
        // The quad's u/v must equal the minimum u/v of one of the hookah:smoke_0 to smoke_3
        // sprites.
        assertTrue(atlas.sprites.entrySet().stream().anyMatch(e -> e.getKey().toString().matches("hookah:smoke_[0-3]")
                && e.getValue().method_4577() == x.u && e.getValue().method_4575() == x.v));
    }

    @Test void ringFacesItsFlightDrawsBothSidesAndBurstsOnAWall() {
        // A stone block at z 6 stands in the path of the ring spawned at z 2.5.
        m.world.method_8652(new class_2338(0, 65, 6), class_2246.STONE.method_9564(), 18);
        class_2400 type = HookahMod.SMOKE_RING.get(TobaccoType.FISH);
        m.world.method_14199(type, 0.5, 65.5, 2.5, 0, 0, 0, 1, 0.2);
        m.tick(3);
        m.renderFrame();
        List<class_287.Vertex> v = m.client.field_1713.sheets.get(class_3999.field_17829).vertices;
        assertEquals(8, v.size());
        // The two quads are mirrors: vertex i equals vertex 7-i in position, uv and colour, and
        // all eight share one z. The ring is a flat face drawn from both sides.
        for (int i = 0; i < 8; i++) {
            class_287.Vertex a = v.get(i), b = v.get(7 - i);
            assertEquals(v.get(0).z, a.z, 1e-5);
            assertEquals(List.of(a.x, a.y, a.u, a.v, a.color), List.of(b.x, b.y, b.u, b.v, b.color));
        }
        // Green over FISH green gives a shade factor that must fall in (0.91, 1.01], with non-zero
        // alpha.
        float shade = (v.get(0).color >> 8 & 255) / (TobaccoType.FISH.g * 255);
        assertTrue(shade > 0.91 && shade <= 1.01 && v.get(0).color >>> 24 > 0, "shade " + shade);
        class_1058 sp = ((class_1059) m.client.method_1531().method_4619(class_1059.field_17898)).method_4608(new class_2960("hookah", "smoke"));
        assertEquals(List.of(sp.method_4577(), sp.method_4575()), List.of(v.get(0).u, v.get(0).v));
        List<class_703> ps = m.client.field_1713.particles;
        // Ticks up to 60 times while a ring exists. On the tick the ring disappears, at least 14
        // new particles must appear.
        for (int i = 0; i < 60 && ps.stream().anyMatch(p -> p instanceof SmokeRingParticle); i++) {
            List<class_703> before = new ArrayList<>(ps);
            m.tick();
            if (ps.stream().noneMatch(p -> p instanceof SmokeRingParticle))
                assertTrue(ps.stream().filter(p -> !before.contains(p)).count() >= 14, "burst");
        }
        assertTrue(ps.stream().noneMatch(p -> p instanceof SmokeRingParticle));
    }

    @Test void shakeHoldsStillWhilePausedAndStartsFreshForANewPlayer() {
        // After 10 ticks of cough, a frame at partial tick 0.5 has to move the yaw away from the
        // 30 that was set.
        m.look(30, 10);
        m.player.method_6092(new class_1293(HookahMod.COUGH, 60, 0));
        m.tick(10);
        class_746 c = m.client.field_1724;
        m.client.renderFrame(0.5F);
        float yaw = c.yaw, pitch = c.pitch;
        assertNotEquals(30, yaw, 1e-3);
        // With any screen open, frames at different partial ticks leave yaw and pitch exactly
        // where they were.
        m.client.method_1507(new class_437(class_2561.literal("Game Menu")) {});
        m.client.renderFrame(0);
        m.client.renderFrame(0.9F);
        assertEquals(List.of(yaw, pitch), List.of(c.yaw, c.pitch));
        m.client.method_1507(null);
        m.client.renderFrame(0.9F);
        // Closing the screen lets the shake move the view again.
        assertNotEquals(yaw, c.yaw);
        // A newly booted Main with no effect keeps the view exactly as set, so no leftover shake
        // carries into the new player.
        m.stop();
        m = Main.boot();
        m.look(30, 10);
        m.tick();
        m.renderFrame();
        assertEquals(List.of(30F, 10F), List.of(m.client.field_1724.yaw, m.client.field_1724.pitch));
    }
}
