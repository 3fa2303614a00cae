// Stand-in for Minecraft 1.20.1's EmptyEntityRenderer (class_6344): a renderer that draws nothing.
package net.minecraft;

public class class_6344<T extends class_1297> extends class_897<T> {
    public class_6344(class_5617.class_5618 context) { super(context); }

    /** Draws nothing, so it has no texture. */
    public class_2960 method_3931(T entity) { return null; }
}
