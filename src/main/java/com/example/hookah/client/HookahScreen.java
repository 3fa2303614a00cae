/*
 * Container screen for the hookah menu. It draws the panel, a coal bar and a tobacco bar from the
 * menu's coal fraction and tobacco units, and an enlarged icon of the hookah item that matches the
 * menu's style. On top of the normal slot tooltips, hover checks against the same bar and icon
 * rectangles add tooltips for remaining burn time, tobacco units, and the style name with its
 * smoker count.
 */
package com.example.hookah.client;

import com.example.hookah.HookahMenu;
import com.example.hookah.HookahMod;
import com.example.hookah.HookahStyle;
import com.example.hookah.TobaccoItem;
import com.example.hookah.TobaccoType;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class HookahScreen extends class_465<HookahMenu> {

    private static final class_2960 TEXTURE =
            new class_2960("hookah", "textures/gui/hookah.png");

    private static final int COAL_BAR_X = 157, COAL_BAR_Y = 19, COAL_BAR_W = 10, COAL_BAR_H = 72;
    private static final int FIRE_U = 176, FIRE_V = 0;
    private static final int TOBACCO_BAR_X = 53, TOBACCO_BAR_Y = 41, TOBACCO_BAR_W = 16, TOBACCO_BAR_H = 2;
    private static final int ICON_X = 87, ICON_Y = 24, ICON_SCALE = 4;

    public HookahScreen(HookahMenu handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // The panel is 176 by 194 pixels; the title sits at (8, 4), and the inventory label is at
        // y = 101.
        field_2792 = 176;
        field_2779 = 194;
        field_25267 = 8;
        field_25268 = 4;
        field_25270 = 101;
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        method_25420(g);
        super.method_25394(g, mouseX, mouseY, partialTick);
        method_2380(g, mouseX, mouseY);
        // Bar tooltips come after the slot tooltip, so they are drawn last.
        renderBarTooltips(g, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 g, float partialTick, int mouseX, int mouseY) {
        int x = field_2776;
        int y = field_2800;
        g.method_25302(TEXTURE, x, y, 0, 0, field_2792, field_2779);

        // coal bar, filled bottom-up by the remaining burn
        int h = Math.round(COAL_BAR_H * field_2797.coalFraction());
        if (h > 0) {
            // Both the screen y and the texture v start h pixels above the bar's bottom, so the
            // bar fills upward and shows the lower part of the fire strip.
            g.method_25302(TEXTURE, x + COAL_BAR_X, y + COAL_BAR_Y + COAL_BAR_H - h,
                    FIRE_U, FIRE_V + COAL_BAR_H - h, COAL_BAR_W, h);
        }

        // tobacco-left bar: two-tone green line
        class_1799 tobacco = field_2797.tobacco();
        if (!tobacco.method_7960()) {
            // The width is the share of MAX_UNITS held; for example, a quarter of the maximum
            // gives 4 of the 16 pixels.
            int w = Math.round(TOBACCO_BAR_W * TobaccoItem.units(tobacco) / (float) TobaccoType.MAX_UNITS);
            if (w > 0) {
                // A 1-pixel light green row drawn over a 1-pixel dark green row.
                g.method_25294(x + TOBACCO_BAR_X, y + TOBACCO_BAR_Y, x + TOBACCO_BAR_X + w, y + TOBACCO_BAR_Y + 1,
                        0xFF6BE36F);
                g.method_25294(x + TOBACCO_BAR_X, y + TOBACCO_BAR_Y + 1, x + TOBACCO_BAR_X + w, y + TOBACCO_BAR_Y + 2,
                        0xFF2F9E3C);
            }
        }

        // style icon: the matching hookah item, scaled up
        g.method_51448().method_22903();
        g.method_51448().method_46416(x + ICON_X, y + ICON_Y, 0);
        // The 16 px item is drawn four times larger (64 px), which matches the icon hover area
        // below.
        g.method_51448().method_22905(ICON_SCALE, ICON_SCALE, 1);
        g.method_51427(new class_1799(hookahItem(field_2797.style)), 0, 0);
        g.method_51448().method_22909();
    }

    @Override
    protected void method_2388(class_332 g, int mouseX, int mouseY) {
        // The title is drawn in a cream colour and the inventory label in grey, both without a
        // shadow.
        g.method_51439(field_22793, field_22785, field_25267, field_25268, 0xF2E6C8, false);
        g.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    private static class_1792 hookahItem(HookahStyle style) {
        return switch (style) {
            case HEART -> HookahMod.HOOKAH_HEART_ITEM;
            case SKULL -> HookahMod.HOOKAH_SKULL_ITEM;
            case ORIENTAL -> HookahMod.HOOKAH_ORIENTAL_ITEM;
            case AK47 -> HookahMod.HOOKAH_AK47_ITEM;
            case PACK_CLASSIC -> HookahMod.HOOKAH_CLASSIC_ITEM;
            case PACK_GOLD -> HookahMod.HOOKAH_GOLD_ITEM;
            case PACK_CRYSTAL -> HookahMod.HOOKAH_CRYSTAL_ITEM;
            case PACK_MECHANICAL -> HookahMod.HOOKAH_MECHANICAL_ITEM;
            case PACK_NETHERITE -> HookahMod.HOOKAH_NETHERITE_ITEM;
            // Any style not listed, including the base style, shows the base hookah item.
            default -> HookahMod.HOOKAH_ITEM;
        };
    }

    private boolean over(int mouseX, int mouseY, int x, int y, int w, int h) {
        // The rectangle is given relative to the panel's top-left corner and is half-open: the
        // right and bottom edges are outside.
        return mouseX >= field_2776 + x && mouseX < field_2776 + x + w && mouseY >= field_2800 + y && mouseY < field_2800 + y + h;
    }

    private void renderBarTooltips(class_332 g, int mouseX, int mouseY) {
        List<class_2561> lines = new ArrayList<>();
        // Each bar's hover area is padded by one pixel on every side, and the else-if chain shows
        // at most one tooltip.
        if (over(mouseX, mouseY, COAL_BAR_X - 1, COAL_BAR_Y - 1, COAL_BAR_W + 2, COAL_BAR_H + 2)) {
            int ticks = field_2797.burnTicks();
            if (ticks > 0) {
                int sec = ticks / 20;
                // Ticks are divided by 20 to get seconds, then split into minutes and zero-padded
                // seconds; for example, 1530 ticks gives 76 s, shown as 1 and 16.
                lines.add(class_2561.method_43469("gui.hookah.coal_burning", sec / 60, String.format("%02d", sec % 60)));
            } else {
                lines.add(class_2561.method_43471("gui.hookah.coal_out").method_27692(class_124.field_1080));
            }
        } else if (over(mouseX, mouseY, TOBACCO_BAR_X - 1, TOBACCO_BAR_Y - 1, TOBACCO_BAR_W + 2, TOBACCO_BAR_H + 2)) {
            class_1799 tobacco = field_2797.tobacco();
            if (!tobacco.method_7960()) {
                lines.add(class_2561.method_43469("gui.hookah.tobacco_left", TobaccoItem.units(tobacco), TobaccoType.MAX_UNITS));
            }
        } else if (over(mouseX, mouseY, ICON_X, ICON_Y, 16 * ICON_SCALE, 16 * ICON_SCALE) && field_2797.method_34255().method_7960()) {
            lines.add(field_22785);
            lines.add(class_2561.method_43469("gui.hookah.smokers", field_2797.style.hoses)
                    .method_27692(class_124.field_1080));
        }
        if (!lines.isEmpty()) {
            g.method_51434(field_22793, lines, mouseX, mouseY);
        }
    }
}
