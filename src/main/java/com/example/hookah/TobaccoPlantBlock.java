/*
 * Models a two-block crop whose lower half carries all growth. Random ticks (method_9514) and the
 * interface methods at the end both go through grow, which ages the lower half and, from
 * DOUBLE_AGE on, writes an upper half with the same age above it. method_9558 decides whether each
 * half may stay, and method_9559 replaces a half that loses its support or partner, so the two
 * halves stay paired. Placement yields only a lone age-0 lower half, and lowerPos lets growth be
 * requested from either half.
 */
package com.example.hookah;

import net.minecraft.class_1309;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2320;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * The hookah tobacco plant: a crop growing on farmland that becomes two
 * blocks tall once it reaches {@link #DOUBLE_AGE}. Growth is driven by random
 * ticks and bone meal.
 */
public class TobaccoPlantBlock extends class_2320 implements class_2256 {
    public static final class_2758 AGE = class_2741.field_37654; // 0..4
    public static final int MAX_AGE = 4;
    public static final int DOUBLE_AGE = 3; // upper half appears at this age

    /**
     * Indexed directly by AGE, so it needs MAX_AGE + 1 entries. Sizes are in pixels: age 0 is a
     * 6x4x6 box centred on the block, and ages 3 and 4 are both full height.
     */
    private static final class_265[] LOWER_BY_AGE = new class_265[]{
            class_2248.method_9541(5.0, 0, 5.0, 11.0, 4, 11.0),   // sprout
            class_2248.method_9541(3.0, 0, 3.0, 13.0, 8, 13.0),
            class_2248.method_9541(2.0, 0, 2.0, 14.0, 15, 14.0),
            class_2248.method_9541(1.0, 0, 1.0, 15.0, 16, 15.0),
            class_2248.method_9541(1.0, 0, 1.0, 15.0, 16, 15.0)   // ripe
    };
    /**
     * Upper-half shapes picked in method_9530: UPPER_RIPE only at MAX_AGE, so an age-3 upper half
     * is 9 pixels tall and an age-4 one is 16.
     */
    private static final class_265 UPPER_YOUNG = class_2248.method_9541(3.0, 0, 3.0, 13.0, 9, 13.0);
    private static final class_265 UPPER_RIPE  = class_2248.method_9541(2.0, 0, 2.0, 14.0, 16, 14.0);

    public TobaccoPlantBlock(class_4970.class_2251 properties) {
        super(properties);
        // Starts as a lower half at age 0; AGE can only be set here because method_9515 registers
        // it.
        method_9590(field_10647.method_11664().method_11657(field_10929, class_2756.field_12607).method_11657(AGE, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{AGE});
        super.method_9515(builder);
    }

    private static boolean isLower(class_2680 state) {
        return state.method_11654(field_10929) == class_2756.field_12607;
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        // Ignores the context: whatever was clicked, a placed plant is the constructor's default
        // state, a lower half at age 0.
        return method_9564();
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        // placing never adds an upper half; it only appears through growth
    }

    @Override
    public boolean method_9616(class_2680 state, class_1750 context) {
        // Returns false for every state and context.
        return false;
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // An upper half is accepted only above this block's lower half at age DOUBLE_AGE or more.
        // An upper half over an age-2 lower half, or over any other block, fails.
        if (!isLower(state)) {
            class_2680 below = level.method_8320(pos.method_10074());
            return below.method_27852(this) && isLower(below) && below.method_11654(AGE) >= DOUBLE_AGE;
        }
        // A lower half is accepted on field_10362 at any age. On a block tagged field_29822 it is
        // accepted only at MAX_AGE, so an age-2 plant on such a block fails while an age-4 one
        // stays.
        class_2680 below = level.method_8320(pos.method_10074());
        if (below.method_27852(class_2246.field_10362)) return true;
        // a fully grown plant may also stand on blocks of this tag
        return state.method_11654(AGE) == MAX_AGE && below.method_26164(class_3481.field_29822);
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbor,
                                  class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Only a change from below re-runs the support check; a failing half becomes field_10124's
        // default state.
        if (direction == class_2350.field_11033 && !state.method_26184(level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        // Below DOUBLE_AGE no upper half exists, so the check is skipped. From DOUBLE_AGE on, the
        // lower half is also replaced when the block above is not this block, or is this block but
        // a lower half.
        if (direction == class_2350.field_11036 && isLower(state)
                && state.method_11654(AGE) >= DOUBLE_AGE
                && (!neighbor.method_27852(this) || isLower(neighbor))) {
            return class_2246.field_10124.method_9564(); // upper half is gone
        }
        return state;
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        if (isLower(state)) {
            return LOWER_BY_AGE[state.method_11654(AGE)];
        }
        return state.method_11654(AGE) >= MAX_AGE ? UPPER_RIPE : UPPER_YOUNG;
    }

    /**
     * Upper halves get no random ticks; their age changes only when grow rewrites them.
     */
    @Override
    public boolean method_9542(class_2680 state) { // random ticks only while the lower half is still growing
        return isLower(state) && state.method_11654(AGE) < MAX_AGE;
    }

    @Override
    public void method_9514(class_2680 lower, class_3218 level, class_2338 pos, class_5819 random) {
        class_2680 below = level.method_8320(pos.method_10074());
        // Growth by random tick needs field_10362 directly below and level.method_22335(pos, 0) of
        // at least 9.
        if (below.method_27852(class_2246.field_10362) && level.method_22335(pos, 0) >= 9) {
            // moist farmland grows the plant faster
            float speed = below.method_11654(class_2344.field_11009) > 0 ? 4.0F : 2.0F;
            // method_43048(n) yields 0..n-1, so with speed 4 the bound is (int) 6.25 + 1 = 7, a
            // 1-in-7 chance per tick; with speed 2 it is (int) 12.5 + 1 = 13, a 1-in-13 chance.
            if (random.method_43048((int) (25.0F / speed) + 1) == 0) {
                this.grow(level, lower, pos, 1);
            }
        }
    }

    // whether the lower half at pos may grow to newAge
    private boolean canGrow(class_4538 level, class_2338 pos, class_2680 lower, int newAge) {
        // A ripe plant can't grow further, and the lower half must stand on field_10362; the
        // tagged block from method_9558 is not enough.
        if (lower.method_11654(AGE) >= MAX_AGE) return false;
        if (!level.method_8320(pos.method_10074()).method_27852(class_2246.field_10362)) return false;
        if (newAge < DOUBLE_AGE) return true; // no upper half needed yet
        class_2680 above = level.method_8320(pos.method_10084());
        return above.method_26215() || above.method_27852(this);
    }

    // ages the lower half by steps and places the upper half once tall enough
    private void grow(class_3218 level, class_2680 lower, class_2338 pos, int steps) {
        // Clamped to MAX_AGE. Example: age 2 + 1 step = 3 reaches DOUBLE_AGE and triggers the
        // upper half.
        int newAge = Math.min(lower.method_11654(AGE) + steps, MAX_AGE);
        if (!canGrow(level, pos, lower, newAge)) return;
        // The lower half is aged before the upper half is written, so the upper half never sits
        // above a lower half younger than DOUBLE_AGE, which method_9558 rejects.
        level.method_8652(pos, lower.method_11657(AGE, newAge), 2);
        if (newAge >= DOUBLE_AGE) {
            // The upper half copies the lower half's age, which method_9530 uses to choose its
            // shape.
            level.method_8652(pos.method_10084(),
                    method_9564().method_11657(AGE, newAge).method_11657(field_10929, class_2756.field_12609),
                    3);
        }
    }

    @Nullable
    private class_2338 lowerPos(class_4538 level, class_2338 pos, class_2680 state) {
        if (isLower(state)) return pos;
        class_2680 below = level.method_8320(pos.method_10074());
        return below.method_27852(this) && isLower(below) ? pos.method_10074() : null;
    }

    @Override
    public boolean method_9651(class_4538 level, class_2338 pos, class_2680 state, boolean isClient) {
        // Works from either half: growth is judged on the lower half's state, read from the level,
        // one age step ahead. isClient is not used.
        class_2338 lower = lowerPos(level, pos, state);
        if (lower == null) return false;
        class_2680 s = level.method_8320(lower);
        return canGrow(level, lower, s, s.method_11654(AGE) + 1);
    }

    @Override
    public boolean method_9650(class_1937 level, class_5819 random, class_2338 pos, class_2680 state) {
        // Returns true for every call; the random source is not consulted.
        return true;
    }

    @Override
    public void method_9652(class_3218 level, class_5819 random, class_2338 pos, class_2680 state) {
        class_2338 lower = lowerPos(level, pos, state);
        // Re-reads the lower half from the level, because the state passed in may belong to the
        // upper half.
        if (lower != null) this.grow(level, level.method_8320(lower), lower, 1);
    }
}
