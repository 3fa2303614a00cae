// Stand-in for Minecraft 1.20.1's EntityAttributes (class_5134): only what this mod calls.
package net.minecraft;

public class class_5134 {
    public static final class_1320 field_23716 = new class_1320(20);
    public static final class_1320 field_23717 = new class_1320(32);
    public static final class_1320 field_23719 = new class_1320(0.7);
}
