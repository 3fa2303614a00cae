// Stand-in for Minecraft 1.20.1's FarmlandBlock (class_2344): only what this mod calls.
package net.minecraft;

public class class_2344 extends class_2248 {
    public static final class_2758 field_11009 = class_2758.method_11867("moisture", 0, 7);

    public class_2344(class_4970.class_2251 settings) { super(settings); }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11009); }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9541(0, 0, 0, 16, 15, 16);
    }

    // host: the blocks (a crop) that keep dry farmland under them, from the data's tag minecraft:maintains_farmland
    private static final class_6862<class_2248> MAINTAINS = new class_6862<>(new class_2960("block"), new class_2960("maintains_farmland"));

    // water within 4 blocks around (same level or one up) keeps it moist; else it dries one step, and dry farmland
    // with nothing of the tag above turns to dirt
    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Any fluid counts as water and rain is ignored; Minecraft wants water nearby or rain
        // above.
        boolean wet = false;
        for (class_2338 p : class_2338.method_10097(pos.method_10069(-4, 0, -4), pos.method_10069(4, 1, 4)))
            wet |= !world.method_8320(p).method_26227().method_15769();
        int moisture = state.method_11654(field_11009);
        if (wet && moisture < 7) world.method_8652(pos, state.method_11657(field_11009, 7), 2);
        else if (!wet && moisture > 0) world.method_8652(pos, state.method_11657(field_11009, moisture - 1), 2);
        else if (!wet && !world.method_8320(pos.method_10084()).method_26164(MAINTAINS)) world.method_8501(pos, class_2246.DIRT.method_9564());
    }
}
