// Stand-in for Minecraft 1.20.1's FeatureRendererContext (class_3883): only what this mod calls.
package net.minecraft;

public interface class_3883<T extends class_1297, M extends class_583<T>> {
    class_2960 method_3931(T entity);
}
