// Stand-in for Minecraft 1.20.1's Heightmap (class_2902): only what this mod calls.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        /** Counts blocks that block motion: a non-empty collision shape, or a fluid. */
        field_13197;

        public boolean test(class_1922 world, class_2338 pos) {
            class_2680 s = world.method_8320(pos);
            // Tests the collision shape; Minecraft tests the state's blocks-movement flag instead.
            return !s.method_26220(world, pos).method_1110() || !s.method_26227().method_15769();
        }
    }
}
