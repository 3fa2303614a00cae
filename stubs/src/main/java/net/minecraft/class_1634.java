// Stand-in for Minecraft 1.20.1's VexEntity (class_1634): a plain hostile mob.
package net.minecraft;

public class class_1634 extends class_1308 implements class_1569 {
    /**
     * Vanilla's hostile-entity parent class is absent, so checks for it fail.
     */
    public class_1634(class_1299<? extends class_1634> type, class_1937 world) { super(type, world); }
}
