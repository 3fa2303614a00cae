// Stand-in for Minecraft 1.20.1's BlockMirror (class_2415): only what this mod calls.
package net.minecraft;

public enum class_2415 {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The rotation that the mirror gives a block facing d: a half turn when d lies on the flipped axis. */
    public class_2470 method_10345(class_2350 d) {
        class_2350.class_2351 flipped = this == LEFT_RIGHT ? class_2350.class_2351.field_11051 : this == FRONT_BACK ? class_2350.class_2351.field_11048 : null;
        return d.method_10166() == flipped ? class_2470.CLOCKWISE_180 : class_2470.NONE;
    }
}
