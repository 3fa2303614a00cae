// Stand-in for Minecraft 1.20.1's LookAtEntityGoal (class_1361): plain, it never starts.
package net.minecraft;

public class class_1361 extends class_1352.Idle {
    /**
     * The arguments are ignored here.
     */
    public class_1361(class_1308 mob, Class<? extends class_1309> target, float range) {}
}
