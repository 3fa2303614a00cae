// Stand-in for Minecraft 1.20.1's ParticleTypes (class_2398): only what this mod calls.
package net.minecraft;

public class class_2398 {
    public static final class_2396<class_2390> DUST = class_2378.method_10230(class_7923.field_41180, id("dust"), new class_2396<>(false));
    public static final class_2400 field_11201 = reg("heart");
    public static final class_2400 field_11203 = reg("poof");
    public static final class_2400 field_11204 = reg("cloud");
    public static final class_2400 field_11214 = reg("portal");
    public static final class_2400 field_11240 = reg("flame");
    public static final class_2400 field_11249 = reg("witch");
    public static final class_2400 field_11251 = reg("smoke");
    public static final class_2400 field_17430 = reg("campfire_cosy_smoke");
    public static final class_2400 field_22246 = reg("soul_fire_flame");
    public static final class_2400 field_23114 = reg("soul");
    public static final class_2400 field_23190 = reg("reverse_portal");
    public static final class_2400 field_27783 = reg("small_flame");
    public static final class_2400 field_28013 = reg("snowflake");
    public static final class_2400 field_29644 = reg("glow");

    private static class_2960 id(String path) { return new class_2960("minecraft", path); }

    private static class_2400 reg(String path) { return class_2378.method_10230(class_7923.field_41180, id(path), new class_2400(false)); }
}
