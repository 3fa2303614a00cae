package com.example.hookah;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3532;

/**
 * A pack of tobacco that places its tin block. The remaining amount is stored
 * in the "Units" tag (0-1000, missing = full) and shown as the item bar.
 */
public class TobaccoItem extends class_1747 {
    public static final String UNITS = "Units";
    private static final int BAR_COLOR = 0x4FD158; // item bar colour
    private final TobaccoType type;

    public TobaccoItem(class_2248 block, class_1792.class_1793 settings, TobaccoType type) {
        super(block, settings);
        this.type = type;
    }
    public TobaccoType type() {
        return type;
    }

    // ---- remaining units ("Units" tag) ----

    public static int units(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        // Stored values are clamped to 0-1000, and a missing tag or NBT counts as a full pack.
        return nbt != null && nbt.method_10545(UNITS) ? class_3532.method_15340(nbt.method_10550(UNITS), 0, TobaccoType.MAX_UNITS) : TobaccoType.MAX_UNITS;
    }

    public static void setUnits(class_1799 stack, int units) {
        if (units >= TobaccoType.MAX_UNITS) {
            // At 1000 or more the tag is removed rather than stored, so a full pack carries no
            // Units tag.
            stack.method_7983(UNITS);
        } else {
            // Negative amounts are stored as 0.
            stack.method_7948().method_10569(UNITS, Math.max(0, units));
        }
    }

    // Only a full pack can be placed as a block.
    @Override
    public class_1269 method_7712(class_1750 context) {
        // Any partly used pack refuses to be placed and is not passed on to the normal placement.
        if (units(context.method_8041()) < TobaccoType.MAX_UNITS) {
            return class_1269.field_5814;
        }
        return super.method_7712(context);
    }

    // ---- item bar ----

    @Override
    public boolean method_31567(class_1799 stack) {
        return units(stack) < TobaccoType.MAX_UNITS;
    }

    @Override
    public int method_31569(class_1799 stack) {
        // The bar is 13 steps wide. Example: 500 units gives 6.5, which rounds to 7, and 0 units
        // gives 0.
        return Math.round(13.0F * units(stack) / TobaccoType.MAX_UNITS);
    }

    @Override
    public int method_31571(class_1799 stack) {
        return BAR_COLOR;
    }

    /** Uses the item's own translation key instead of the block's. */
    public String method_7876() {
        return method_7869();
    }

    /** A pack with no units left gets the "burnt" name. */
    @Override
    public class_2561 method_7864(class_1799 stack) {
        class_2561 name = super.method_7864(stack);
        // The normal name is passed into the burnt translation, so it still shows inside it.
        return units(stack) <= 0
                ? class_2561.method_43469("item.hookah.tobacco_burnt", name)
                : name;
    }
}
