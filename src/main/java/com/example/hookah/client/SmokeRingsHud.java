package com.example.hookah.client;

import com.example.hookah.HookahBlock;
import com.example.hookah.HookahBlockEntity;
import com.example.hookah.HookahMod;
import com.example.hookah.HoseItem;
import com.example.hookah.SmokeRings;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_5819;
import net.minecraft.class_746;
import net.minecraft.class_7833;
import org.lwjgl.glfw.GLFW;

/**
 * The smoke-rings minigame overlay.
 *
 * A cursor sweeps left→right→left along the bar. While the game runs, every jump press
 * is a puff that either hits one of the three marks or misses. The rings key starts the
 * game while holding the hose, or ends it early. After three puffs, once all three marks
 * are hit, or after a time cap, the minigame ends by itself.
 */
@Environment(EnvType.CLIENT)
public final class SmokeRingsHud {
    private static final class_2960 STAR = new class_2960("hookah", "textures/gui/ring_star.png");

    // HUD geometry (screen pixels)
    private static final int WIDTH = 182;
    private static final int HEIGHT = 9;

    private static final int OFFSET_FROM_BOTTOM = 84;

    // Gameplay constants (bar coordinates are 0..1, innerW = WIDTH - 4)
    private static final float SWEEP_SECONDS = 1.6f; // one left→right sweep
    private static final float MAX_SECONDS = 9.9f;  // hard time cap for a game
    private static final float MIN_MARK = 0.09f; // ~16 px
    private static final float MAX_MARK = 0.16f; // ~29 px
    private static final float GAP = 0.03f;  // ~5 px between marks
    private static final float TOLERANCE = 0.02f;  // ~3.6 px

    // Upper bound on the time span a single poll may cover
    private static final long MAX_FRAME_MS = 60;

    // Animation
    private static final float CELEBRATE_SECONDS = 2.2f;
    private static final float FADE_SECONDS = 0.5f;

    // Colors (0x00RRGGBB + alpha)
    private static final int WHITE = 0xFFFFFF;
    private static final int YELLOW = 0xFFD83A;
    private static final int GREEN = 0x7CFF6B;
    private static final int RED = 0xFF2A2A;

    private static class_304 ringsKey;

    private static boolean active;
    private static long startMs;
    private static long endMs;          // 0 while the game is running
    private static boolean celebrate;
    private static long missFlashMs;
    private static long lastFrameMs;    // updated every frame in the world render event

    private static int attempts;
    private static final float[] markStart = new float[3];
    private static final float[] markWidth = new float[3];
    private static final boolean[] markHit = new boolean[3];

    private SmokeRingsHud() {
    }

