// Stand-in for Minecraft 1.20.1's FleeEntityGoal (class_1338): plain, it never starts.
package net.minecraft;

public class class_1338<T extends class_1309> extends class_1352.Idle {
    /**
     * The arguments are ignored here.
     */
    public class_1338(class_1308 mob, Class<T> fleeFrom, float distance, double slowSpeed, double fastSpeed) {}
}
