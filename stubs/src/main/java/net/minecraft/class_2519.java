// Stand-in for Minecraft 1.20.1's NbtString (class_2519): only what this mod calls.
package net.minecraft;

public class class_2519 extends NbtValue {
    private class_2519(String s) { super(8, s); }

    public static class_2519 method_23256(String s) { return new class_2519(s); }
}
