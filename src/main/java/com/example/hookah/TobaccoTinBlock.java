/*
 * Stores up to three tobacco tins in one block: the bottom tin's type is fixed per block instance,
 * and TIN1 and TIN2 hold any tins stacked on it. method_9616 and method_9605 together let a full
 * tin held against an existing stack fill its first empty slot. A bare main hand removes the
 * topmost tin and hands its item back. tins() counts the stack, which sets the outline height and
 * bounds further stacking, and method_9560 adds the stacked tins to the block's own drops.
 */
package com.example.hookah;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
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
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_2769;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_8567;

/**
 * A stack of up to three placed tobacco tins. The block itself is the bottom
 * tin of {@link #type()}; {@link #TIN1} and {@link #TIN2} hold the types of the
 * tins stacked on top of it.
 */
public class TobaccoTinBlock extends class_2248 {
    public static final class_2753 FACING = class_2741.field_12481; // which way the tins face (horizontal)

    /**
     * NONE marks an empty slot. TIN1 is always filled before TIN2 and TIN2 is always emptied
     * first, which tins() relies on.
     */
    public static final class_2754<TobaccoType> TIN1 = class_2754.method_11850("tin1", TobaccoType.class);
    public static final class_2754<TobaccoType> TIN2 = class_2754.method_11850("tin2", TobaccoType.class);

    public static final int MAX_TINS = 3;
    private static final double TIN_HEIGHT = 5.1; // height of one tin in pixels

    /**
     * Index 0 stays null; tins() returns 1 to 3, which index the array directly.
     */
    private static final class_265[] SHAPES = new class_265[MAX_TINS + 1];

    static {
        for (int n = 1; n <= MAX_TINS; n++) {
            // Heights are 5.1, 10.2 and 15.3 pixels; the cap at 16 keeps any larger count within
            // one block.
            SHAPES[n] = class_2248.method_9541(2.0, 0, 2.0, 14.0, Math.min(16.0, TIN_HEIGHT * n), 14.0);
        }
    }

    private final TobaccoType type; // type of the bottom tin

    public TobaccoTinBlock(class_4970.class_2251 properties, TobaccoType type) {
        super(properties);
        this.type = type;

        // A new stack faces field_11035 until method_9605 sets FACING, and both stacked slots
        // start empty.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11035)
                .method_11657(TIN1, TobaccoType.NONE)
                .method_11657(TIN2, TobaccoType.NONE));
    }

    public TobaccoType type() {
        return type;
    }

    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 params) {
        // Copies the parent's drops into a new ArrayList before anything is appended.
        List<class_1799> drops = new ArrayList<>(super.method_9560(state, params));
        if (drops.isEmpty()) return drops; // nothing dropped, so no stacked tins either

        // Stacked tins drop in slot order. A type whose isAvailable() is false, such as an
        // unclaimed extra slot, drops nothing.
        for (TobaccoType t : new TobaccoType[]{state.method_11654(TIN1), state.method_11654(TIN2)}) {
            if (t != TobaccoType.NONE && t.isAvailable()) {
                drops.add(new class_1799(t.item()));
            }
        }
        return drops;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{FACING, TIN1, TIN2});
    }

    // number of tins in this block
    public static int tins(class_2680 state) {
        // Both slots NONE gives 1; TIN1 set with TIN2 NONE gives 2; both set gives 3.
        if (state.method_11654(TIN1) == TobaccoType.NONE) return 1;
        if (state.method_11654(TIN2) == TobaccoType.NONE) return 2;
        return 3;
    }

    // type of a full tobacco tin stack, or NONE if it can't be placed
    private static TobaccoType placeableTin(class_1799 stack) {
        // A tin counts only while its units are at TobaccoType.MAX_UNITS, so a partly used tin
        // never stacks.
        if (!(stack.method_7909() instanceof TobaccoItem tin) || TobaccoItem.units(stack) < TobaccoType.MAX_UNITS) {
            return TobaccoType.NONE;
        }
        return tin.type();
    }


    @Override
    public class_2680 method_9605(class_1750 context) {
        // Reads the block already at the placement position. When it is a tin stack and the held
        // stack is a full tin, the existing state, including its FACING, gets the new type in its
        // first free slot.
        class_2680 existing = context.method_8045().method_8320(context.method_8037());
        TobaccoType adding = placeableTin(context.method_8041());
        if (existing.method_26204() instanceof TobaccoTinBlock && adding != TobaccoType.NONE) {
            // stack onto the first free slot
            if (existing.method_11654(TIN1) == TobaccoType.NONE) {
                return existing.method_11657(TIN1, adding);
            }
            if (existing.method_11654(TIN2) == TobaccoType.NONE) {
                return existing.method_11657(TIN2, adding);
            }
        }
        return method_9564().method_11657(FACING, context.method_8042().method_10153()); // face the player
    }

    // a full tin may be placed into this block while there is room on the stack
    @Override
    public boolean method_9616(class_2680 state, class_1750 context) {
        // Pairs with the stacking branch of method_9605. The block reports true only when
        // context.method_8046() is false, a full tin is held and fewer than MAX_TINS tins are
        // stacked; otherwise the parent decides.
        if (!context.method_8046()
                && placeableTin(context.method_8041()) != TobaccoType.NONE
                && tins(state) < MAX_TINS) {
            return true;
        }
        return super.method_9616(state, context);
    }

    // an empty main hand takes the top tin off the stack
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos,
                                  class_1657 player, class_1268 hand, class_3965 hit) {
        // The off hand, or a main hand holding anything, leaves the block unchanged.
        if (hand != class_1268.field_5808 || !player.method_6047().method_7960()) {
            return class_1269.field_5811; // tins only react to bare hands
        }
        // The state change, item and sound happen only when level.field_9236 is false; the return
        // value is built from the same flag.
        if (!level.field_9236) {
            TobaccoType taken;
            // Removes from the top: TIN2 first, then TIN1, and only then the whole block, whose
            // tin is the bottom type.
            if (state.method_11654(TIN2) != TobaccoType.NONE) {
                taken = state.method_11654(TIN2);
                level.method_8652(pos, state.method_11657(TIN2, TobaccoType.NONE), 3);
            } else if (state.method_11654(TIN1) != TobaccoType.NONE) {
                taken = state.method_11654(TIN1);
                level.method_8652(pos, state.method_11657(TIN1, TobaccoType.NONE), 3);
            } else {
                taken = type;
                level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            }
            // An unavailable type still leaves the stack but yields no item.
            if (taken.isAvailable()) {
                class_1799 tin = new class_1799(taken.item());
                // When method_7394 cannot take the tin, it goes to player.method_7328 instead.
                if (!player.method_31548().method_7394(tin)) {
                    player.method_7328(tin, false);
                }
            }
            // Passing null as the first argument aims the sound at all nearby players; volume 0.4,
            // pitch 1.2.
            level.method_8396(null, pos, class_3417.field_15197, class_3419.field_15248, 0.4F, 1.2F);
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // The stack needs the block below to pass method_20044 on its upward face.
        return class_2248.method_20044(level, pos.method_10074(), class_2350.field_11036);
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbor,
                                  class_1936 level, class_2338 pos, class_2338 neighborPos) {
        if (direction == class_2350.field_11033 && !state.method_26184(level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // One tin gives a 5.1-pixel outline, three give 15.3.
        return SHAPES[tins(state)];
    }
}
