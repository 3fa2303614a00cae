/*
 * Checks what the client draws around a ready hookah: hose vertices, the draw gauge and its fade,
 * the tint and shader of smoke particles, the haze overlay, cough shake, the hallucination
 * phantom, addon tint and item property, the hookah and coal heater screens, and an addon gauge.
 * hookah sets up the block at pos through HookahFixture and ticks once. fills and verts read what
 * the last renderFrame recorded, so each test renders before it inspects anything. Every test
 * boots its own Main.
 */
package com.example.hookah.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hookah.*;
import com.mojang.blaze3d.systems.RenderSystem;
import java.util.*;
import net.minecraft.*;
import net.fabricmc.fabric.api.client.rendering.v1.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.*;

class ClientDrawingTest {
    Main m;
    final class_2338 pos = new class_2338(0, 64, 3);

    @BeforeEach void boot() { m = Main.boot(); }
    @AfterEach void stop() { m.stop(); }

    /** Places a classic hookah with water, a hot coal and the tobacco (set straight into its slots, not through the menu), takes its hose. */
    void hookah(TobaccoType t) {
        HookahFixture.ready(m, pos, t, true, 1);
        // One tick lets the fixture's placement settle before the first frame.
        m.tick();
    }

    /**
     * Matches the full ARGB value, so a fill with the same RGB but different alpha is not
     * returned.
     */
    List<class_332.Op> fills(int color) {
        return m.client.lastFrame.ops.stream().filter(o -> o.kind().equals("fill") && o.color() == color).toList();
    }

    /**
     * Returns the vertices of the first layer whose texture string matches. An absent texture
     * gives an empty list, not an error, which the phantom test relies on.
     */
    List<class_287.Vertex> verts(String texture) {
        for (Map.Entry<class_1921, class_287> e : m.client.field_1769.buffers.entrySet())
            if (e.getKey().texture.toString().equals(texture)) return e.getValue().vertices;
        return List.of();
    }

    static float dist(class_287.Vertex v, class_243 p) {
        return (float) new class_243(v.x, v.y, v.z).method_1022(p);
    }

    @Test void hoseRunsFromThePortToTheHand() {
        hookah(TobaccoType.FISH);
        m.renderFrame();
        HookahStyle st = HookahStyle.CLASSIC;
        List<class_287.Vertex> v = verts(st.hoseTexture.toString());
        class_243 cam = m.client.camera.method_19326();
        // Vertices are camera-relative, so the port position has the camera subtracted before
        // comparing distances.
        class_243 port = HoseGeometry.port(pos, m.world.method_8320(pos).method_11654(HookahBlock.FACING), st, 0).method_1020(cam);
        assertEquals(0, v.size() % 16);
        // The first vertex sits on a corner of the hose's square cross-section, half-thick times
        // the square root of 2 from the port centre.
        assertEquals(st.hoseHalfThick * Math.sqrt(2), dist(v.get(0), port), 1e-4);
        // Consecutive groups of 16 vertices alternate texture u between hoseU and ribU: plain,
        // rib, plain.
        assertEquals(st.hoseU, v.get(0).u);
        assertEquals(st.ribU, v.get(16).u);
        assertEquals(st.hoseU, v.get(32).u);
        class_243 hand = HoseGeometry.firstPersonHand(m.client.field_1724, 1).method_1020(cam);
        // The second-to-last vertex must end within 1.5 half-thicknesses of the first-person hand.
        // In third person the same check uses HoseGeometry.hand.
        assertTrue(dist(v.get(v.size() - 2), hand) < st.hoseHalfThick * 1.5);
        m.client.field_1690.perspective = class_5498.THIRD_PERSON_BACK;
        m.renderFrame();
        v = verts(st.hoseTexture.toString());
        assertTrue(dist(v.get(v.size() - 2), HoseGeometry.hand(m.client.field_1724, 1).method_1020(cam)) < st.hoseHalfThick * 1.5);
    }

