// Stand-in for Minecraft 1.20.1's DamageTypeTags (class_8103): only what this mod calls.
package net.minecraft;

public class class_8103 {
    public static final class_6862<Object> field_42246 = new class_6862<>(new class_2960("damage_type"), new class_2960("is_fire"));
}
