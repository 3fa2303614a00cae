// Stand-in for Minecraft 1.20.1's DamageSources (class_8109): only what this mod calls.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48802(class_1657 player) { return of("player", player); }
    /** Host: a source of the vanilla damage type with this path. */
    public class_1282 of(String type, class_1297 attacker) { return new class_1282(new class_2960("minecraft", type), attacker); }
}
