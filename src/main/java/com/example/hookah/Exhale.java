/*
 * Produces the smoke stream a player breathes out. start turns the length of the drag into a
 * fraction, plays a sound whose volume and pitch depend on it, and optionally applies the
 * tobacco's effects. It then emits one large burst and stores a State in the static ACTIVE map.
 * tick, called each server tick, sends a smaller burst per entry that thins over the last ten
 * ticks, and removes entries that have run out or whose player is absent or dead. emit places
 * particles just in front of the eyes with jittered directions and, given a tobacco type and a
 * positive amount, adds smoke to SmokeField along the gaze.
 */
package com.example.hookah;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * The exhale: a sound and a stream of smoke along the player's gaze that thins out over a few
 * ticks. Stronger hits exhale louder, longer and fuller.
 */
public final class Exhale {

    private static final class State {
        int ticksLeft;
        float fraction;
        TobaccoType type;
        int fade;
    }

    private static final Map<UUID, State> ACTIVE = new HashMap<>();

    private Exhale() {
    }

    /**
     * Begin the exhale and put the smoke straight out along the player's gaze.
     *
     * @param effects whether the tobacco's effects are applied to the player
     */
    public static void start(class_3222 player, int usedTicks, TobaccoType type, int fade, boolean effects) {
        // For example, half of FULL_DRAG_TICKS gives 0.5. A zero-tick drag is raised to 0.05, so
        // every exhale has some strength.
        float fraction = class_3532.method_15363(usedTicks / (float) TobaccoType.FULL_DRAG_TICKS, 0.05f, 1.0f);

        State state = new State();
        state.fraction = fraction;
        // Lasts 5 to 40 ticks; fraction 0.5 gives 3 + 19 = 22.
        state.ticksLeft = 3 + Math.round(37 * fraction);
        state.type = type;
        state.fade = fade;
        // Keyed by UUID, so a second exhale replaces a running one for the same player.
        ACTIVE.put(player.method_5667(), state);

        class_3218 level = player.method_51469();
        // Fraction 1 gives volume 0.55 and pitch 1.2. Fraction 0.05 gives volume 0.2175 and pitch
        // 1.485, so weak hits sound quieter and higher.
        level.method_8396(null, player.method_24515(), class_3417.field_15222, class_3419.field_15248,
                0.2f + 0.35f * fraction, 1.5f - 0.3f * fraction);

        if (effects) {
            type.applyTo(player);
        }

        // The opening burst runs from 6 + round(4.2) = 10 particles at fraction 0.05 up to 90 at
        // fraction 1, with power up to 1.2 and up to 8 units of field smoke.
        emit(player, type.particle(fade), 6 + Math.round(84 * fraction), 0.25 + 0.95 * fraction,
                8.0f * fraction, type);
    }

    public static void tick(MinecraftServer server) {
        if (ACTIVE.isEmpty()) return;
        Iterator<Map.Entry<UUID, State>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, State> e = it.next();
            class_3222 player = server.method_3760().method_14602(e.getKey());
            State s = e.getValue();
            if (player == null || !player.method_5805()) {
                it.remove();
                continue;
            }
            // Fade stays 1 until ticksLeft drops below 10, then steps down by 0.1. With fraction 1
            // and ticksLeft 5, this gives 4 particles, power 0.75 and a field amount of 0.125.
            float fade = Math.min(1.0f, s.ticksLeft / 10f);
            int count = Math.max(1, Math.round((1 + 6 * s.fraction) * fade));
            double power = (0.25 + 0.75 * s.fraction) * (0.5 + 0.5 * fade);
            emit(player, s.type.particle(s.fade), count, power, 0.25f * s.fraction * fade, s.type);
            // The pre-decrement means an entry emits once per remaining tick, so ticksLeft 22
            // yields 22 bursts.
            if (--s.ticksLeft <= 0) {
                it.remove();
            }
        }
    }

    /** One puff out along the gaze, optionally adding the tobacco's smoke to the field. */
    public static void puff(class_3222 player, class_2400 particle, int count, double power,
                            float field, TobaccoType fieldType) {
        emit(player, particle, count, power, field, fieldType);
    }

    private static void emit(class_3222 player, class_2400 particle, int count, double power,
                             float field, TobaccoType fieldType) {
        class_3218 level = player.method_51469();
        class_5819 rnd = level.field_9229;
        class_243 look = player.method_5720();
        // Particles start 0.35 blocks ahead of the eyes along the look vector and 0.12 blocks
        // lower.
        class_243 origin = player.method_33571().method_1019(look.method_1021(0.35)).method_1031(0, -0.12, 0);
        // Power is capped at 1 here, so the jitter half-width ranges from 0.08 to 0.18.
        double spread = 0.08 + 0.1 * Math.min(1.0, power);
        for (int i = 0; i < count; i++) {
            // Each axis gets its own random offset within ±spread plus a slight upward bias of
            // 0.02. The vector is then normalized, so only its direction matters.
            class_243 dir = new class_243(
                    look.field_1352 + (rnd.method_43058() - 0.5) * spread * 2,
                    look.field_1351 + (rnd.method_43058() - 0.5) * spread * 2 + 0.02,
                    look.field_1350 + (rnd.method_43058() - 0.5) * spread * 2).method_1029();
            double speed = (0.05 + rnd.method_43058() * 0.18) * (0.45 + 0.85 * power);
            // With a count of 0, the server particle call treats the offsets as a motion direction
            // scaled by speed. Each particle therefore travels along its own jittered direction.
            level.method_14199(particle, origin.field_1352, origin.field_1351, origin.field_1350, 0,
                    dir.field_1352, dir.field_1351, dir.field_1350, speed);
        }
        if (fieldType != null && field > 0f) {
            // The ray length grows with power, from 1.5 blocks to 5.0 blocks at power 1 or above.
            SmokeField.addAlongRay(level, origin, look, 1.5 + 3.5 * Math.min(1.0, power), field, fieldType);
        }
    }
}
