package com.example.hookah;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

/** Hallucinations: a harmful status effect with no tick logic of its own. */
public class HallucinationEffect extends class_1291 {

    public HallucinationEffect(int color) {
        // Registered in the harmful category.
        super(class_4081.field_18272, color);
    }
}
