// Stand-in for Minecraft 1.20.1's AbstractBlock (class_4970): only what this mod calls.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    public final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    public class_1792 method_8389() { return class_2248.BLOCK_ITEMS.get(this); }

    public boolean method_9498(class_2680 state) { return false; }

    public int method_9572(class_2680 state, class_1937 world, class_2338 pos) { return 0; }

    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {}

    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {}

    /**
     * Here a path passes only where the collision shape is empty, whatever the type; Minecraft
     * lets land and air paths through any block that is not a full cube and water paths only
     * through water.
     */
    public boolean method_9516(class_2680 state, class_1922 world, class_2338 pos, class_10 type) {
        return method_9549(state, world, pos, class_3726.method_16194()).method_1110();
    }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1081(0, 0, 0, 1, 1, 1);
    }

    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? method_9530(state, world, pos, context) : class_259.method_1073();
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    // a block that carries a block entity loses it when another block takes its place
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (this instanceof class_2343 && !newState.method_27852(state.method_26204())) world.removeBlockEntity(pos);
    }

    public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean moved) {}

    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { return true; }

    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbor, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    public void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 from, class_2338 fromPos, boolean notify) {}

    // what the block's loot table (NAMESPACE:blocks/PATH) gives for this state; nothing without one
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        class_2960 id = class_7923.field_41175.method_10221((class_2248) this);
        class_52 table = builder.world.method_8503().lootTables.get(new class_2960(id.method_12836(), "blocks/" + id.method_12832()));
        return table == null ? List.of() : table.roll(builder.world.field_9229, state);
    }

    public class_2680 method_9569(class_2680 state, class_2415 mirror) { return state; }

    public class_2680 method_9598(class_2680 state, class_2470 rotation) { return state; }

    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    public boolean method_9616(class_2680 state, class_1750 context) {
        class_1799 stack = context.method_8041();
        return settings.replaceable && (stack.method_7960() || stack.method_7909() != method_8389());
    }

    public static class class_2251 {
        public ToIntFunction<class_2680> luminance = s -> 0;
        public boolean collidable = true, ticksRandomly, opaque = true, replaceable, liquid;

        public static class_2251 method_9637() { return new class_2251(); }

        /**
         * This and the hardness, map colour and piston behaviour setters store nothing in this
         * stub, where Minecraft keeps each value.
         */
        public class_2251 method_9626(class_2498 sounds) { return this; }

        public class_2251 method_9629(float hardness, float resistance) { return this; }

        public class_2251 method_9632(float strength) { return method_9629(strength, strength); }

        public class_2251 method_9618() { return method_9632(0); }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }

        public class_2251 method_9634() { collidable = false; opaque = false; return this; }

        public class_2251 method_9640() { ticksRandomly = true; return this; }

        public class_2251 method_22488() { opaque = false; return this; }

        public class_2251 method_31710(class_3620 color) { return this; }

        public class_2251 method_50012(class_3619 behavior) { return this; }

        // host: settings of vanilla blocks the mod never names
        public class_2251 replaceable() { replaceable = true; return this; }

        public class_2251 liquid() { liquid = true; return method_9634().replaceable(); }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) { super(block, entries); }

        private class_2680 self() { return (class_2680) this; }

        public class_2248 method_26204() { return owner; }

        public boolean method_27852(class_2248 block) { return owner == block; }

        /**
         * Only plain air counts here; Minecraft also treats cave air and void air as air.
         */
        public boolean method_26215() { return owner == class_2246.field_10124; }

        public boolean method_26164(class_6862<class_2248> tag) {
            return class_2248.TAGS.getOrDefault(tag, java.util.Set.of()).contains(owner);
        }

        public boolean method_26166(class_1750 context) { return owner.method_9616(self(), context); }

        public boolean method_26184(class_4538 world, class_2338 pos) { return owner.method_9558(self(), world, pos); }

        public class_2680 method_26186(class_2470 rotation) { return owner.method_9598(self(), rotation); }

        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return owner.method_9549(self(), world, pos, class_3726.method_16194());
        }

        public class_3610 method_26227() { return new class_3610(owner.settings.liquid); }

        public boolean method_26206(class_1922 world, class_2338 pos, class_2350 side) {
            // One box must cover the whole face here; Minecraft tests the combined shape's face,
            // so a face filled by several boxes counts there but not in this stub.
            return covers(method_26220(world, pos), side, 0, 1);
        }

        public boolean method_26216(class_1922 world, class_2338 pos) {
            return owner.settings.opaque && covers(method_26220(world, pos), null, 0, 1);
        }

        // host: light this state gives off
        public int luminance() { return owner.settings.luminance.applyAsInt(self()); }

        // host: whether one box of the shape reaches the given side (any side when null) and spans lo..hi across it
        static boolean covers(class_265 shape, class_2350 side, double lo, double hi) {
            int axis = side == null ? -1 : side == class_2350.field_11033 || side == class_2350.field_11036 ? 1
                    : side == class_2350.field_11043 || side == class_2350.field_11035 ? 2 : 0;
            boolean high = side == class_2350.field_11036 || side == class_2350.field_11035 || side == class_2350.field_11034;
            boolean[] found = {false};
            shape.method_1089((x1, y1, z1, x2, y2, z2) -> {
                double[] a = {x1, y1, z1}, b = {x2, y2, z2};
                boolean ok = true;
                for (int i = 0; i < 3; i++)
                    ok &= i == axis ? (high ? b[i] >= 1 : a[i] <= 0) : axis < 0 ? a[i] <= 0 && b[i] >= 1 : a[i] <= lo && b[i] >= hi;
                found[0] |= ok;
            });
            return found[0];
        }
    }
}
