/*
 * Adds one translated tooltip line, set by the constructor, to this item's tooltip.
 */
package com.example.hookah;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

/**
 * A plain item that shows a translated one-line description in its tooltip.
 */
public class TooltipItem extends class_1792 {
    private final String tooltipKey;

    public TooltipItem(class_1792.class_1793 properties, String tooltipKey) {
        super(properties);
        this.tooltipKey = tooltipKey;
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        // The line is always styled with field_1080, whatever the stack or flag.
        tooltip.add(class_2561.method_43471(tooltipKey).method_27692(class_124.field_1080));
    }
}
