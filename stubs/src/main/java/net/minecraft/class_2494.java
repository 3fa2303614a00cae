// Stand-in for Minecraft 1.20.1's NbtFloat (class_2494): only what this mod calls.
package net.minecraft;

public class class_2494 extends NbtValue {
    private class_2494(float f) { super(5, f); }

    public static class_2494 method_23244(float f) { return new class_2494(f); }
}
