// Stand-in for Minecraft 1.20.1's ItemScatterer (class_1264): only what this mod calls.
package net.minecraft;

public class class_1264 {
    /** Drops every non-empty stack of the inventory as an item entity at the block. */
    public static void method_5451(class_1937 world, class_2338 pos, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            // Minecraft splits stacks with random offsets.
            if (!stack.method_7960())
                world.method_8649(new class_1542(world, pos.x + 0.5, pos.y + 0.5, pos.z + 0.5, stack.method_7972()));
        }
    }
}
