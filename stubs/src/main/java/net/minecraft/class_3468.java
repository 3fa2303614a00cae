// Stand-in for Minecraft 1.20.1's Stats (class_3468): only what this mod calls.
package net.minecraft;

public class class_3468 {
    public static final class_3448<class_2960> field_15419 = new class_3448<>();
    public static final class_2960 field_15428 = new class_2960("minecraft", "jump");
    public static final class_2960 field_15384 = new class_2960("minecraft", "talked_to_villager");
}
