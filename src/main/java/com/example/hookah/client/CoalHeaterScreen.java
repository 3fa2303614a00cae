/*
 * Draws the coal heater's container screen: a panel with a heat bar and an arrow, both scaled by
 * the menu's heat fraction, the two labels, and a status line centred under the arrow. The render
 * method dims the world behind the screen. The superclass render then draws the panel, slots and
 * labels through the two overridden hooks, and afterwards item tooltips are drawn. The status
 * tooltip appears while the cursor is over the bar. The status text is rebuilt from the menu each
 * time it is needed, so it always follows the heater's current state.
 */
package com.example.hookah.client;

import com.example.hookah.CoalHeaterBlockEntity;
import com.example.hookah.CoalHeaterMenu;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

/**
 * Container screen for the coal heater GUI: a {@code 176x194} panel built from
 * {@code coal_heater.png}. The vertical heat bar along the right inner edge
 * fills bottom-up as the heater heats up and the arrow fills left to right by
 * the same fraction. Hovering the bar shows a status tooltip (no coal /
 * no power / heating N s / output full) so the player knows what the heater
 * is waiting for without guessing.
 */
@Environment(EnvType.CLIENT)
public class CoalHeaterScreen extends class_465<CoalHeaterMenu> {
    private static final class_2960 TEXTURE =
            new class_2960("hookah", "textures/gui/coal_heater.png");

    private static final int BAR_X = 157, BAR_Y = 19, BAR_W = 10, BAR_H = 72;
    private static final int FIRE_U = 176, FIRE_V = 0;
    private static final int ARROW_X = 77, ARROW_Y = 46, ARROW_W = 24, ARROW_H = 15;
    private static final int ARROW_U = 176, ARROW_V = 80;

    private static final int STATUS_Y = 82;
    private static final int STATUS_CENTER_X = 80;

    public CoalHeaterScreen(CoalHeaterMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = 194;
        this.field_25267 = 8;
        this.field_25268 = 4;
        // 194 - 93 puts the inventory label 101 px down the panel.
        this.field_25270 = this.field_2779 - 93;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        method_2380(graphics, mouseX, mouseY);
        // The hover box reaches one pixel past the bar on every side, so x runs from panel left +
        // 156 to + 166 and y from top + 18 to + 91.
        if (mouseX >= field_2776 + BAR_X - 1 && mouseX < field_2776 + BAR_X + BAR_W + 1
                && mouseY >= field_2800 + BAR_Y - 1 && mouseY < field_2800 + BAR_Y + BAR_H + 1) {
            graphics.method_51434(this.field_22793, List.of(status()), mouseX, mouseY);
        }
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.field_2776, y = this.field_2800;
        graphics.method_25302(TEXTURE, x, y, 0, 0, this.field_2792, this.field_2779);

        float f = this.field_2797.heatFraction();
        // With f = 0.5, h is 36. The fill is drawn upward from the bar's bottom and samples the
        // lowest 36 rows of the fire sprite, so both bottoms line up. A height of zero skips the
        // draw.
        int h = Math.round(BAR_H * f);
        if (h > 0) {
            graphics.method_25302(TEXTURE, x + BAR_X, y + BAR_Y + BAR_H - h, FIRE_U, FIRE_V + (BAR_H - h), BAR_W, h);
        }

        // The arrow uses the same fraction and is cropped from its right side, so f = 0.5 shows
        // the left 12 of its 24 pixels.
        int w = Math.round(ARROW_W * f);
        if (w > 0) {
            graphics.method_25302(TEXTURE, x + ARROW_X, y + ARROW_Y, ARROW_U, ARROW_V, w, ARROW_H);
        }
    }

    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        graphics.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 0xF2E6C8, false);
        graphics.method_51439(this.field_22793, this.field_29347,
                this.field_25269, this.field_25270, 0x404040, false);
        class_2561 status = status();
        // Subtracting half the text width from x = 80 centres the status line whatever its length.
        graphics.method_51439(this.field_22793, status,
                STATUS_CENTER_X - this.field_22793.method_27525(status) / 2, STATUS_Y, 0xFFFFFF, true);
    }

    private class_2561 status() {
        // The checks run in priority order, and the first one that matches decides the status.
        if (field_2797.coals() == 0)
            return class_2561.method_43471("gui.hookah.heater_no_coal").method_27692(class_124.field_1080);
        if (!field_2797.powered())
            return class_2561.method_43471("gui.hookah.heater_no_power").method_27692(class_124.field_1061);
        class_1799 out = field_2797.field_7761.get(CoalHeaterBlockEntity.SLOT_OUT).method_7677();
        // The output counts as full when the coals already in it would overflow the stack, for
        // example 60 + 5 > 64.
        if (!out.method_7960() && out.method_7947() + field_2797.coals() > out.method_7914())
            return class_2561.method_43471("gui.hookah.heater_full").method_27692(class_124.field_1054);
        // Adding 19 before dividing rounds ticks up to whole seconds, so 21 ticks shows 2 s, 20
        // shows 1 s and 0 shows 0 s.
        int sec = (field_2797.ticksLeft() + 19) / 20;
        return class_2561.method_43469("gui.hookah.heater_heating", sec)
                .method_27692(class_124.field_1065);
    }
}