    @Test void drawingFillsTheGaugeThenItFadesUnderTheLevel() {
        hookah(TobaccoType.FISH);
        m.player.field_7520 = 5;
        m.holdUse(40);
        m.renderFrame();
        double s = m.client.window.method_4495();
        // At scale 3, rim = max(1, round(1.8)) = 2, fx0 = 687+2 = 689 and fx1 = 1233-2 = 1231 real
        // pixels.
        int rim = (int) Math.max(1, Math.round(s * 0.6)), fx0 = (int) Math.round(229 * s) + rim, fx1 = (int) Math.round(411 * s) - rim;
        int rgb = TobaccoType.FISH.gaugeRgb();
        List<class_332.Op> f = fills(0xFF000000 | rgb);
        double end = f.stream().mapToDouble(class_332.Op::x2).max().getAsDouble();
        assertEquals(fx0 / s, f.stream().mapToDouble(class_332.Op::x1).min().getAsDouble(), 1e-3);
        // The fill fraction of the span from fx0 to fx1 must be (method_6048() + 1) / 80. A value
        // of 39 gives 40/80, which fills half the span.
        assertEquals((m.client.field_1724.method_6048() + 1) / 80.0, (end * s - fx0) / (fx1 - fx0), 0.01);
        class_332.Op last = m.client.lastFrame.ops.get(m.client.lastFrame.ops.size() - 1);
        // The last op drawn prints field_7520, set to 5 above, in colour 0x80FF20.
        assertEquals("5", last.what());
        assertEquals(0x80FF20, last.color());
        m.releaseUse();
        m.tick(6);
        m.renderFrame();
        // Six ticks after release, the fill has alpha round(255*5/12) = 106 over the same RGB.
        assertFalse(fills(Math.round(255 * 5 / 12F) << 24 | rgb).isEmpty());
        m.tick(5);
        m.renderFrame();
        // Eleven ticks after release, nothing in the tobacco colour remains below y 300.
        assertTrue(m.client.lastFrame.ops.stream().noneMatch(o -> o.y1() > 300 && (o.color() & 0xFFFFFF) == rgb));
    }

    @Test void smokeTheServerSendsIsBuiltTintedAndDrawnWithTheFogShader() {
        hookah(TobaccoType.FISH);
        m.holdUse(12);
        List<class_703> ps = m.client.field_1713.particles;
        assertTrue(ps.size() >= 3 && ps.stream().allMatch(p -> p instanceof ColoredSmokeParticle));
        class_289 tess = class_289.method_1348();
        int n = tess.draws.size();
        m.renderFrame();
        List<class_287.Vertex> v = tess.draws.get(n);
        // A single new tessellator draw holds every particle, four vertices each.
        assertEquals(n + 1, tess.draws.size());
        assertEquals(4 * ps.size(), v.size());
        TobaccoType t = TobaccoType.FISH;
        for (class_287.Vertex x : v) {
            // k is the red channel over the tobacco's red and must lie in (0.88, 1.01]. Green must
            // follow the same k within 4, so the jitter scales all channels together.
            float k = (x.color >> 16 & 0xFF) / (t.r * 255);
            assertTrue(k > 0.88 && k <= 1.01, "jitter " + k);
            assertEquals(t.g * k * 255, x.color >> 8 & 0xFF, 4);
        }
        // The fog shader and its texture stay bound after the frame, so they can be read
        // afterwards.
        assertEquals(new class_2960("hookah", "fog_particle"), RenderSystem.shader.id);
        assertEquals(new class_2960("hookah", "textures/misc/fog.png"), RenderSystem.shaderTextures.get(0));
    }

