// Stand-in for Minecraft 1.20.1's FluidState (class_3610): only what this mod calls.
package net.minecraft;

public class class_3610 {
    public final boolean water;

    public class_3610(boolean water) { this.water = water; }

    /**
     * Only water counts as a fluid here, while in the game any fluid other than the empty one
     * does.
     */
    public boolean method_15769() { return !water; }
}
