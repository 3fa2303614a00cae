// Stand-in for Minecraft 1.20.1's EntityRenderer (class_897): only what this mod calls.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected class_897(class_5617.class_5618 context) {}

    public abstract class_2960 method_3931(T entity);
}
