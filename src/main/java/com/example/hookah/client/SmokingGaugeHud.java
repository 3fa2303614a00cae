/*
 * Draws a rounded tobacco gauge above the hotbar while the player uses the hose item, then fades
 * it out once use stops. tick runs at the end of each client tick and caches the fill, tobacco
 * type and use ticks in static fields, along with a fade countdown. render reads live player state
 * while smoking and the cached fields while fading. It undoes the GUI scale so that it can draw in
 * physical pixels, builds each layer column by column through pill, then scrolls icons inside a
 * scissor. init must run once to register both callbacks.
 */
package com.example.hookah.client;

import com.example.hookah.HookahMod;
import com.example.hookah.HoseItem;
import com.example.hookah.TobaccoType;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_746;

/** Tobacco gauge strip drawn above the hotbar while smoking a hose. */
@Environment(EnvType.CLIENT)
public final class SmokingGaugeHud {
    private static final class_2960 AMANITA_ICON =
        new class_2960("hookah", "textures/gui/amanita_icon.png");

    /**
     * Sizes in GUI units; render multiplies them by the GUI scale s.
     */
    private static final int WIDTH = 182;
    private static final int HEIGHT = 7;
    private static final int OFFSET_FROM_BOTTOM = 30;
    /**
     * Ticks the gauge takes to fade out after use stops; fadeLeft counts down from this value.
     */
    private static final int FADE_TICKS = 12;

    /**
     * Icon size, gap and scroll speed in GUI units, scaled by s in drawIcons.
     */
    private static final float MUSHROOM_SIZE = 5.0F;
    private static final float MUSHROOM_SPACING = 17.0F;
    private static final float MUSHROOM_SPEED = 10.0F;

    /**
     * Supplies a colour for each physical pixel column, so pill can shade every column
     * differently.
     */
    @Environment(EnvType.CLIENT)
    private interface ColorAt { int at(int x); }

    /** Gauge colours for amanita tobacco. */
    private static final int[] AMANITA_GRADIENT = {
        0xFF5CAA, 0xE13CD7, 0x965AFF, 0xFF8CC8,
    };

    /**
     * Written only by tick; render reads them only while the gauge is fading.
     */
    private static boolean wasUsing;
    private static float lastFill;
    private static int lastTicks;
    private static TobaccoType lastType = TobaccoType.NONE;
    private static int fadeLeft;

    private SmokingGaugeHud() {}

