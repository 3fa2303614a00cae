// Stand-in for Minecraft 1.20.1's World (class_1937): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1936, class_8235 {
    public static final class_5321<class_2378<class_1937>> DIMENSION = class_5321.ofRegistry(new class_2960("minecraft", "dimension"));
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(DIMENSION, new class_2960("minecraft", "overworld"));
    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    protected final class_5321<class_1937> key;
    protected final class_1928 rules = new class_1928();
    protected long time;
    // host: block states (air when absent), light sources, block entities, entities, and what was played or marked
    public final Map<Long, class_2680> blocks = new HashMap<>();
    protected final Map<Long, Integer> lights = new HashMap<>();
    public final Map<Long, class_2586> blockEntities = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<Played> sounds = new ArrayList<>(), particles = new ArrayList<>(), events = new ArrayList<>();
    public final Set<Long> dirty = new HashSet<>(), updated = new HashSet<>();
    private int depth;

    public record Played(Object what, double x, double y, double z) {}

    protected class_1937(class_5321<class_1937> key, boolean isClient) {
        this.key = key;
        this.field_9236 = isClient;
    }

    public class_5321<class_1937> method_27983() { return key; }

    public class_1928 method_8450() { return rules; }

    public long method_8510() { return time; }

    /**
     * This is fixed for every dimension here, while Minecraft takes the height limits from the
     * dimension type.
     */
    public int method_31607() { return -64; }

    public int method_31600() { return 320; }

    public boolean method_31606(class_2338 pos) { return pos.y < method_31607() || pos.y >= method_31600(); }

    public boolean method_8477(class_2338 pos) { return !method_31606(pos); }

    @Override public class_2680 method_8320(class_2338 pos) {
        // Outside the height limit this gives plain air, while Minecraft gives void air there.
        class_2680 s = blocks.get(pos.method_10063());
        return s != null ? s : class_2246.field_10124.method_9564();
    }

    @Override public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos.method_10063()); }

    public void addBlockEntity(class_2586 be) {
        be.field_11863 = this;
        blockEntities.put(be.method_11016().method_10063(), be);
    }

    public void removeBlockEntity(class_2338 pos) { blockEntities.remove(pos.method_10063()); }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /** Flags: 1 neighbour updates, 2 client sync, 16 no shape updates of neighbours, 64 moved. */
    @Override public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (method_31606(pos)) return false;
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        pos = pos.method_10062();
        long k = pos.method_10063();
        if (state.method_26215()) blocks.remove(k); else blocks.put(k, state);
        int lum = state.luminance();
        if (lum > 0) lights.put(k, lum); else lights.remove(k);
        boolean moved = (flags & 64) != 0;
        if (!field_9236) old.method_26204().method_9536(old, this, pos, state, moved);
        if (state.method_26204() instanceof class_2343 p && method_8320(pos) == state) {
            class_2586 be = method_8321(pos);
            if (be == null) {
                be = p.method_10123(pos, state);
                if (be != null) addBlockEntity(be);
            } else be.setCachedState(state);
        }
        if (!field_9236 && method_8320(pos) == state) state.method_26204().method_9615(state, this, pos, old, moved);
        if ((flags & 2) != 0) method_8413(pos, old, state, flags);
        if (depth > 512) return true;
        depth++;
        if ((flags & 1) != 0) updateNeighbors(pos, state.method_26204());
        if ((flags & 16) == 0)
            for (class_2350 d : class_2350.values()) {
                class_2338 n = pos.method_10093(d);
                class_2680 ns = method_8320(n);
                class_2680 next = ns.method_26204().method_9559(ns, d.method_10153(), method_8320(pos), this, n, pos);
                if (next == ns) continue;
                // a neighbour update that turns a block to air breaks it with its drops, unless the flags hold 32
                if (next.method_26215() && (flags & 32) == 0 && !field_9236) breakBlock(n, true);
                else method_8652(n, next, flags & ~32);
            }
        depth--;
        return true;
    }

    /** Host: the block becomes air, then (when drop) what its loot gives, with its block entity, falls there. */
    public void breakBlock(class_2338 pos, boolean drop) {
        class_2680 st = method_8320(pos);
        class_2586 be = method_8321(pos);
        // Unlike Minecraft, no break event (2001) is sent, and a waterlogged block leaves air
        // rather than its fluid.
        method_8652(pos, class_2246.field_10124.method_9564(), 3);
        if (!drop) return;
        class_8567.class_8568 loot = new class_8567.class_8568((class_3218) this);
        if (be != null) loot.add(class_181.field_1228, be);
        for (class_1799 d : st.method_26204().method_9560(st, loot))
            method_8649(new class_1542(this, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, d));
    }

    public void updateNeighbors(class_2338 pos, class_2248 from) {
        for (class_2350 d : class_2350.values()) {
            class_2338 n = pos.method_10093(d);
            class_2680 ns = method_8320(n);
            ns.method_26204().method_9612(ns, this, n, from, pos, false);
        }
    }

    /**
     * Every non-air horizontal neighbour is told, while Minecraft tells only comparators and also
     * looks one block past a solid neighbour.
     */
    public void method_8455(class_2338 pos, class_2248 block) {
        for (int h = 0; h < 4; h++) {
            class_2338 n = pos.method_10093(class_2350.method_10139(h));
            class_2680 ns = method_8320(n);
            if (!ns.method_26215()) ns.method_26204().method_9612(ns, this, n, block, pos, false);
        }
    }

    public void method_8413(class_2338 pos, class_2680 old, class_2680 state, int flags) { updated.add(pos.method_10063()); }

    public void method_8524(class_2338 pos) { dirty.add(pos.method_10063()); }

    /** Plain rule: a redstone block beside the position powers it. */
    public boolean method_49803(class_2338 pos) {
        for (class_2350 d : class_2350.values()) if (method_8320(pos.method_10093(d)).method_27852(class_2246.REDSTONE_BLOCK)) return true;
        return false;
    }

    /** Plain rule: the sky is visible where no non-air block stands above. */
    @Override public boolean method_8311(class_2338 pos) {
        // Glass overhead hides the sky here, while Minecraft reads the sky light level, which
        // glass lets through.
        for (int y = pos.y + 1; y < method_31600(); y++)
            if (!method_8320(new class_2338(pos.x, y, pos.z)).method_26215()) return false;
        return true;
    }

    /** Sky light 15 where the sky is visible (less the darkness), else the strongest source, less 1 a block. */
    @Override public int method_22335(class_2338 pos, int ambientDarkness) {
        int light = method_8311(pos) ? 15 - ambientDarkness : 0;
        // No block between the source and the position stops the light here, while Minecraft's
        // light spreads around solid blocks.
        for (Map.Entry<Long, Integer> e : lights.entrySet()) {
            class_2338 p = class_2338.method_10092(e.getKey());
            light = Math.max(light, e.getValue() - Math.abs(p.x - pos.x) - Math.abs(p.y - pos.y) - Math.abs(p.z - pos.z));
        }
        return light;
    }

    @Override public boolean method_8628(class_2680 state, class_2338 pos, class_3726 context) {
        // The context is ignored and every living entity's box blocks placement, while Minecraft
        // uses the context for the shape.
        for (class_238 b : state.method_26220(this, pos).boxes) {
            class_238 box = b.offset(pos.x, pos.y, pos.z);
            for (class_1297 e : entities) if (e.method_5805() && e.method_5829().intersects(box)) return false;
        }
        return true;
    }

    @Override public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }

    @Override public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities)
            if (e != except && e.method_5829().intersects(box) && predicate.test(e)) out.add(e);
        return out;
    }

    @Override public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities)
            if (type.isInstance(e) && e.method_5829().intersects(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    @Override public List<? extends class_1657> method_18456() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p) out.add(p);
        return out;
    }

    @Override public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.x + 0.5, pos.y + 0.5, pos.z + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // The excepted player, category, volume and pitch are dropped, while Minecraft sends the
        // sound to nearby players other than the excepted one.
        sounds.add(new Played(sound, x, y, z));
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        sounds.add(new Played(sound, x, y, z));
    }

    @Override public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Played(effect, x, y, z));
    }

    @Override public void method_8444(class_1657 except, int eventId, class_2338 pos, int data) {
        events.add(new Played(eventId + ":" + data, pos.x, pos.y, pos.z));
    }
}
