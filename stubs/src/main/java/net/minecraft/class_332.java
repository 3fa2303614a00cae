// Stand-in for Minecraft 1.20.1's DrawContext (class_332): draws nothing, records each call with coordinates
// transformed by its matrix stack, its colour and the shader colour at the time.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector4f;

public class class_332 {
    /** One recorded draw: kind (fill, texture, item, text, tooltip), screen-space corners, ARGB colour, what. */
    public record Op(String kind, float x1, float y1, float x2, float y2, int color, Object what, float[] shaderColor) {}

    public final List<Op> ops = new ArrayList<>();
    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private float[] shaderColor = {1, 1, 1, 1};

    public class_332(class_310 client) { this.client = client; }

    private void record(String kind, float x1, float y1, float x2, float y2, int color, Object what) {
        Vector4f a = matrices.method_23760().method_23761().transform(new Vector4f(x1, y1, 0, 1));
        Vector4f b = matrices.method_23760().method_23761().transform(new Vector4f(x2, y2, 0, 1));
        ops.add(new Op(kind, a.x, a.y, b.x, b.y, color, what, shaderColor));
    }

    public class_4587 method_51448() { return matrices; }
    public int method_51421() { return client.method_22683().scaledWidth(); }
    public int method_51443() { return client.method_22683().scaledHeight(); }
    public void method_51422(float r, float g, float b, float a) { shaderColor = new float[]{r, g, b, a}; }
    public void method_51741(Runnable r) { r.run(); }

    /**
     * The game's fill reorders the corners before drawing, while this stub records them in the
     * order given.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) { record("fill", x1, y1, x2, y2, color, null); }

    public void method_49601(int x, int y, int w, int h, int color) {
        method_25294(x, y, x + w, y + 1, color);
        method_25294(x, y + h - 1, x + w, y + h, color);
        method_25294(x, y + 1, x + 1, y + h - 1, color);
        method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /** what = [texture, u, v, regionWidth, regionHeight, textureWidth, textureHeight]. */
    public void method_25293(class_2960 tex, int x, int y, int w, int h, float u, float v, int rw, int rh, int tw, int th) {
        record("texture", x, y, x + w, y + h, -1, List.of(tex, u, v, rw, rh, tw, th));
    }

    public void method_25302(class_2960 tex, int x, int y, int u, int v, int w, int h) {
        method_25293(tex, x, y, w, h, u, v, w, h, 256, 256);
    }

    public void method_51427(class_1799 stack, int x, int y) { record("item", x, y, x + 16, y + 16, -1, stack); }

    public int method_51433(class_327 tr, String s, int x, int y, int color, boolean shadow) {
        record(shadow ? "text_shadow" : "text", x, y, x + tr.method_1727(s), y + tr.fontHeight, color, s);
        return x + tr.method_1727(s) + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 tr, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(tr, text.getString(), x, y, color, shadow);
    }

    public void method_27534(class_327 tr, class_2561 text, int cx, int y, int color) {
        method_51439(tr, text, cx - tr.method_27525(text) / 2, y, color, true);
    }

    /** Placed right of and above the mouse, as the game does; what = the lines' strings. */
    public void method_51434(class_327 tr, List<class_2561> lines, int x, int y) {
        List<String> s = lines.stream().map(class_2561::getString).toList();
        int w = s.stream().mapToInt(tr::method_1727).max().orElse(0);
        // The recorded box is only the widest line by 10 pixels a line, whereas the game pads it,
        // draws a background and border, and shifts the tooltip to stay on screen.
        record("tooltip", x + 12, y - 12, x + 12 + w, y - 12 + 10 * s.size(), -1, s);
    }
}
