// Stand-in for Minecraft 1.20.1's RenderLayer (class_1921): named layers, one per texture.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1921 {
    private static final Map<String, class_1921> LAYERS = new HashMap<>();
    public final String name;
    public final class_2960 texture;

    private class_1921(String name, class_2960 texture) { this.name = name; this.texture = texture; }

    private static class_1921 of(String name, class_2960 texture) {
        return LAYERS.computeIfAbsent(name + (texture == null ? "" : ":" + texture), k -> new class_1921(name, texture));
    }

    public static class_1921 method_23583() { return of("translucent", null); }
    public static class_1921 method_23581() { return of("cutout", null); }
    public static class_1921 method_23578(class_2960 texture) { return of("entity_cutout_no_cull", texture); }

    public String toString() { return name + (texture == null ? "" : "(" + texture + ")"); }
}
