// Stand-in for Minecraft 1.20.1's VertexFormats (class_290): only what this mod calls.
package net.minecraft;

public class class_290 {
    public static final class_293 field_1584 = new class_293("position_texture_color_light");
}
