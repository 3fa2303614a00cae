// Stand-in for Minecraft 1.20.1's StopFollowingCustomerGoal (class_1390): plain, it never starts.
package net.minecraft;

public class class_1390 extends class_1352.Idle {
    /**
     * The argument is ignored here.
     */
    public class_1390(class_3988 merchant) {}
}
