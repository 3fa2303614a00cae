// Stand-in for Minecraft 1.20.1's BlockRotation (class_2470): only what this mod calls.
package net.minecraft;

public enum class_2470 {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public class_2350 method_10503(class_2350 d) {
        return d.horizontal < 0 ? d : class_2350.method_10139(d.horizontal + ordinal());
    }
}