    @Test void exhaledHazeTintsTheScreen() {
        hookah(TobaccoType.FISH);
        m.holdUse(40);
        m.releaseUse();
        m.tick(3);
        m.renderFrame();
        // Three ticks after release, the haze effect has HAZE_TICKS - 3 left, so it was applied at
        // release.
        assertEquals(TobaccoType.HAZE_TICKS - 3, m.client.field_1724.method_6112(TobaccoType.FISH.hazeEffect()).method_5584());
        // The overlay is a full 640 by 360 fill in the tobacco RGB at alpha 26.
        class_332.Op o = fills(26 << 24 | TobaccoType.FISH.rgb()).get(0);
        assertEquals(List.of(0f, 0f, 640f, 360f), List.of(o.x1(), o.y1(), o.x2(), o.y2()));
    }

    @Test void overdrawnCoughShakesTheViewAndLeavesItWhereItWas() {
        hookah(TobaccoType.FISH);
        m.look(30, 10);
        // Drawing for 85 ticks has to leave the COUGH effect on the player.
        m.holdUse(85);
        class_746 c = m.client.field_1724;
        assertNotNull(c.method_6112(HookahMod.COUGH));
        float most = 0;
        // Each loop renders at partial tick 0.5 before ticking and records the largest
        // yaw-plus-pitch offset from 30/10. It runs at most 200 times while cough or dizzy lasts.
        for (int i = 0; i < 200 && (c.method_6112(HookahMod.COUGH) != null || c.method_6112(HookahMod.DIZZY) != null); i++) {
            m.client.renderFrame(0.5f);
            most = Math.max(most, Math.abs(c.yaw - 30) + Math.abs(c.pitch - 10));
            m.tick();
        }
        m.renderFrame();
        assertTrue(most > 0.3, "shook " + most);
        // When both effects have ended, the view is back at 30/10 within 1e-3, so the shake leaves
        // no drift.
        assertEquals(30, c.yaw, 1e-3);
        assertEquals(10, c.pitch, 1e-3);
    }

    @Test void hallucinationShowsAPhantomThatGoesWhenLookedAt() {
        m.player.method_6092(new class_1293(HookahMod.HALLUCINATION, 1200, 0));
        List<class_1113> played = m.client.sounds.played;
        for (int i = 0; i < 300 && played.isEmpty(); i++) m.tick();
        class_1109 scare = (class_1109) played.get(0);
        assertTrue(Arrays.stream(HookahMod.HALLUCINATION_SCARES).anyMatch(x -> x.method_14833().equals(scare.id)));
        assertEquals(class_1113.class_1114.field_5476, scare.attenuation);
        // Horizontal distance of the scare sound from the player at x/z 0.5 must be greater than 9
        // and less than 21.
        double dx = scare.x - 0.5, dz = scare.z - 0.5, horiz = Math.sqrt(dx * dx + dz * dz);
        assertTrue(horiz > 9 && horiz < 21, "at " + horiz);
        // The bearing atan2(-dx, dz) in degrees is wrapped by class_3532.method_15393. Its
        // absolute value must lie between 11 and 40.
        double off = Math.abs(class_3532.method_15393((float) Math.toDegrees(Math.atan2(-dx, dz))));
        assertTrue(off >= 11 && off <= 40, "off view " + off);
        m.renderFrame();
        assertFalse(verts("hookah:textures/entity/hallucination_soldier.png").isEmpty());
        assertEquals(4, verts("hookah:textures/entity/hallucination_face.png").size());
        // After turning to face the sound, the face quad is still drawn 20 ticks later but gone
        // after one more tick.
        m.look((float) Math.toDegrees(Math.atan2(-dx, dz)), 5);
        m.tick(20);
        m.renderFrame();
        assertEquals(4, verts("hookah:textures/entity/hallucination_face.png").size());
        m.tick();
        m.renderFrame();
        assertTrue(verts("hookah:textures/entity/hallucination_face.png").isEmpty());
    }

