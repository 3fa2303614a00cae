// Stand-in for Minecraft 1.20.1's SwimGoal (class_1347): plain, it never starts.
package net.minecraft;

public class class_1347 extends class_1352.Idle {
    /**
     * The argument is ignored here.
     */
    public class_1347(class_1308 mob) {}
}
