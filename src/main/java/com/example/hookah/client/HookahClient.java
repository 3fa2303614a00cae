/*
 * Client-side setup and drawing for the hookah mod. onInitializeClient registers render layers, a
 * tobacco tint for the hookah blocks, entity renderers, particle factories, menu screens, a
 * lounge-order packet receiver and a hose model predicate. It also hooks two per-frame callbacks.
 * The world callback finds players holding a hose tied to a hookah that is still in place, then
 * builds a sagging path from the hookah's port to the hand and lifts it above the ground via
 * groundY. tube and vertex emit that path as alternating plain and ribbed square tubes. The HUD
 * callback draws a timed full-screen haze for each active tobacco haze effect. Only constants are
 * shared between these paths.
 */
package com.example.hookah.client;

import com.example.hookah.HookahBlock;
import com.example.hookah.HookahMod;
import com.example.hookah.HookahStyle;
import com.example.hookah.HoseGeometry;
import com.example.hookah.HoseItem;
import com.example.hookah.TobaccoType;
import com.example.hookah.lounge.LoungeNet;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3929;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_5272;
import net.minecraft.class_6344;
import net.minecraft.class_638;
import net.minecraft.class_761;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class HookahClient implements ClientModInitializer {

    // rib half-thickness relative to the plain hose
    private static final float RIB_RATIO = 0.8266666F;

    // cherry haze overlay image
    private static final class_2960 CHERRY_FACE = new class_2960("hookah", "textures/misc/cherry_face.png");
    /**
     * Pixel size of the face image; it is used both to work out the crop and as the full texture
     * size passed to the draw call.
     */
    private static final int CHERRY_FACE_W = 720;
    private static final int CHERRY_FACE_H = 1057;
    /**
     * Focus point as fractions of the image width and height; the crop is centred here and then
     * clamped to stay inside the image.
     */
    private static final float CHERRY_FACE_FOCUS_U = 0.53F;
    private static final float CHERRY_FACE_FOCUS_V = 0.55F;
    /**
     * Fraction of the haze run at which the face reaches full strength; the fade-out takes up the
     * rest of the run, up to 1.
     */
    private static final float CHERRY_FACE_FADE_IN = 0.16F;
    /**
     * The image scale grows linearly with progress p, from 1 at the start to 1.1 at the end.
     */
    private static final float CHERRY_FACE_ZOOM = 0.10F;

    @Override
    public void onInitializeClient() {
        // Hoses are drawn by render after entities each frame, in world space.
        WorldRenderEvents.AFTER_ENTITIES.register(HookahClient::render);
        BlockRenderLayerMap.INSTANCE.putBlock(HookahMod.HOOKAH_HEART, class_1921.method_23583());
        BlockRenderLayerMap.INSTANCE.putBlocks(class_1921.method_23583(),
                HookahMod.HOOKAH_CLASSIC, HookahMod.HOOKAH_GOLD, HookahMod.HOOKAH_CRYSTAL);
        BlockRenderLayerMap.INSTANCE.putBlock(HookahMod.TOBACCO_PLANT, class_1921.method_23581());
        // The tint depends only on the block state's TOBACCO value, so every listed hookah block
        // shares it; white (no tint) is returned when the state has no TOBACCO property or its
        // type has no addon.
        ColorProviderRegistry.BLOCK.register(
                (state, level, pos, tint) -> {
                    if (!state.method_28498(HookahBlock.TOBACCO)) return 0xFFFFFFFF;
                    TobaccoType t = state.method_11654(HookahBlock.TOBACCO);
                    if (t.addon() == null) return 0xFFFFFFFF; // untinted
                    if (tint == 1) return t.rgb(); // tint index 1: plain tobacco colour
                    // For single-tone tobacco, other tint indexes get the colour darkened by 0.72
                    // and then brightened by 1.1. For example, a channel of 200 becomes 144 and
                    // then 158.
                    return shade(t.isTwoTone() ? t.rgb2() : shade(t.rgb(), 0.72F), 1.1F);
                },
                HookahMod.HOOKAH_BLOCK, HookahMod.HOOKAH_HEART, HookahMod.HOOKAH_SKULL,
                HookahMod.HOOKAH_ORIENTAL, HookahMod.HOOKAH_AK47, HookahMod.HOOKAH_CLASSIC,
                HookahMod.HOOKAH_GOLD, HookahMod.HOOKAH_CRYSTAL, HookahMod.HOOKAH_MECHANICAL,
                HookahMod.HOOKAH_NETHERITE
        );
        EntityRendererRegistry.register(HookahMod.HOOKAH_MASTER, HookahMasterRenderer::new);
        EntityRendererRegistry.register(HookahMod.SEAT, class_6344::new);
        HudRenderCallback.EVENT.register(HookahClient::renderHaze);
        SmokeFogRenderer.init();
        HallucinationClient.init();
        SmokingGaugeHud.init();
        ScreenShakeClient.init();

        // per-type smoke particles
        ParticleFactoryRegistry pf = ParticleFactoryRegistry.getInstance();
        // Each loop variable t is a fresh effectively-final value, so every lambda keeps its own
        // tobacco type.
        for (TobaccoType t : TobaccoType.available()) pf.register(t.particle(), s -> new ColoredSmokeParticle.Provider(s, t));
        // faded variants: each step whitens the smoke by a further fifth
        for (TobaccoType t : TobaccoType.available()) {
            if (t == TobaccoType.NONE) continue;
            class_2400[] fade = HookahMod.SMOKE_FADED.get(t);
            for (int i = 0; i < fade.length; i++) {
                // Faded slot i gets (i + 1) / FADE_LEVELS, so even the first faded particle is one
                // step whiter than the base particle registered above.
                float frac = (i + 1) / (float) TobaccoType.FADE_LEVELS;
                pf.register(fade[i], s -> new ColoredSmokeParticle.Provider(s, t, frac));
            }
        }
        pf.register(HookahMod.SMOKE_BLACK, s -> new ColoredSmokeParticle.Provider(s, 0.09F, 0.09F, 0.10F));
        // smoke rings (normal + big), tobacco-tinted
        for (TobaccoType t : TobaccoType.available()) {
            if (t == TobaccoType.NONE) continue;
            pf.register(HookahMod.SMOKE_RING.get(t), s -> new SmokeRingParticle.Provider(s, t, false));
            pf.register(HookahMod.SMOKE_RING_BIG.get(t), s -> new SmokeRingParticle.Provider(s, t, true));
        }
        SmokeRingsHud.init();

        class_3929.method_17542(HookahMod.HOOKAH_MENU, HookahScreen::new);
        class_3929.method_17542(HookahMod.COAL_HEATER_MENU, CoalHeaterScreen::new);

        // server → client: open the lounge order screen
        ClientPlayNetworking.registerGlobalReceiver(LoungeNet.OPEN, (client, handler, buf, sender) -> {
            // The packet buffer is read while still inside the receiver; only opening the finished
            // screen is deferred to the client thread through execute.
            LoungeOrderScreen screen = new LoungeOrderScreen(buf);
            client.execute(() -> client.method_1507(screen));
        });
        BlockRenderLayerMap.INSTANCE.putBlock(HookahMod.COAL_HEATER, class_1921.method_23581());

        // hose item model: pick the style from the "style" predicate
        class_5272.method_27879(HookahMod.HOSE, new class_2960("hookah", "style"),
                (stack, level, entity, seed) -> HoseItem.getStyle(stack).ordinal() / 10.0F);
    }

    /**
     * Alpha bits are dropped. For example, shade(0x804020, 1.1F) gives channels 141, 70, 35.
     */
    private static int shade(int rgb, float k) { // scale each channel, clamp at 255
        int r = Math.min(255, Math.round(((rgb >> 16) & 0xFF) * k));
        int g = Math.min(255, Math.round(((rgb >> 8) & 0xFF) * k));
        int b = Math.min(255, Math.round((rgb & 0xFF) * k));
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Clamps x to the edge range and eases it; for example, x halfway between the edges gives 0.5,
     * and x at or past either edge gives 0 or 1.
     */
    private static float smooth(float edge0, float edge1, float x) { // smoothstep
        float t = class_3532.method_15363((x - edge0) / (edge1 - edge0), 0, 1);
        return t * t * (3 - 2 * t);
    }

    /**
     * Full-screen haze for active tobacco haze effects, timed against a 100-tick
     * effect: a tobacco-coloured tint that fades in over the first 6 ticks and out
     * over the last 14. Cherry shows the face image instead of a tint.
     */
    private static void renderHaze(class_332 g, float tickDelta) {
        var mc = class_310.method_1551();
        var player = mc.field_1724;
        // Nothing is drawn with no player or while the HUD is hidden.
        if (player == null || mc.field_1690.field_1842) return;
        for (TobaccoType t : TobaccoType.available()) {
            if (t == TobaccoType.NONE) continue;
            // A null instance means this type's haze effect is not active on the player.
            class_1293 inst = player.method_6112(t.hazeEffect());
            if (inst == null) continue;
            int left = inst.method_5584();

            if (t == TobaccoType.CHERRY) {
                // tickDelta is added only while the game is not paused, so the image holds still
                // while it is.
                float age = (TobaccoType.HAZE_TICKS - left) + (mc.method_1493() ? 0 : tickDelta);
                float p = class_3532.method_15363(age / TobaccoType.HAZE_TICKS, 0, 1);
                // The envelope rises to 1 at p = 0.16, then falls; at p = 0.58, halfway through
                // the fade-out, it is 0.5.
                float env = smooth(0, CHERRY_FACE_FADE_IN, p) * (1 - smooth(CHERRY_FACE_FADE_IN, 1, p));
                // Near-zero envelopes skip the draw, which also skips the matrix and blend work.
                if (env > 0.002F) renderFullscreenImage(g, mc, env, 1F + CHERRY_FACE_ZOOM * p);
                continue;
            }

            int age = TobaccoType.HAZE_TICKS - left;
            // Fade is the smaller of the ramp-in and ramp-out ratios, capped at 1. For example,
            // with 7 ticks left it is 7/14 = 0.5, so the alpha is half of HAZE_ALPHA * 255.
            float fade = Math.min(1, Math.min(age / 6F, left / 14F));
            if (fade <= 0) continue;
            int a = Math.round(TobaccoType.HAZE_ALPHA * 255F * fade); // fade value scales the tint
            // Each active type draws its own translucent layer, so several hazes stack in the
            // order of available().
            g.method_25294(0, 0, g.method_51421(), g.method_51443(), (a << 24) | t.rgb());
        }
    }

    /** Draws the cherry face over the whole screen, cropped to the screen's aspect around
     *  the focus point. {@code alpha} is the fade envelope, {@code zoom} scales the image
     *  about the screen centre. */
    private static void renderFullscreenImage(class_332 g, class_310 mc, float alpha, float zoom) {
        int sw = g.method_51421();
        int sh = g.method_51443();
        float screenAspect = (float) sw / sh;
        float texAspect = (float) CHERRY_FACE_W / CHERRY_FACE_H;
        float regionW, regionH;
        // On a 1920x1080 screen the aspect is wider than the image's, so the full 720 px width is
        // used with a region height of 405.
        if (screenAspect > texAspect) { regionW = CHERRY_FACE_W; regionH = CHERRY_FACE_W / screenAspect; }
        else { regionH = CHERRY_FACE_H; regionW = CHERRY_FACE_H * screenAspect; }
        // The centred offset is clamped into the image; in the 1920x1080 case u is clamped to 0
        // and v becomes about 379, which still leaves room for 405 rows within 1057.
        float u = class_3532.method_15363(CHERRY_FACE_W * CHERRY_FACE_FOCUS_U - regionW / 2, 0, CHERRY_FACE_W - regionW);
        float v = class_3532.method_15363(CHERRY_FACE_H * CHERRY_FACE_FOCUS_V - regionH / 2, 0, CHERRY_FACE_H - regionH);
        mc.method_1531().method_4619(CHERRY_FACE).method_4527(true, false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // zoom about the screen centre
        g.method_51448().method_22903();
        g.method_51448().method_46416(sw / 2F, sh / 2F, 0);
        g.method_51448().method_22905(zoom, zoom, 1);
        g.method_51448().method_46416(-sw / 2F, -sh / 2F, 0);
        // The shader colour carries the fade as alpha and is reset to opaque right after the draw,
        // so later HUD drawing is not faded.
        g.method_51422(1, 1, 1, alpha);
        g.method_25293(CHERRY_FACE, 0, 0, sw, sh, u, v, (int) regionW, (int) regionH, CHERRY_FACE_W, CHERRY_FACE_H);
        g.method_51422(1, 1, 1, 1);
        // Popping undoes the zoom; it must match the push above.
        g.method_51448().method_22909();
        RenderSystem.disableBlend();
    }

    private static void render(WorldRenderContext ctx) {
        var mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        // With no client world or no buffer source there is nothing to draw into.
        if (level == null || ctx.consumers() == null) return;
        float pt = ctx.tickDelta();
        for (var player : level.method_18456()) {
            class_1799 stack = player.method_6047();
            // Only the held stack of each player is checked, so a hose elsewhere in the inventory
            // is not drawn.
            if (!stack.method_31574(HookahMod.HOSE)) continue;
            class_2338 anchor = HoseItem.getAnchor(stack);
            // A hose without a stored anchor is not tied to a hookah.
            if (anchor == null) continue;
            class_2680 state = level.method_8320(anchor);
            // If the hookah at the anchor was removed or replaced, the hose is skipped and not
            // drawn to empty space.
            if (!(state.method_26204() instanceof HookahBlock hookah)) continue;
            HookahStyle st = hookah.style();
            // The start point depends on the hookah's facing, its style and which of its ports the
            // hose uses.
            class_243 a = HoseGeometry.port(anchor, state.method_11654(HookahBlock.FACING), st, HoseItem.getIndex(stack));
            boolean firstPerson = player == mc.field_1724
                    && mc.field_1690.method_31044().method_31034();
            // first person: end the hose at the view-model hand
            class_243 b = firstPerson
                    ? HoseGeometry.firstPersonHand(player, pt)
                    : HoseGeometry.hand(player, pt);
            drawHose(ctx, level, a, b, st);
        }
    }

    /** Top of the first collidable non-hookah block at (x, y, z) or up to four blocks below; -1e9 if none. */
    private static double groundY(class_638 level, double x, double y, double z) {
        // The search starts in the block containing the point and steps down one block per pass.
        class_2338.class_2339 cursor = new class_2338.class_2339(
                class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
        for (int i = 0; i < 5; i++) {
            class_2680 bs = level.method_8320(cursor);
            // never drape the hose over the hookah itself
            if (!HookahBlock.isHookah(bs)) {
                class_265 s = bs.method_26220(level, cursor);
                // The result is the block's y plus the top of its shape; for example, a full block
                // at y = 63 gives 64, and a bottom slab there gives 63.5.
                if (!s.method_1110()) return cursor.method_10264() + s.method_1105(class_2350.class_2351.field_11052);
            }
            cursor.method_10100(0, -1, 0);
        }
        // The very low sentinel makes the max in drawHose keep the sagged height when no ground is
        // found.
        return -1e9;
    }

    private static void drawHose(WorldRenderContext ctx, class_638 level, class_243 a, class_243 b, HookahStyle style) {
        class_243 cam = ctx.camera().method_19326();
        class_4587 m = ctx.matrixStack();
        m.method_22903();
        // Shifting by minus the camera position lets world coordinates be passed straight to the
        // vertices.
        m.method_22904(-cam.field_1352, -cam.field_1351, -cam.field_1350);
        Matrix4f pose = m.method_23760().method_23761();
        Matrix3f normal = m.method_23760().method_23762();
        class_4588 vc = ctx.consumers().getBuffer(class_1921.method_23578(style.hoseTexture));

        float halfThick = style.hoseHalfThick;
        double len = a.method_1022(b);
        // Sag is worked out from the span length alone.
        double sag = HoseGeometry.sag(len);
        // about ten segments per block
        int segments = class_3532.method_15340((int) Math.ceil(len * 10), 16, 90);
        // For example, a length of 1 gives 10 segments, raised to 16; 3.2 gives 32; 12 gives 120,
        // capped at 90. Neighbouring segments share their end points.
        class_243[] pts = new class_243[segments + 1];
        for (int i = 0; i <= segments; i++) {
            // t runs from 0 to 1 inclusive, so the first point is the port and the last is the
            // hand, before draping.
            double t = (double) i / segments;
            class_243 p = a.method_35590(b, t);
            double y = p.field_1351 - 4.0 * sag * t * (1.0 - t); // parabolic span sag
            // drape: keep above the ground under this point
            double ground = groundY(level, p.field_1352, y, p.field_1350);
            // If the sagged y is 63.9 over a full block topped at 64, the point is raised to 64
            // plus the half-thickness plus 0.01, so the tube rests on the surface.
            y = Math.max(y, ground + halfThick + 0.01);
            pts[i] = new class_243(p.field_1352, y, p.field_1350);
        }

        // alternate plain and ribbed (thinner) segments
        for (int i = 0; i < segments; i++) {
            // Segment 0 is plain, and ribs fall on odd indexes, so plain and ribbed segments
            // alternate from the port end.
            boolean rib = (i % 2) == 1;
            float u = rib ? style.ribU : style.hoseU;
            float v = rib ? style.ribV : style.hoseV;
            float half = rib ? halfThick * RIB_RATIO : halfThick;
            class_243 mid = pts[i].method_1019(pts[i + 1]).method_1021(0.5);
            // Each segment is lit by the single block that contains its midpoint.
            int light = class_761.method_23794(level, class_2338.method_49638(mid));
            tube(vc, pose, normal, pts[i], pts[i + 1], half, u, v, light);
        }
        m.method_22909();
    }

    /** One capless four-sided tube segment between two points. */
    private static void tube(class_4588 vc, Matrix4f pose, Matrix3f normal,
                             class_243 from, class_243 to, float half, float u, float v, int light) {
        class_243 dir = to.method_1020(from);
        // Segments whose ends nearly coincide are skipped, because their direction could not be
        // normalized.
        if (dir.method_1027() < 1e-8) return;
        dir = dir.method_1029();
        // The reference axis must not be near-parallel to the tube; for nearly vertical segments
        // (|y| > 0.95) the x axis replaces the y axis, so the cross product stays non-zero.
        class_243 ref = Math.abs(dir.field_1351) > 0.95 ? new class_243(1, 0, 0) : new class_243(0, 1, 0);
        class_243 right = dir.method_1036(ref).method_1029();
        class_243 up = right.method_1036(dir).method_1029();
        // The corners are the four sums of plus or minus right and up, which gives a square
        // cross-section whose faces lie half away from the axis.
        class_243[] corners = { right.method_1019(up), right.method_1021(-1).method_1019(up),
                right.method_1021(-1).method_1020(up), right.method_1020(up) };
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            class_243 a0 = from.method_1019(corners[i].method_1021(half));
            class_243 a1 = from.method_1019(corners[j].method_1021(half));
            class_243 b1 = to.method_1019(corners[j].method_1021(half));
            class_243 b0 = to.method_1019(corners[i].method_1021(half));
            // Each face normal is the normalized sum of its two corners; corners 0 and 1 give
            // 2·up, so the first face points up, and the others point left, down and right.
            class_243 nr = corners[i].method_1019(corners[j]).method_1029();
            // Each face is one quad with its vertices in the order a0, a1, b1, b0, and there are
            // no end caps.
            vertex(vc, pose, normal, a0, nr, u, v, light);
            vertex(vc, pose, normal, a1, nr, u, v, light);
            vertex(vc, pose, normal, b1, nr, u, v, light);
            vertex(vc, pose, normal, b0, nr, u, v, light);
        }
    }

    private static void vertex(class_4588 vc, Matrix4f pose, Matrix3f normal,
                               class_243 p, class_243 nr, float u, float v, int light) {
        // Every vertex is white and opaque, with the segment's single u,v, so the texture is
        // sampled at one point per segment rather than stretched along it.
        vc.method_22918(pose, (float) p.field_1352, (float) p.field_1351, (float) p.field_1350)
                .method_1336(255, 255, 255, 255)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_22916(light)
                .method_23763(normal, (float) nr.field_1352, (float) nr.field_1351, (float) nr.field_1350)
                .method_1344();
    }
}
