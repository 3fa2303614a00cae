// Stand-in for Minecraft 1.20.1's Block (class_2248): only what this mod calls.
package net.minecraft;

import java.util.*;

public class class_2248 extends class_4970 implements class_1935 {
    // host: block -> its item, filled by class_1747
    public static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();
    // host: members of each block tag
    public static final Map<class_6862<class_2248>, Set<class_2248>> TAGS = new HashMap<>();
    // host: every block state, its index being its raw id
    public static final List<class_2680> STATES = new ArrayList<>();

    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        field_10647 = builder.build(class_2680::new);
        STATES.addAll(field_10647.states);
        method_9590(field_10647.method_11664());
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {}

    protected final void method_9590(class_2680 state) { defaultState = state; }

    public final class_2680 method_9564() { return defaultState; }

    public class_5250 method_9518() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return class_2561.method_43471("block." + id.method_12836() + "." + id.method_12832());
    }

    // a box given in 1/16 of a block
    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return class_259.method_1081(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    public static int method_9507(class_2680 state) { return STATES.indexOf(state); }

    // whether the top of the block below pos (side given) holds a small centred square
    public static boolean method_20044(class_4538 world, class_2338 pos, class_2350 side) {
        return class_4970.class_4971.covers(world.method_8320(pos).method_26220(world, pos), side, 7 / 16.0, 9 / 16.0);
    }

    public boolean method_9542(class_2680 state) { return settings.ticksRandomly; }

    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {}

    public class_2680 method_9605(class_1750 context) { return method_9564(); }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {}

    // the break event (2001) lets clients show the breaking
    public void method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        world.method_8444(player, 2001, pos, method_9507(state));
    }

}