    /**
     * Registering twice would run tick twice per client tick and draw the gauge twice.
     */
    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(SmokingGaugeHud::tick);
        HudRenderCallback.EVENT.register(SmokingGaugeHud::render);
    }

    private static boolean isSmoking(class_746 player) {
        return player.method_6115() && player.method_6030().method_31574(HookahMod.HOSE);
    }

    private static void tick(class_310 mc) {
        class_746 player = mc.field_1724;
        // With no player, any pending fade is dropped so an old gauge cannot reappear later.
        if (player == null) {
            wasUsing = false;
            fadeLeft = 0;
            return;
        }

        if (isSmoking(player)) {
            class_1799 hose = player.method_6030();
            lastType = HoseItem.tobaccoAt(
                    player.method_37908(), HoseItem.getAnchor(hose));
            lastTicks = player.method_6048();
            // fill = how full the hose is (draw 0 -> 80).
            lastFill = Math.min(1.0F, lastTicks / (float) TobaccoType.FULL_DRAG_TICKS);
            wasUsing = true;
            fadeLeft = FADE_TICKS;
        } else {
            if (wasUsing) {
                // A release at 78 or more use ticks is shown as a full gauge while it fades.
                if (lastTicks >= 78) lastFill = 1.0F;
                wasUsing = false;
            }
            // Counts down once per tick after use ends; at zero render stops drawing.
            if (fadeLeft > 0) fadeLeft--;
        }
    }

    private static void render(class_332 g, float tickDelta) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null || mc.field_1690.field_1842) return;

        boolean smoking = isSmoking(player);
        // Partial tick used to interpolate between ticks; it is forced to zero when method_1493
        // returns true.
        float pt = mc.method_1493() ? 0.0F : tickDelta;

        float fill;
        TobaccoType type;
        float alpha;
        if (smoking) {
            // Recomputed every frame with the partial tick, so the fill grows smoothly rather than
            // in whole-tick steps.
            fill = Math.min(1.0F, (player.method_6048() + pt) / TobaccoType.FULL_DRAG_TICKS);
            type = HoseItem.tobaccoAt(
                    player.method_37908(), HoseItem.getAnchor(player.method_6030()));
            alpha = 1.0F;
        } else if (fadeLeft > 0) {
            fill = lastFill;
            type = lastType;
            // Example: fadeLeft 6 and pt 0.5 give (6 - 0.5) / 12, about 0.46 alpha.
            alpha = class_3532.method_15363((fadeLeft - pt) / FADE_TICKS, 0.0F, 1.0F);
        } else {
            return;
        }
        if (alpha <= 0.01F) return;

        double s = mc.method_22683().method_4495(); // GUI scale
        // Centred: the left edge is half the screen width minus 91, and the top sits 30 GUI units
        // above the bottom.
        float gx = g.method_51421() / 2.0F - WIDTH / 2.0F;
        float gy = g.method_51443() - OFFSET_FROM_BOTTOM;

        // Integer bounds in physical (real pixel) coordinates; border, fill and icons
        // are all derived from these.
        int x0 = (int) Math.round(gx * s);
        int x1 = (int) Math.round((gx + WIDTH) * s);
        int y0 = (int) Math.round(gy * s);
        int y1 = (int) Math.round((gy + HEIGHT) * s);

        g.method_51448().method_22903();
        // Scaling by 1/s makes one unit equal one physical pixel, so the integer bounds map
        // directly; the pop near the end undoes this.
        g.method_51448().method_22905((float) (1.0 / s), (float) (1.0 / s), 1.0F);
        RenderSystem.enableBlend();

        // Fill area, inset from the outline by the rim
        final int rim = Math.max(1, (int) Math.round(s * 0.6));
        int fx0 = x0 + rim, fx1 = x1 - rim, fy0 = y0 + rim, fy1 = y1 - rim;
        // Kept as a float so pill can draw the last, partly covered column with partial alpha.
        final float fillEnd = fx0 + (fx1 - fx0) * fill;

        int[] gradient = null;
        class_2960 icon = null;
        // Amanita uses the built-in gradient and icon; an addon supplies both only when it has an
        // icon.
        if (type == TobaccoType.AMANITA) {
            gradient = AMANITA_GRADIENT;
            icon = AMANITA_ICON;
        } else if (type.addon() != null && type.addon().gaugeIcon != null) {
            gradient = type.addon().gaugeGradient;
            icon = type.addon().gaugeIcon;
        }
        // An empty array counts as no gradient, so gradient() never takes a modulo by zero.
        final int[] grad = gradient != null && gradient.length > 0 ? gradient : null;
        final float a = alpha;
        final float f = fill;
        final int rgb = type.gaugeRgb();

        // Layer order matters: a dark shape one pixel larger, then the white background, then the
        // fill, then a faint highlight, each drawn over the previous.
        g.method_51741(() -> { // outline, background, fill and highlight
            // Float.MAX_VALUE as clipX leaves the shape unclipped.
            pill(g, x0 - 1, y0 - 1, x1 + 1, y1 + 1, Float.MAX_VALUE,
                    x -> argb(0.45F * a, 0x101014));
            pill(g, x0, y0, x1, y1, Float.MAX_VALUE, x -> argb(a, 0xFFFFFF));

            if (f > 0.0F) {
                // The clock value is wrapped at 1000000 and divided by 1000, which keeps the float
                // small enough for smooth animation.
                float time = (class_156.method_658() % 1000000L) / 1000.0F;
                // One gradient cycle spans 64 GUI units.
                float period = (float) (64.0 * s);

                if (grad != null) {
                    // Subtracting time moves the colour pattern along the bar at 0.45 cycles per
                    // time unit.
                    pill(g, fx0, fy0, fx1, fy1, fillEnd, x -> argb(a, gradient(grad, (x - fx0) / period - time * 0.45F)));
                } else if (type.isRainbow()) {
                    // The double modulo keeps the value in 0..1 even when subtracting time makes
                    // it negative; this cycle is 2.5 times longer than the gradient's.
                    pill(g, fx0, fy0, fx1, fy1, fillEnd, x -> argb(a, class_3532.method_15369((((x - fx0) / (period * 2.5F) - time * 0.3F) % 1.0F + 1.0F) % 1.0F, 0.7F, 1.0F)));
                } else if (type.isTwoTone()) {
                    // The colours run from fx0 to fx1, not to fillEnd, so a growing fill reveals
                    // the blend instead of stretching it. The minimum of 1 avoids dividing by
                    // zero.
                    int c2 = type.rgb2(); float span = Math.max(1, fx1 - fx0);
                    pill(g, fx0, fy0, fx1, fy1, fillEnd, x -> argb(a, lerpRgb(rgb, c2, (x - fx0) / span)));
                } else {
                    pill(g, fx0, fy0, fx1, fy1, fillEnd, x -> argb(a, rgb));
                }

                // Example: a fill 10 pixels tall gives hl 3, so the highlight covers the top 6
                // rows.
                int hl = Math.max(1, (fy1 - fy0) / 3);
                pill(g, fx0, fy0, fx1, fy0 + hl * 2, fillEnd, x -> argb(0.18F * a, 0xFFFFFF));
            }
        });

        if (icon != null && fill > 0.0F) {
            drawIcons(g, mc, icon, s, fx0, fy0, fx1, fy1, fillEnd, alpha);
        }

        RenderSystem.disableBlend();
        // Restores the GUI scale so the XP text is drawn in normal GUI units.
        g.method_51448().method_22909();

        redrawXpLevel(g, mc, player);
    }

    // helper to draw rounded rectangles, clipped on the right at clipX
    private static void pill(class_332 g, int x0, int y0, int x1, int y1, float clipX, ColorAt color) {
        // The radius is half the height, so each end is a semicircle.
        final float r = (y1 - y0) / 2.0F;
        final float yc = (y0 + y1) / 2.0F;
        final int end = (int) Math.min(x1, Math.ceil(clipX));
        for (int x = x0; x < end; x++) {
            float cx = x + 0.5F;
            // Horizontal distance from the column centre to the nearest end-circle centre; zero
            // along the straight middle.
            float dx = cx < x0 + r ? (x0 + r) - cx
                    : cx > x1 - r ? cx - (x1 - r) : 0.0F;
            if (dx >= r) continue;
            // Example: r 4 and dx 2 give e of about 3.46, so the column spans yc ± 3.46.
            float e = (float) Math.sqrt(r * r - dx * dx);
            float top = yc - e, bottom = yc + e;
            int c = color.at(x);
            // Example: clipX 100.3 gives the column at x = 100 a cover of 0.3, which scales its
            // alpha by 0.3. Later columns lie further right, so the loop can return.
            float cover = Math.min(1.0F, clipX - x);
            if (cover <= 0.0F) return;
            int ci = cover < 1.0F ? scaleAlpha(c, cover) : c;
            // Whole rows are drawn solid; the single rows just above and below get alpha scaled by
            // how much of them the circle covers.
            int t0 = (int) Math.ceil(top), b0 = (int) Math.floor(bottom);
            if (b0 > t0) g.method_25294(x, t0, x + 1, b0, ci);
            float ft = t0 - top, fb = bottom - b0;
            if (ft > 0.01F) g.method_25294(x, t0 - 1, x + 1, t0, scaleAlpha(ci, ft));
            if (fb > 0.01F) g.method_25294(x, b0, x + 1, b0 + 1, scaleAlpha(ci, fb));
        }
    }

    private static void drawIcons(class_332 g, class_310 mc, class_2960 icon, double s,
                                  int fx0, int fy0, int fx1, int fy1, float fillEnd, float alpha) {
        float rIn = (fy1 - fy0) / 2.0F;
        int clipL = (int) (fx0 + rIn * 0.6F);
        // Icons are clipped to the filled part, inset by 0.6 of the end radius so they stay clear
        // of the rounded ends.
        int clipR = (int) Math.min(fillEnd, fx1 - rIn * 0.6F);
        if (clipR - clipL < 2) return;

        // Example: at s = 2, icons are 10 pixels wide and 34 apart and scroll 20 pixels per time
        // unit; shift wraps within one gap.
        int size = Math.max(5, (int) Math.round(MUSHROOM_SIZE * s));
        float spacing = (float) (MUSHROOM_SPACING * s);
        float time = (class_156.method_658() % 1000000L) / 1000.0F;
        float shift = (float) (time * MUSHROOM_SPEED * s) % spacing;
        float yc = (fy0 + fy1) / 2.0F;
        int winH = mc.method_22683().method_4506();

        // The scissor takes window pixels measured from the bottom, so the bottom edge fy1 is flipped
        // against the window height.
        RenderSystem.enableScissor(clipL, winH - fy1, clipR - clipL, fy1 - fy0);
        // Tints the icons with the fade alpha; opaque white is restored afterward so later drawing
        // is not tinted.
        g.method_51422(1.0F, 1.0F, 1.0F, alpha);

        // Starting at -1 and adding 2 keeps an icon entering on the left while another leaves on
        // the right.
        int count = (int) ((fx1 - fx0) / spacing) + 2;
        for (int i = -1; i < count; i++) {
            float mx = fx0 + i * spacing + shift;
            if (mx + size < clipL || mx > clipR) continue;
            // Subtracting the number of whole gaps scrolled gives each icon a fixed id as it
            // moves, so its hop phase stays the same; floorMod keeps the id non-negative.
            int id = Math.floorMod(i - (int) Math.floor(time * MUSHROOM_SPEED * s / spacing), 1000);
            // The absolute sine makes each icon bounce up by as much as 0.9 * s pixels.
            float hop = (float) Math.abs(Math.sin(time * 5.0 + id * 1.7)) * (float) (0.9 * s);
            int my = Math.round(yc - size / 2.0F + (float) (0.35 * s) - hop);
            g.method_25293(icon, Math.round(mx), my, size, size, 0F, 0F, 10, 10, 10, 10);
        }

        g.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableScissor();
    }

    /** Redraws the XP level number on top of the gauge. */
    private static void redrawXpLevel(class_332 g, class_310 mc, class_746 player) {
        // Skipped at level 0 or when the method_2913 check on field_1761 fails.
        if (mc.field_1761 == null || !mc.field_1761.method_2913() || player.field_7520 <= 0) return;
        String s = String.valueOf(player.field_7520);
        int x = (g.method_51421() - mc.field_1772.method_1727(s)) / 2;
        int y = g.method_51443() - 31 - 4;
        // black outline in four directions, then the green number
        g.method_51433(mc.field_1772, s, x + 1, y, 0, false);
        g.method_51433(mc.field_1772, s, x - 1, y, 0, false);
        g.method_51433(mc.field_1772, s, x, y + 1, 0, false);
        g.method_51433(mc.field_1772, s, x, y - 1, 0, false);
        g.method_51433(mc.field_1772, s, x, y, 0x80FF20, false);
    }

    /** Smooth gradient sampling with hermite easing for nicer segment joins. */
    private static int gradient(int[] colors, float p) {
        // Example: with 4 colours and p = -0.1, the wrapped value is 0.9, so q is 3.6 and i is 3.
        // That blends colours[3] into colours[0].
        float q = (((p % 1.0F) + 1.0F) % 1.0F) * colors.length;
        int i = (int) q;
        float f = q - i;
        // Smoothstep easing: f 0.6 becomes 0.648, and both ends are left unchanged.
        f = f * f * (3.0F - 2.0F * f);
        int a = colors[i % colors.length], b = colors[(i + 1) % colors.length];
        int r = (int) class_3532.method_16439(f, a >> 16 & 0xFF, b >> 16 & 0xFF);
        int gg = (int) class_3532.method_16439(f, a >> 8 & 0xFF, b >> 8 & 0xFF);
        int bb = (int) class_3532.method_16439(f, a & 0xFF, b & 0xFF);
        return r << 16 | gg << 8 | bb;
    }

    /** Linear gradient of two colours */
    private static int lerpRgb(int a, int b, float t) {
        // Clamping keeps t from extrapolating past either colour.
        t = class_3532.method_15363(t, 0.0F, 1.0F);
        int r = (int) class_3532.method_16439(t, a >> 16 & 0xFF, b >> 16 & 0xFF);
        int g = (int) class_3532.method_16439(t, a >> 8 & 0xFF, b >> 8 & 0xFF);
        int bl = (int) class_3532.method_16439(t, a & 0xFF, b & 0xFF);
        return r << 16 | g << 8 | bl;
    }

    private static int argb(float alpha, int rgb) {
        int a = class_3532.method_15340(Math.round(alpha * 255.0F), 0, 255);
        return a << 24 | (rgb & 0xFFFFFF);
    }

    /**
     * Multiplies the existing alpha by k, leaving the RGB bits unchanged.
     */
    private static int scaleAlpha(int argb, float k) {
        int a = (argb >>> 24) & 0xFF;
        int na = class_3532.method_15340(Math.round(a * k), 0, 255);
        return na << 24 | (argb & 0xFFFFFF);
    }
}
