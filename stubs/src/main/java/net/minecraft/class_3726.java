// Stand-in for Minecraft 1.20.1's ShapeContext (class_3726): only what this mod calls.
package net.minecraft;

public class class_3726 {
    private static final class_3726 ABSENT = new class_3726();

    protected class_3726() {}

    public static class_3726 method_16194() { return ABSENT; }
}