    public static void init() {
        ringsKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.hookah.smoke_rings", class_3675.class_307.field_1668, GLFW.GLFW_KEY_O, "key.categories.hookah"
        ));

        // Fires every frame
        WorldRenderEvents.START.register(ctx -> pollJump(class_310.method_1551()));

        ClientTickEvents.START_CLIENT_TICK.register(SmokeRingsHud::beforeTick);
        // The rings key is consumed at the end of the tick
        ClientTickEvents.END_CLIENT_TICK.register(SmokeRingsHud::afterTick);
        HudRenderCallback.EVENT.register(SmokeRingsHud::render);

        // The server can cancel a game; the flag is changed on the client thread.
        ClientPlayNetworking.registerGlobalReceiver(SmokeRings.CANCEL, (client, handler, buf, sender) ->
            client.execute(() -> active = false)
        );
    }

    private static boolean playing() {
        return active && endMs == 0;
    }

    /** Cursor position 0..1 along the bar (triangle wave left→right→left). */
    private static float cursor(long now) {
        // Clamped at zero so a clock reading before startMs never yields a negative phase.
        float t = Math.max(0, now - startMs) / 1000f / SWEEP_SECONDS;
        // t counts sweeps; phase 0..1 runs left to right and 1..2 runs back, e.g. 2.4 s / 1.6 s =
        // 1.5 gives position 0.5 on the return.
        float phase = t % 2f;

        return phase <= 1f ? phase : 2f - phase;
    }

    /**
     * Consumes jump presses every rendered frame while the game is running; each press
     * is one attempt, checked against the cursor positions since the previous frame.
     */
    private static void pollJump(class_310 client) {
        long now = class_156.method_658();
        // The window start is clamped to at most MAX_FRAME_MS back, so after a stall the hit test
        // covers at most 60 ms of cursor travel instead of the whole pause.
        long from = Math.max(lastFrameMs, now - MAX_FRAME_MS);
        // Updated before the playing() check so the first frame after a start does not reach back
        // into time before the game.
        lastFrameMs = now;

        if (!playing()) {
            return;
        }

        // playing() is rechecked each loop because an attempt can finish the game; later presses
        // in the same frame then stay queued until the next game drops them.
        while (playing() && client.field_1690.field_1903.method_1436()) {
            attempt(client, from, now);
        }
    }

    private static void beforeTick(class_310 client) {
        if (!playing()) {
            return;
        }

        long now = class_156.method_658();
        long from = Math.max(lastFrameMs, now - MAX_FRAME_MS);

        // Drain jump presses left since the last frame and release the key so the player doesn't jump
        while (playing() && client.field_1690.field_1903.method_1436()) {
            attempt(client, from, now);
        }
        // Clearing the pressed state here, before the tick runs, keeps the jump from reaching
        // player movement while the game runs.
        client.field_1690.field_1903.method_23481(false);
    }

    /** Handles the rings key and ends or cancels the game when due. */
    private static void afterTick(class_310 client) {
        class_746 player = client.field_1724;
        long now = class_156.method_658();

        if (player == null) {
            active = false;
            return;
        }

        // Every queued press toggles: a press while playing ends early, otherwise it tries to
        // start a new game.
        while (ringsKey.method_1436()) {
            if (playing()) {
                finish(now);
            } else {
                tryStart(client, player, now);
            }
        }

        if (!active) {
            return;
        }

        // Started with the hose, but let go of it → cancel
        class_1799 held = player.method_6047();
        // Also runs during the end animation, so dropping the hose hides the HUD at once.
        if (!held.method_31574(HookahMod.HOSE)) {
            active = false;
            return;
        }

        // Time cap
        if (playing() && (now - startMs) / 1000f > MAX_SECONDS) {
            finish(now);
        }

        // Minigame over; after the celebration fade out and stop
        if (endMs != 0 && (now - endMs) / 1000f > (celebrate ? CELEBRATE_SECONDS : 0f) + FADE_SECONDS) {
            active = false;
        }
    }

    private static void tryStart(class_310 client, class_746 player, long now) {
        class_1799 held = player.method_6047();
        // No start while the player is using an item or the hose is on cooldown.
        if (!held.method_31574(HookahMod.HOSE) || player.method_6115()
            || player.method_7357().method_7904(HookahMod.HOSE)) {
            return;
        }

        // A hose with no anchor, or an anchor that has no hookah, leaves the game unstarted
        // without a message.
        class_2338 anchor = HoseItem.getAnchor(held);
        HookahBlockEntity be = anchor == null ? null : HookahBlock.entity(player.method_37908(), anchor);
        if (be == null) {
            return;
        } else if (!be.hasWater()) {
            player.method_7353(class_2561.method_43471("message.hookah.no_water"), true);
            return;
        } else if (!be.canLight()) {
            player.method_7353(class_2561.method_43471("message.hookah.no_coal"), true);
            return;
        } else if (be.tobacco().method_7960()) {
            player.method_7353(class_2561.method_43471("message.hookah.no_tobacco"), true);
            return;
        } else if (be.tobaccoUnits() <= 0) {
            player.method_7353(class_2561.method_43471("message.hookah.tobacco_burnt"), true);
            return;
        }

        generateMarks(player.method_6051());
        // Jump presses queued before the game are dropped, so none of them counts as a puff in it.
        while (client.field_1690.field_1903.method_1436()) {
            // dropped
        }

        active = true;
        startMs = now;
        endMs = 0;
        celebrate = false;
        attempts = 0;
        missFlashMs = 0;

        // Sent only after every check passed and the local state was reset.
        ClientPlayNetworking.send(SmokeRings.START, PacketByteBufs.empty());
    }

    private static void generateMarks(class_5819 rnd) {
        // Retry until the marks don't overlap; after the last try the marks are kept as they are
        for (int tries = 0; tries < 500; tries++) {
            boolean ok = true;
            for (int i = 0; i < markStart.length && ok; i++) {
                markWidth[i] = MIN_MARK + rnd.method_43057() * (MAX_MARK - MIN_MARK);
                // Keeps the mark inside [GAP, 1 - GAP]; e.g. width 0.16 gives a start in
                // 0.03..0.81, so its end is at most 0.97.
                markStart[i] = GAP + rnd.method_43057() * (1f - 2f * GAP - markWidth[i]);

                for (int j = 0; j < i; j++) {
                    boolean apart = markStart[i] + markWidth[i] + GAP <= markStart[j]
                        || markStart[j] + markWidth[j] + GAP <= markStart[i];

                    if (!apart) {
                        ok = false;
                        break;
                    }
                }
            }

            if (ok) {
                break;
            }
        }

        // Hits are cleared after placement so every new game starts with three unhit marks.
        Arrays.fill(markHit, false);
    }

    /** Returns the index of a still unhit mark hit during the [from..to] window, or -1. */
    private static int markUnderCursor(long from, long to) {
        // The cursor sweeps within a single frame as well; always check against the interpolated position
        final int steps = 6;

        // Walks from the newest sample back to the oldest, so the mark nearest the current cursor
        // wins when several were crossed.
        for (int k = steps; k >= 0; k--) {
            // With steps = 6 and a 60 ms window the samples fall 10 ms apart.
            float pos = cursor(from + (to - from) * k / steps);

            for (int i = 0; i < markStart.length; i++) {
                if (markHit[i]) {
                    continue;
                }

                if (pos >= markStart[i] - TOLERANCE && pos <= markStart[i] + markWidth[i] + TOLERANCE) {
                    return i;
                }
            }
        }

        return -1;
    }

    private static void attempt(class_310 client, long from, long now) {
        int mark = markUnderCursor(from, now);

        // A mark counts only once; the cursor over an already hit mark is a miss.
        boolean hit = mark >= 0;
        if (hit) {
            markHit[mark] = true;
        } else {
            missFlashMs = now;
        }

        class_2540 buf = PacketByteBufs.create();
        // Every attempt, hit or miss, is reported to the server as one puff.
        buf.writeBoolean(hit);
        ClientPlayNetworking.send(SmokeRings.PUFF, buf);

        attempts++;
        boolean all = true;
        for (boolean h : markHit) {
            all &= h;
        }

        // Hitting all three marks ends the game before the three-attempt limit, with sound and
        // celebration.
        if (all) {
            celebrate = true;
            if (client.field_1724 != null) {
                client.field_1724.method_5783(class_3417.field_14709, 0.35f, 1.6f);
            }
            finish(now);
        } else if (attempts >= SmokeRings.ATTEMPTS) {
            finish(now);
        }
    }

    private static void finish(long now) {
        // Only the first end time is kept, so later calls cannot restart the fade.
        if (endMs == 0) {
            endMs = now;
        }
    }

    private static void render(class_332 g, float tickDelta) {
        class_310 client = class_310.method_1551();

        // Hidden when there is no player or the HUD is switched off.
        if (!active || client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }

        long now = class_156.method_658();

        float alpha = 1f;
        if (endMs != 0) {
            // after is seconds past the celebration; alpha goes from 1 to 0 over FADE_SECONDS,
            // e.g. 0.25 s gives 0.5.
            float after = (now - endMs) / 1000f - (celebrate ? CELEBRATE_SECONDS : 0f);
            alpha = class_3532.method_15363(1f - after / FADE_SECONDS, 0f, 1f);
        }

        // Skips drawing once the bar is all but invisible.
        if (alpha <= 0.01f) {
            return;
        }

        float x0 = g.method_51421() / 2f - WIDTH / 2f;
        float y0 = g.method_51443() - OFFSET_FROM_BOTTOM;

        // Celebration: the bar shakes when all three are hit, calming down over time
        if (celebrate && endMs != 0) {
            float t = (now - endMs) / 1000f;
            // The shake amplitude starts at 1.6 px and falls linearly to zero when the celebration
            // ends.
            float k = Math.max(0f, 1f - t / CELEBRATE_SECONDS) * 1.6f;
            x0 += (float) Math.sin(t * 47.0) * k;
            y0 += (float) Math.cos(t * 39.0) * k * 0.7f;
        }

        g.method_51448().method_22903();
        g.method_51448().method_46416(x0, y0, 0f);
        RenderSystem.enableBlend();

        // Cartouche
        rectOutline(g, -1, -1, WIDTH + 1, HEIGHT + 1, argb(0.35f * alpha, 0x101014));

        // The outline turns pink for 220 ms after a miss; missFlashMs 0 is far enough in the past
        // to never flash.
        boolean missFlash = now - missFlashMs < 220;
        rectOutline(g, 0, 0, WIDTH, HEIGHT, argb(alpha, missFlash ? 0xFF8080 : WHITE));

        // Marks and cursor span the bar's inner area: 2 .. WIDTH - 2
        final int inner = WIDTH - 4;

        for (int i = 0; i < markStart.length; i++) {
            int a = Math.round(2f + markStart[i] * inner);
            // Every mark is at least one pixel wide even when rounding collapses it.
            int b = Math.max(a + 1, Math.round(2f + (markStart[i] + markWidth[i]) * inner));
            g.method_25294(a, 2, b, HEIGHT - 2, argb(alpha, markHit[i] ? GREEN : YELLOW));
        }

        // Cursor (only while the game is running)
        if (endMs == 0) {
            float pos = cursor(now);
            int lx = Math.round(2f + pos * inner);
            g.method_25294(lx - 1, -2, lx + 1, HEIGHT + 2, argb(alpha, RED));
        }

        // The stars are drawn after the pop so they are placed in screen space from x0/y0, which
        // already include the shake.
        g.method_51448().method_22909();

        // Stars bobbing beside the bar when celebrating
        if (celebrate && endMs != 0) {
            float t = (now - endMs) / 1000f;
            drawStar(g, x0 - 16f, y0 + HEIGHT / 2f, t, 0f, alpha);
            drawStar(g, x0 + WIDTH + 4f, y0 + HEIGHT / 2f, t, 1.3f, alpha);
        }

        RenderSystem.disableBlend();
    }

    private static void drawStar(class_332 g, float x, float yc, float t, float phase, float alpha) {
        float bob = (float) Math.sin(t * 9.0 + phase) * 2f;
        float rot = (float) Math.sin(t * 6.0 + phase) * 14f;
        float scale = 1f + 0.12f * (float) Math.sin(t * 11.0 + phase * 2f);

        g.method_51448().method_22903();
        g.method_51448().method_46416(x + 6f, yc + bob, 0f);
        g.method_51448().method_22907(class_7833.field_40718.rotationDegrees(rot));
        g.method_51448().method_22905(scale, scale, 1f);

        // The shader color is reset after the star so later HUD drawing is not tinted by alpha.
        g.method_51422(1f, 1f, 1f, alpha);
        g.method_25293(STAR, -6, -6, 12, 12, 0f, 0f, 16, 16, 16, 16);
        g.method_51422(1f, 1f, 1f, 1f);

        g.method_51448().method_22909();
    }

    private static void rectOutline(class_332 g, int x0, int y0, int x1, int y1, int color) {
        g.method_25294(x0, y0, x1, y0 + 1, color);
        g.method_25294(x0, y1 - 1, x1, y1, color);
        g.method_25294(x0, y0 + 1, x0 + 1, y1 - 1, color);
        g.method_25294(x1 - 1, y0 + 1, x1, y1 - 1, color);
    }

    private static int argb(float alpha, int rgb) {
        // Clamped so alpha outside 0..1 cannot spill into the color bits.
        int a = class_3532.method_15340(Math.round(alpha * 255f), 0, 255);
        return (a << 24) | (rgb & 0xFFFFFF);
    }
}
