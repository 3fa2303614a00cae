// Stand-in for Minecraft 1.20.1's EntityAttributes (class_5134): only what this mod calls.
package net.minecraft;

public class class_5134 {
    public static final class_1320 field_23716 = new class_1320("attribute.name.generic.max_health", 20);
    public static final class_1320 field_23717 = new class_1320("attribute.name.generic.follow_range", 32);
    public static final class_1320 field_23719 = new class_1320("attribute.name.generic.movement_speed", 0.7);
}
