// Stand-in for Minecraft 1.20.1's Formatting (class_124): only what this mod calls.
package net.minecraft;

public enum class_124 {
    field_1054("yellow", 0xFFFF55), field_1061("red", 0xFF5555), field_1065("gold", 0xFFAA00),
    field_1080("gray", 0xAAAAAA), field_1067("bold", null);

    public final String name;
    /** RGB colour, or null for a style (bold). */
    public final Integer color;

    class_124(String name, Integer color) { this.name = name; this.color = color; }
}
