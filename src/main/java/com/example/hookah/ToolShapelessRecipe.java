/*
 * Wraps an already parsed shapeless recipe so that damageable tools in a tag stay in the crafting
 * grid. Crafting takes the usual remaining items, then puts back a one-count copy of each such
 * tool, damaged by TOOL_DAMAGE, or an empty slot if that damage breaks it. The serializer
 * delegates all JSON and network handling to class_1865.field_9031 and only wraps what it reads.
 */
package com.example.hookah;

import com.google.gson.JsonObject;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1865;
import net.minecraft.class_1867;
import net.minecraft.class_2371;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3489;
import net.minecraft.class_5819;
import net.minecraft.class_8566;

/**
 * A shapeless recipe that keeps damageable tools of the
 * {@linkplain class_3489#field_42614 tag} in the grid, damaging each by
 * {@link #TOOL_DAMAGE} instead of consuming it.
 */
public class ToolShapelessRecipe extends class_1867 {
    private static final int TOOL_DAMAGE = 2;

    public ToolShapelessRecipe(class_1867 base) {
        // Copies the wrapped recipe's parts through its accessors, so both recipes match the same
        // grid and give the same result.
        super(base.method_8114(), base.method_8112(), base.method_45441(), base.method_8110(null), base.method_8117());
    }

    public class_2371<class_1799> getRemainingItems(class_8566 container) {
        // Starts from the parent's remaining items; only slots holding a qualifying tool are
        // overwritten.
        class_2371<class_1799> remaining = super.method_8111(container);
        for (int i = 0; i < container.method_5439(); i++) {
            class_1799 stack = container.method_5438(i);
            // A tagged stack that fails method_7963 keeps whatever the parent produced.
            if (stack.method_31573(class_3489.field_42614) && stack.method_7963()) {
                // The copy has a count of one, so only a single tool comes back per slot.
                class_1799 tool = stack.method_46651(1);
                // a tool that breaks leaves nothing behind
                remaining.set(i, tool.method_7970(TOOL_DAMAGE, class_5819.method_43047(), null)
                        ? class_1799.field_8037 : tool);
            }
        }
        return remaining;
    }

    @Override
    public class_1865<?> method_8119() {
        return HookahMod.TOOL_SHAPELESS;
    }

    @Override
    public class_2371 method_8111(class_1263 inventory) {
        // Casts without checking, so any inventory that is not a class_8566 throws
        // ClassCastException.
        return getRemainingItems((class_8566) inventory);
    }

    public static class Serializer implements class_1865<ToolShapelessRecipe> {
        @Override
        public ToolShapelessRecipe method_8121(class_2960 id, JsonObject json) {
            // Parses the JSON as a plain shapeless recipe, then wraps it.
            return new ToolShapelessRecipe(class_1865.field_9031.method_8121(id, json));
        }

        @Override
        public ToolShapelessRecipe method_8122(class_2960 id, class_2540 buf) {
            return new ToolShapelessRecipe(class_1865.field_9031.method_8122(id, buf));
        }

        @Override
        public void method_8124(class_2540 buf, ToolShapelessRecipe recipe) {
            // Writes only the wrapped fields, which method_8122 reads back through the same
            // delegate.
            class_1865.field_9031.method_8124(buf, recipe);
        }
    }
}
