// Stand-in for Minecraft 1.20.1's LookAtCustomerGoal (class_1364): plain, it never starts.
package net.minecraft;

public class class_1364 extends class_1352.Idle {
    /**
     * The argument is ignored here.
     */
    public class_1364(class_3988 merchant) {}
}
