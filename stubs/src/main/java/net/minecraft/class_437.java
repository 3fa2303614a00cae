// Stand-in for Minecraft 1.20.1's Screen (class_437): a titled screen with drawable, clickable children.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4068, class_364 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789, field_22790;
    public final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) { field_22785 = title; }

    /** Host: opened by the client at the given scaled size. */
    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_364 & class_4068> T method_37063(T child) { children.add(child); return child; }

    public boolean method_25421() { return true; }
    public void method_25419() { field_22787.method_1507(null); }
    /**
     * This stub always fills the screen with one flat colour, while Minecraft draws a darkening
     * gradient over a world and a tiled texture otherwise.
     */
    public void method_25420(class_332 g) { g.method_25294(0, 0, field_22789, field_22790, 0xC0101010); }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        for (class_364 c : children) ((class_4068) c).method_25394(g, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double x, double y, int button) {
        for (class_364 c : children) if (c.method_25402(x, y, button)) return true;
        return false;
    }
}
