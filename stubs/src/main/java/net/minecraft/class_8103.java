// Stand-in for Minecraft 1.20.1's DamageTypeTags (class_8103): only what this mod calls.
package net.minecraft;

public class class_8103 {
    public static final class_6862<Object> field_42246 = new class_6862<>(new class_2960("damage_type"), new class_2960("is_fire"));

    static {
        for (String t : new String[]{"in_fire", "on_fire", "lava", "hot_floor", "fireball", "unattributed_fireball"}) field_42246.members().add(new class_2960("minecraft", t));
    }
}
