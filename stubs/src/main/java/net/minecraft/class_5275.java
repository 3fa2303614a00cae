// Stand-in for Minecraft 1.20.1's Dismounting (class_5275): only what this mod calls.
package net.minecraft;

public class class_5275 {
    /** The spot has room for the entity's height and something to stand on below; else null. */
    public static class_243 method_30769(class_1299<?> type, class_1941 world, class_2338 pos, boolean ignoreInvisibleWalls) {
        for (int i = 0; i < Math.max(1, Math.ceil(type.dims.height)); i++)
            if (!free(world, pos.method_10086(i))) return null;
        if (free(world, pos.method_10074())) return null;
        return class_243.method_24955(pos);
    }

    private static boolean free(class_1941 world, class_2338 p) { return world.method_8320(p).method_26220(world, p).method_1110(); }
}