    @Test void addonTobaccoTintsTheHookahAndRenderersAreKept() {
        hookah(TobaccoType.EXTRA_1);
        class_322 tint = ColorProviderRegistry.BLOCK.get(HookahMod.HOOKAH_BLOCK);
        class_2680 st = m.world.method_8320(pos);
        // With EXTRA_1, tint index 1 returns 0x3EB489 and index 0 returns 0x1E6723. With FISH set
        // in the state, index 1 returns 0xFFFFFFFF.
        assertEquals(0x3EB489, tint.getColor(st, m.client.field_1687, pos, 1));
        assertEquals(0x1E6723, tint.getColor(st, m.client.field_1687, pos, 0));
        assertEquals(0xFFFFFFFF, tint.getColor(st.method_11657(HookahBlock.TOBACCO, TobaccoType.FISH), m.client.field_1687, pos, 1));
        assertTrue(EntityRendererRegistry.FACTORIES.containsKey(HookahMod.HOOKAH_MASTER));
        assertTrue(EntityRendererRegistry.FACTORIES.containsKey(HookahMod.SEAT));
        class_1799 hose = m.player.method_6047();
        // The hose's "hookah:style" property equals the style ordinal divided by 10; CLASSIC at
        // ordinal 0 gives 0.
        assertEquals(HookahStyle.CLASSIC.ordinal() / 10F, class_5272.get(HookahMod.HOSE, new class_2960("hookah", "style")).call(hose, null, null, 0));
    }

    @Test void hookahScreenDrawsPanelBarsAndTooltips() {
        hookah(TobaccoType.FISH);
        m.holdUse(10);
        m.releaseUse();
        // Sneaking and using the north face opens HookahScreen within two ticks.
        m.sneak(true);
        m.useOnBlock(pos, class_2350.field_11043);
        m.tick(2);
        assertInstanceOf(HookahScreen.class, m.client.currentScreen);
        m.client.mouseX = 390;
        m.client.mouseY = 120;
        m.renderFrame();
        List<class_332.Op> tex = m.client.lastFrame.ops.stream().filter(o -> o.kind().equals("texture")).toList();
        // The panel texture spans 232 to 408 by 83 to 277, which is 176 by 194 GUI units.
        assertEquals(List.of(232f, 83f, 408f, 277f), List.of(tex.get(0).x1(), tex.get(0).y1(), tex.get(0).x2(), tex.get(0).y2()));
        class_332.Op bar = tex.get(1);
        float h = bar.y2() - bar.y1();
        // The bar sits at x 389 with its bottom at 174. The third entry of its what list is 72
        // minus the drawn height, so a height of 30 gives 42.
        assertTrue(h > 0 && bar.x1() == 389 && bar.y2() == 174 && ((List<?>) bar.what()).get(2).equals(72 - h));
        assertEquals(List.of(285f, 301f), List.of(fills(0xFF6BE36F).get(0).x1(), fills(0xFF6BE36F).get(0).x2()));
        class_332.Op icon = m.client.lastFrame.ops.stream().filter(o -> o.kind().equals("item")).findFirst().get();
        assertEquals(List.of(319f, 107f, 383f, 171f), List.of(icon.x1(), icon.y1(), icon.x2(), icon.y2()));
        class_332.Op tip = m.client.lastFrame.ops.get(m.client.lastFrame.ops.size() - 1);
        // With the mouse at (390, 120), the last op is a tooltip whose first line holds a time
        // such as 3:05.
        assertTrue(((List<?>) tip.what()).get(0).toString().matches(".*\\d+:\\d\\d.*"), tip.toString());
        // At x 330 the last op is a different tooltip with two lines.
        m.client.mouseX = 330;
        m.renderFrame();
        tip = m.client.lastFrame.ops.get(m.client.lastFrame.ops.size() - 1);
        assertEquals("tooltip", tip.kind());
        assertEquals(2, ((List<?>) tip.what()).size());
    }

