// Stand-in for Minecraft 1.20.1's SpawnHelper (class_1948): only what this mod calls.
package net.minecraft;

public class class_1948 {
    /** On the ground: a full solid top below, and the entity's height of free space (no collision, no fluid) above it. */
    public static boolean method_8660(class_1317.class_1319 location, class_4538 world, class_2338 pos, class_1299<?> type) {
        // Every location kind counts as on the ground, unlike Minecraft.
        class_2338 below = pos.method_10074();
        if (!world.method_8320(below).method_26206(world, below, class_2350.field_11036)) return false;
        for (int i = 0; i < Math.max(1, (int) Math.ceil(type.dims.height)); i++) {
            class_2338 p = pos.method_10086(i);
            class_2680 s = world.method_8320(p);
            if (!s.method_26220(world, p).method_1110() || !s.method_26227().method_15769()) return false;
        }
        return true;
    }
}
