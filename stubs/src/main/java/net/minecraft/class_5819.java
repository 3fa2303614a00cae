// Stand-in for Minecraft 1.20.1's Random (class_5819): only what this mod calls.
package net.minecraft;

public class class_5819 extends java.util.Random {
    public class_5819(long seed) { super(seed); }

    public static class_5819 method_43047() { return new class_5819(System.nanoTime()); }
    public int method_43048(int bound) { return nextInt(bound); }
    public boolean method_43056() { return nextBoolean(); }
    public float method_43057() { return nextFloat(); }
    public double method_43058() { return nextDouble(); }
}