    @Test void coalHeaterScreenCentresItsStatusAndShowsItOnTheBar() {
        class_2338 h = new class_2338(2, 64, 0);
        m.player.method_31548().method_7394(new class_1799(HookahMod.COAL_HEATER_ITEM));
        // Places the heater on top of the block below h, then uses it to open its screen.
        m.useOnBlock(h.method_10074(), class_2350.field_11036);
        m.useOnBlock(h, class_2350.field_11043);
        m.tick(2);
        m.client.mouseX = 390;
        m.client.mouseY = 120;
        m.renderFrame();
        class_332.Op status = m.client.lastFrame.ops.stream().filter(o -> o.kind().equals("text_shadow")).findFirst().get();
        // The status text is centred at x 312 (232+80) and starts at y 165 (83+82).
        assertEquals(232 + 80, (status.x1() + status.x2()) / 2, 1);
        assertEquals(83 + 82, status.y1());
        class_332.Op tip = m.client.lastFrame.ops.get(m.client.lastFrame.ops.size() - 1);
        // The hover tooltip repeats the status as its only line.
        assertEquals(List.of(status.what()), tip.what());
    }

    @Test void hazeFadesInOverSixTicksAndOutOverFourteenAndCherryShowsTheZoomingFace() {
        int rgb = TobaccoType.FISH.rgb();
        m.player.method_6092(new class_1293(TobaccoType.FISH.hazeEffect(), 100, 0));
        m.player.method_6092(new class_1293(TobaccoType.CHERRY.hazeEffect(), 100, 0));
        Map<Integer, Integer> alpha = new HashMap<>();
        for (int i = 0; i < 100; i++) {
            m.tick();
            class_1293 e = m.client.field_1724.method_6112(TobaccoType.FISH.hazeEffect());
            if (e == null) break;
            m.renderFrame();
            int left = e.method_5584();
            // Keys each full-width fill in the FISH colour by the ticks left on the effect,
            // storing the fill's alpha.
            m.client.lastFrame.ops.stream().filter(o -> o.x2() == 640 && (o.color() & 0xFFFFFF) == rgb)
                    .forEach(o -> alpha.put(left, o.color() >>> 24));
            // At 50 ticks left, the first texture drawn is the cherry face with the listed source
            // rectangle, an x of -32*0.51 and a shader alpha of about 0.624.
            if (left == 50) {
                class_332.Op face = m.client.lastFrame.ops.stream().filter(o -> o.kind().equals("texture")).findFirst().get();
                assertEquals(List.of(new class_2960("hookah", "textures/misc/cherry_face.png"), 0f, 1057 * 0.55f - 202.5f, 720, 405, 720, 1057), face.what());
                assertEquals(-32 * 0.51f, face.x1(), 1e-3);
                assertEquals(0.6238f, face.shaderColor()[3], 1e-3);
            }
        }
        // Alpha rises 9, 26, 51 at 99, 97 and 94 ticks left. It holds at 51, as at 14, then falls
        // to 26 at 7 and to 4 at 1.
        assertEquals(Map.of(99, 9, 97, 26, 94, 51, 14, 51, 7, 26, 1, 4), Map.of(99, alpha.get(99), 97, alpha.get(97), 94, alpha.get(94), 14, alpha.get(14), 7, alpha.get(7), 1, alpha.get(1)));
    }

    @Test void addonGaugeScrollsItsIconsOverItsGradient() {
        hookah(TobaccoType.EXTRA_1);
        m.holdUse(40);
        m.renderFrame();
        List<class_332.Op> icons = m.client.lastFrame.ops.stream().filter(o -> o.kind().equals("texture")).toList();
        assertFalse(icons.isEmpty());
        // Every gauge icon comes from mintmod's mint texture, and the scissor is cleared after
        // drawing.
        assertTrue(icons.stream().allMatch(o -> ((List<?>) o.what()).get(0).equals(new class_2960("mintmod", "textures/gui/mint.png"))));
        assertNull(RenderSystem.scissor);
        // More than 10 distinct opaque colours below y 300 show that a gradient was drawn, not a
        // flat fill.
        long colours = m.client.lastFrame.ops.stream().filter(o -> o.y1() > 300 && o.color() >>> 24 == 255).map(class_332.Op::color).distinct().count();
        assertTrue(colours > 10, "gradient of " + colours);
    }
}
