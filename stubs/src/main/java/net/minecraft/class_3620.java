// Stand-in for Minecraft 1.20.1's MapColor (class_3620): only what this mod calls.
package net.minecraft;

public class class_3620 {
    public static final class_3620 field_16004 = new class_3620();
    public static final class_3620 field_16005 = new class_3620();
    public static final class_3620 field_16009 = new class_3620();
    public static final class_3620 field_33532 = new class_3620();
}
