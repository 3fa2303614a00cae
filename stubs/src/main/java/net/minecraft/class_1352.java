// Stand-in for Minecraft 1.20.1's Goal (class_1352): only what this mod calls.
package net.minecraft;

public abstract class class_1352 {
    public abstract boolean method_6264();
    public boolean shouldContinue() { return method_6264(); }
    public void start() {}
    public void tick() {}
    public void stop() {}

    /** Host: the vanilla goals stand in plain: they never start. */
    public static class Idle extends class_1352 {
        @Override public boolean method_6264() { return false; }
    }
}
