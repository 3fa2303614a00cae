// Stand-in for Minecraft 1.20.1's VindicatorEntity (class_1632): a plain hostile mob.
package net.minecraft;

public class class_1632 extends class_1308 implements class_1569 {
    /**
     * Vanilla's illager and raider parent classes are absent, so checks for them fail.
     */
    public class_1632(class_1299<? extends class_1632> type, class_1937 world) { super(type, world); }
}
