// Stand-in for Minecraft 1.20.1's Path (class_11): a straight line to its target.
package net.minecraft;

public class class_11 {
    public final class_243 target;
    public final double reach;

    public class_11(class_243 target, double reach) { this.target = target; this.reach = reach; }
}
