// Stand-in for Minecraft 1.20.1's EscapeDangerGoal (class_1374): plain, it never starts.
package net.minecraft;

public class class_1374 extends class_1352.Idle {
    /**
     * The arguments are ignored here.
     */
    public class_1374(class_1308 mob, double speed) {}
}
