// Stand-in for Minecraft 1.20.1's WorldView (class_4538): only what this mod calls.
package net.minecraft;

public interface class_4538 extends class_1920, class_1941, class_5539 {
    /** The lowest y above every block the heightmap type counts, in the column x, z. */
    default int method_8624(class_2902.class_2903 type, int x, int z) {
        for (int y = method_31600() - 1; y >= method_31607(); y--)
            if (type.test(this, new class_2338(x, y, z))) return y + 1;
        return method_31607();
    }

    default boolean method_22340(class_2338 pos) { return !method_31606(pos); }

    default boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }
}
