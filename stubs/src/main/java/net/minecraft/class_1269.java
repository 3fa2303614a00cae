// Stand-in for Minecraft 1.20.1's ActionResult (class_1269): only what this mod calls.
package net.minecraft;

public enum class_1269 {
    SUCCESS, field_21466, field_5811, field_5814;

    public static class_1269 method_29236(boolean swingHand) { return swingHand ? SUCCESS : field_21466; }

    /** Host: SUCCESS and CONSUME end the use. */
    public boolean isAccepted() { return this == SUCCESS || this == field_21466; }
}
