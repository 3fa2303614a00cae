// Stand-in for Minecraft 1.20.1's BlockTags (class_3481): only what this mod calls.
package net.minecraft;

public class class_3481 {
    public static final class_6862<class_2248> field_29822 = new class_6862<>(new class_2960("block"), new class_2960("dirt"));
}
