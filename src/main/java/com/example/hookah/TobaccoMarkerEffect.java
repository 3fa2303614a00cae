package com.example.hookah;

import java.util.function.Consumer;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.class_4081;

/**
 * Status effect used as a marker: when an instance reaches its last tick and a
 * callback is set, the callback is queued for the next server tick — that's how
 * the CITRUS comedown and the ENDER dizziness are applied.
 */
public class TobaccoMarkerEffect extends class_1291 {
    private final Consumer<class_3222> onExpire;

    public TobaccoMarkerEffect(int color, Consumer<class_3222> onExpire) {
        super(class_4081.field_18273, color);
        this.onExpire = onExpire;
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        // Duration 1 is the last tick, so the callback is queued once per expiry. Renewing the
        // effect before then postpones it.
        return onExpire != null && duration == 1;
    }

    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        if (onExpire != null && entity instanceof class_3222 player) {
            // Only server players get it, and the callback runs on the next server tick only if
            // the player is then present and alive.
            TobaccoEffects.later(player, onExpire);
        }
    }
}
