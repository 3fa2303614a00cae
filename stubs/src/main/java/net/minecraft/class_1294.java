// Stand-in for Minecraft 1.20.1's StatusEffects (class_1294): only what this mod calls.
package net.minecraft;

public class class_1294 {
    /**
     * These effects carry no attribute modifiers here; in Minecraft, speed, slowness, haste,
     * strength, weakness and luck change entity attributes.
     */
    public static final class_1291 field_5904 = reg("speed", class_4081.field_18271, 0x33EBFF);
    public static final class_1291 field_5909 = reg("slowness", class_4081.field_18272, 0x8BAFE0);
    public static final class_1291 field_5917 = reg("haste", class_4081.field_18271, 0xD9C043);
    public static final class_1291 field_5910 = reg("strength", class_4081.field_18271, 0xFFC700);
    public static final class_1291 field_5913 = reg("jump_boost", class_4081.field_18271, 0xFDFF84);
    public static final class_1291 field_5916 = reg("nausea", class_4081.field_18272, 0x551D4A);
    public static final class_1291 field_5924 = class_2378.method_10230(class_7923.field_41174, new class_2960("minecraft", "regeneration"),
            new class_1291(class_4081.field_18271, 0xCD5CAB) {
                @Override public boolean method_5552(int duration, int amplifier) { return duration % Math.max(1, 50 >> amplifier) == 0; }
                @Override public void method_5572(class_1309 entity, int amplifier) { entity.method_6025(1); }
            });
    public static final class_1291 field_5907 = reg("resistance", class_4081.field_18271, 0x9146F0);
    public static final class_1291 field_5918 = reg("fire_resistance", class_4081.field_18271, 0xFF9900);
    public static final class_1291 field_5905 = reg("invisibility", class_4081.field_18271, 0xF6F6F6);
    public static final class_1291 field_5925 = reg("night_vision", class_4081.field_18271, 0xC2FF66);
    public static final class_1291 field_5911 = reg("weakness", class_4081.field_18272, 0x484D48);
    public static final class_1291 field_5898 = reg("absorption", class_4081.field_18271, 0x2552A5);
    public static final class_1291 field_5926 = reg("luck", class_4081.field_18271, 0x59C106);
    public static final class_1291 field_5906 = reg("slow_falling", class_4081.field_18271, 0xF3CFB9);

    private static class_1291 reg(String id, class_4081 c, int color) {
        return class_2378.method_10230(class_7923.field_41174, new class_2960("minecraft", id), new class_1291(c, color));
    }
}
