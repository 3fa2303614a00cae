package com.example.hookah;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_5819;

/**
 * Where the smoke goes: a cellular automaton on the block grid. Every
 * {@link #STEP_TICKS} ticks each cell decays (much faster under open sky),
 * occasionally emits a wisp of its dominant flavour, and passes a share of its
 * mass to passable neighbours — most upward, some sideways, least downward.
 * The rest stays in the cell.
 *
 * <p>Smoke never enters a solid block or a fluid.
 */
public final class SmokeField {
    /** Ticks between field steps. */
    private static final int STEP_TICKS = 10;
    /**
     * Per step of 10 ticks, indoors smoke keeps 99% of its mass.
     */
    private static final float DECAY_INDOORS = 0.99F;
    /** Smoke under open sky thins far faster than under a roof. */
    private static final float DECAY_OUTDOORS = 0.80F;
    private static final float RATE_SIDE = 0.06F;
    private static final float RATE_UP = 0.07F;
    /**
     * Rates sum to at most 0.07+0.04+4*0.06=0.35, so a cell with all neighbours open keeps 65%
     * before decay.
     */
    private static final float RATE_DOWN = 0.04F;
    /** Wisp chance per unit of local density, capped by {@link #EMIT_MAX}. */
    private static final float EMIT_PER_DENSITY = 0.9F;
    private static final float EMIT_MAX = 0.5F;
    /**
     * Hard cap on tracked cells per world: the simulation is O(cells). When
     * exceeded, the least dense cells drop first.
     */
    private static final int MAX_CELLS = 1500;
    /** Per-cell density cap, so repeated sources can't pile up without bound. */
    private static final float MAX_DENSITY = 3.0F;
    /**
     * Cells whose decayed total falls below this are dropped rather than tracked.
     */
    private static final float MIN_DENSITY = 0.015F;

    /** Smoke mass broken down by flavour (indexed by {@link TobaccoType#ordinal}). */
    private static final class Cell {
        /**
         * Indexed by flavour ordinal, so the array length must match the number of flavours.
         */
        final float[] m = new float[TobaccoType.COUNT];

        float total() {
            float s = 0;
            for (float v : m) s += v;
            return s;
        }

        /** Adds {@code f} times another cell's composition into this one. */
        void addScaled(Cell o, float f) {
            for (int i = 0; i < m.length; i++) m[i] += o.m[i] * f;
        }

        int dominant() {
            int best = 0;
            // Ties go to the lowest index.
            for (int i = 1; i < m.length; i++) if (m[i] > m[best]) best = i;
            return best;
        }

        /** Keeps the mix bounded in proportion, preserving the flavour share. */
        void clamp() {
            float t = total();
            if (t > MAX_DENSITY) {
                float k = MAX_DENSITY / t;
                for (int i = 0; i < m.length; i++) m[i] *= k;
            }
        }
    }

    /**
     * Static and keyed by dimension, so each world has its own field; cleared only by clear().
     */
    private static final Map<class_5321<class_1937>, Map<Long, Cell>> FIELDS = new HashMap<>();

    private SmokeField() {
    }

    public static void clear() {
        FIELDS.clear();
    }

    /** Smoke occupies only loaded, in-height cells free of collision and fluid. */
    private static boolean passable(class_3218 world, class_2338 pos) {
        // Out-of-height and unloaded positions are never passable, so smoke does not load chunks.
        if (world.method_31606(pos) || !world.method_22340(pos)) return false;
        class_2680 state = world.method_8320(pos);
        return state.method_26220(world, pos).method_1110()
                && state.method_26227().method_15769();
    }

    /** Drops smoke into a cell — the exhale's source term. */
    public static void add(class_3218 world, class_2338 pos, TobaccoType type, float amount) {
        if (!passable(world, pos)) return;
        Map<Long, Cell> field = FIELDS.computeIfAbsent(world.method_27983(), d -> new HashMap<>());
        Cell c = field.computeIfAbsent(pos.method_10063(), k -> new Cell());
        // Total is clamped to MAX_DENSITY after adding, scaling all flavours alike.
        c.m[type.ordinal()] += amount;
        c.clamp();
    }

