// Stand-in for Minecraft 1.20.1's HeightLimitView (class_5539): only what this mod calls.
package net.minecraft;

public interface class_5539 {
    int method_31607();
    int method_31600();

    default boolean method_31606(class_2338 pos) { return pos.y < method_31607() || pos.y >= method_31600(); }
}
