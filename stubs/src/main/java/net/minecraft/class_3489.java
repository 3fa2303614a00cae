// Stand-in for Minecraft 1.20.1's ItemTags (class_3489): only what this mod calls.
package net.minecraft;

public class class_3489 {
    public static final class_6862<class_1792> field_42614 = new class_6862<>(new class_2960("item"), new class_2960("pickaxes"));
}
