// Stand-in for Minecraft 1.20.1's WanderAroundFarGoal (class_1394): plain, it never starts.
package net.minecraft;

public class class_1394 extends class_1352.Idle {
    /**
     * The arguments are ignored here.
     */
    public class_1394(class_1308 mob, double speed) {}
}