    /**
     * Spreads {@code totalMass} of {@code type} evenly over cells along a ray
     * from {@code origin}, one sample per unit of {@code dir}, stopping at the
     * first cell smoke can't occupy.
     */
    public static void addAlongRay(class_3218 world, class_243 origin, class_243 dir,
                                   double length, float totalMass, TobaccoType type) {
        // At least one sample; a length of 2.3 gives 3 cells, each receiving a third of the mass.
        int steps = Math.max(1, (int) Math.ceil(length));
        float per = totalMass / steps;
        for (int i = 0; i < steps; i++) {
            // Samples at the middle of each unit step, at 0.5, 1.5, 2.5 along dir.
            class_2338 bp = class_2338.method_49638(origin.method_1019(dir.method_1021(0.5 + i)));
            if (!passable(world, bp)) return;
            add(world, bp, type, per);
        }
    }

    public static void tick(class_3218 world) {
        if (world.method_8510() % STEP_TICKS != 0) return;
        Map<Long, Cell> field = FIELDS.get(world.method_27983());
        if (field == null || field.isEmpty()) return;
        class_5819 rnd = world.field_9229;

        // Writes go to a new map, so every cell spreads from last step's values regardless of
        // iteration order.
        Map<Long, Cell> next = new HashMap<>(field.size() * 2);
        for (Map.Entry<Long, Cell> e : field.entrySet()) {
            class_2338 pos = class_2338.method_10092(e.getKey());
            if (!passable(world, pos)) continue;   // a wall was built here
            Cell c = e.getValue();
            // Under a roof smoke lingers; under open sky it thins sharply.
            boolean outdoors = world.method_8311(pos);
            float decay = outdoors ? DECAY_OUTDOORS : DECAY_INDOORS;
            float d = c.total() * decay;
            // The check uses the decayed total, so a cell under the limit vanishes along with its
            // share for neighbours.
            if (d < MIN_DENSITY) continue;       // dissipated

            emit(world, pos, d, c.dominant(), rnd);

            // Whatever doesn't move to a neighbour stays in the cell.
            float remaining = 1.0F;
            for (class_2350 dir : class_2350.values()) {
                class_2338 n = pos.method_10093(dir);
                if (!passable(world, n)) continue;   // wall: keep the mass here
                float rate = dir == class_2350.field_11036 ? RATE_UP
                        : dir == class_2350.field_11033 ? RATE_DOWN : RATE_SIDE;
                // Each neighbour gets this share of the source cell, scaled by decay; neighbours
                // may gather from several cells.
                next.computeIfAbsent(n.method_10063(), k -> new Cell()).addScaled(c, rate * decay);
                remaining -= rate;
            }
            // The cell keeps whatever no open neighbour took, also decayed; a fully enclosed cell
            // keeps all of it.
            next.computeIfAbsent(e.getKey(), k -> new Cell()).addScaled(c, remaining * decay);
        }
        // Over the cap, evict the least dense cells first.
        if (next.size() > MAX_CELLS) {
            List<Map.Entry<Long, Cell>> byMass = new ArrayList<>(next.entrySet());
            // Sorted ascending, so the thinnest cells are removed until exactly MAX_CELLS remain.
            byMass.sort(Comparator.comparingDouble(en -> en.getValue().total()));
            for (int i = 0, drop = byMass.size() - MAX_CELLS; i < drop; i++) {
                next.remove(byMass.get(i).getKey());
            }
        }
        // Clamped after merging, since gathered shares can exceed the cap.
        for (Cell c : next.values()) c.clamp();
        FIELDS.put(world.method_27983(), next);
    }

    /** Occasionally spawns a wisp of the cell's dominant flavour. */
    private static void emit(class_3218 world, class_2338 pos, float density, int typeIndex, class_5819 rnd) {
        // Chance is density times 0.9, capped at 0.5; a density of 0.3 gives 0.27.
        if (rnd.method_43057() >= Math.min(EMIT_MAX, density * EMIT_PER_DENSITY)) return;
        TobaccoType type = TobaccoType.values()[typeIndex];
        world.method_14199(type.particle(),
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                1, 0.35, 0.3, 0.35, 0.0);
    }
}
