/*
 * Makes a hookah that stands several blocks tall, one block state per block, where PART gives each
 * block's height above the base. Placement first checks that the column above is free, then
 * returns the base state, and placing it writes the upper parts. Neighbour updates keep the column
 * linked: a part whose expected neighbour is missing is replaced, and each upper part copies
 * FACING, TAKEN and TOBACCO from the part below. basePos maps any part back to the base so that
 * breaking and shape lookups can treat the whole column as one.
 */
package com.example.hookah;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * A hookah several blocks tall. The PART property is each block's height above
 * the base (0 = base); the upper parts copy facing, taken and tobacco from the
 * block below them.
 */
public class TallHookahBlock extends HookahBlock {
    /**
     * Values 0 to 2, so states exist for a base plus at most two parts stacked above it.
     */
    public static final class_2758 PART = class_2758.method_11867("part", 0, 2);

    public TallHookahBlock(class_4970.class_2251 properties, HookahStyle style) {
        super(properties, style);
        // The default state is the base, so any state built from it without a PART change counts
        // as the base for isBase and basePos.
        method_9590(method_9564().method_11657(PART, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        // PART has to be registered here next to the inherited properties, or the method_11657 and
        // method_11654 calls on PART elsewhere in the class would find no such property.
        builder.method_11667(new class_2769[]{PART});
    }

    @Override
    public class_2338 basePos(class_2680 state, class_2338 pos) {
        // PART is the height above the base, so moving down by it lands on the base: a PART 2
        // block at y=65 gives y=63. A state of some other block is returned at its own position.
        return state.method_27852(this) ? pos.method_10087(state.method_11654(PART)) : pos;
    }

    @Override
    public boolean isBase(class_2680 state) {
        return state.method_11654(PART) == 0;
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        for (int i = 1; i < style.height; i++) {
            class_2338 above = pos.method_10086(i);
            // Every cell from 1 to style.height-1 above must be below the level's upper Y bound
            // and accept replacement in this context; a single failure cancels placement.
            if (above.method_10264() >= level.method_31600() || !level.method_8320(above).method_26166(context)) {
                return null;
            }
        }
        class_2680 base = super.method_9605(context);
        // PART is forced back to 0 in case the inherited state carried another value; a null from
        // the parent still cancels.
        return base == null ? null : base.method_11657(PART, 0);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        for (int i = 1; i < style.height; i++) {
            // Each upper part is a copy of the placed state with only PART changed, so it starts
            // out with the base's facing, taken and tobacco values.
            level.method_8652(pos.method_10086(i), state.method_11657(PART, i), 3);
        }
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
            class_1936 level, class_2338 pos, class_2338 neighborPos) {
        int part = state.method_11654(PART);
        // below the top: the next part must sit directly above
        if (direction == class_2350.field_11036 && part < style.height - 1
                && (!neighborState.method_27852(this) || neighborState.method_11654(PART) != part + 1)) {
            // When a part is replaced like this, its own neighbours then fail the same check, so a
            // break anywhere can take down the rest of the column.
            return class_2246.field_10124.method_9564();
        }
        // above the base: the block below must be this block with index-1
        if (direction == class_2350.field_11033 && part > 0) {
            if (!neighborState.method_27852(this) || neighborState.method_11654(PART) != part - 1) {
                return class_2246.field_10124.method_9564();
            }
            // When the state below is valid, its values are copied upward, so a change at the base
            // travels up the column one part per neighbour update.
            return state
                    .method_11657(FACING, neighborState.method_11654(FACING))
                    .method_11657(TAKEN, neighborState.method_11654(TAKEN))
                    .method_11657(TOBACCO, neighborState.method_11654(TOBACCO));
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public void method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        // in creative, remove the other parts without drops
        if (!level.field_9236 && player.method_7337()) {
            // The base is found from this part, so the loop reaches every other part whichever
            // block the player broke.
            class_2338 base = basePos(state, pos);
            int part = state.method_11654(PART);
            for (int i = 0; i < style.height; i++) {
                if (i == part) {
                    continue;
                }
                class_2338 p = base.method_10086(i);
                class_2680 s = level.method_8320(p);
                if (s.method_27852(this)) {
                    // Only blocks that are still this hookah are cleared, so a cell already
                    // holding something else is left untouched.
                    level.method_8652(p, class_2246.field_10124.method_9564(), 3 | 32);
                    level.method_8444(player, 2001, p, class_2248.method_9507(s));
                }
            }
        }
        // The parent logic still runs for the broken part itself, in creative and in survival
        // alike.
        super.method_9576(level, pos, state, player);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos,
            class_3726 context) {
        // The shape depends on both facing and PART, so each block of the column gets its own
        // outline.
        return style.shape(state.method_11654(FACING), state.method_11654(PART));
    }
}
