// Stand-in for Minecraft 1.20.1's DamageSource (class_1282): only what this mod calls.
package net.minecraft;

public class class_1282 {
    public final class_2960 type;
    final class_1297 attacker;

    public class_1282(class_2960 type, class_1297 attacker) { this.type = type; this.attacker = attacker; }

    public class_1297 method_5529() { return attacker; }
    public boolean method_48789(class_6862<?> tag) { return tag.contains(type); }
}
