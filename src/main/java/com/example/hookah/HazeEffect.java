package com.example.hookah;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

/** Haze: a neutral status effect with no tick logic of its own. */
public class HazeEffect extends class_1291 {

    public HazeEffect(int color) {
        // Registered in the neutral category.
        super(class_4081.field_18273, color);
    }
}
