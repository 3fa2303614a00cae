// Stand-in for Minecraft 1.20.1's PoolStructurePiece (class_3790): only what this mod calls.
package net.minecraft;

public class class_3790 {
    private final class_3784 element;

    public class_3790(class_3784 element) { this.element = element; }

    public class_3784 method_16644() { return element; }
}
