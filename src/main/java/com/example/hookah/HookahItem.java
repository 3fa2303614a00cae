/*
 * Implements a handheld hookah whose held time is measured as MAX_USE minus the remaining use
 * ticks. method_7836 starts use unless durability is nearly gone. method_7852 plays a draw sound
 * every ten held ticks, and method_7840 turns the held time into smoke, a cooldown and wear on
 * release.
 */
package com.example.hookah;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

/**
 * A handheld hookah: holding use draws, and releasing exhales a puff of smoke
 * whose size depends on how long use was held.
 */
public class HookahItem extends class_1792 {
    /**
     * Every method here derives held time as this value minus the remaining ticks passed in.
     */
    private static final int MAX_USE = 72000;
    /** Ticks use must be held before releasing makes any smoke. */
    private static final int MIN_DRAG_TICKS = 12;
    /** Holding longer than this adds no more smoke. */
    private static final int MAX_DRAG_TICKS = 60;

    public HookahItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8946;
    }

    @Override public int method_7881(class_1799 stack) {
        return MAX_USE;
    }

    @Override public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Refused when damage is within one point of the maximum, so use never starts on the last
        // point.
        if (stack.method_7919() >= stack.method_7936() - 1) return class_1271.method_22431(stack);
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    @Override public void method_7852(class_1937 level, class_1309 user, class_1799 stack, int remainingUseTicks) {
        int used = MAX_USE - remainingUseTicks;
        // Fires at used 0, 10, 20 and so on, only when field_9236 is false, with pitch between 0.9
        // and 1.2.
        if (!level.field_9236 && used % 10 == 0) {
            float pitch = 0.9F + level.field_9229.method_43057() * 0.3F;
            level.method_8396(null, user.method_24515(), class_3417.field_15161, class_3419.field_15248, 0.7F, pitch);
        }
    }

    /** Releasing exhales smoke scaled by the hold time, then starts a cooldown
     *  and wears the item. */
    @Override public void method_7840(class_1799 stack, class_1937 level, class_1309 user, int remainingUseTicks) {
        int used = MAX_USE - remainingUseTicks;
        // Releases under 12 ticks return before anything: no smoke, no cooldown, no wear.
        if (used < MIN_DRAG_TICKS) return;
        if (level instanceof class_3218 serverLevel) {
            // Hold time is capped at 60. Holding 30 gives 40 puffs and 7 extra particles; holding
            // 100 gives 70 and 11.
            int strength = Math.min(used, MAX_DRAG_TICKS);
            class_5819 rnd = level.field_9229;
            class_243 look = user.method_5720();
            // Smoke starts 0.45 blocks ahead of the eyes along the look vector and 0.12 lower.
            class_243 origin = user.method_33571().method_1019(look.method_1021(0.45)).method_1031(0.0, -0.12, 0.0);
            level.method_8396(null, user.method_24515(), class_3417.field_15222, class_3419.field_15248, 0.35F, 1.4F);
            int puffs = 10 + strength;
            for (int i = 0; i < puffs; i++) {
                double dx = look.field_1352 + (rnd.method_43058() - 0.5) * 0.25;
                double dy = look.field_1351 + (rnd.method_43058() - 0.5) * 0.25 + 0.03;
                double dz = look.field_1350 + (rnd.method_43058() - 0.5) * 0.25;
                // The random part of the speed scales with strength. At 60 it is multiplied by
                // 2.5, reaching up to 0.24; at 12 by 0.9, reaching up to 0.112.
                double speed = 0.04 + rnd.method_43058() * 0.08 * (strength / 30.0 + 0.5);
                serverLevel.method_14199(class_2398.field_11204, origin.field_1352, origin.field_1351, origin.field_1350, 0, dx, dy, dz, speed);
            }
            for (int i = 0; i < 4 + strength / 8; i++) {
                serverLevel.method_14199(class_2398.field_17430,
                        origin.field_1352 + look.field_1352 * 0.6, origin.field_1351 + look.field_1351 * 0.6,
                        origin.field_1350 + look.field_1350 * 0.6, 0, 0.0, 0.05, 0.0, 0.2);
            }
        }
        // The 30-tick cooldown applies to any player after a long enough draw, outside the
        // class_3218 branch. The 1 point of damage is skipped when method_31549().field_7477 is
        // set.
        if (user instanceof class_1657 player) {
            player.method_7357().method_7906(this, 30);
            if (!player.method_31549().field_7477) {
                stack.method_7956(1, player, p -> p.method_20236(p.method_6058()));
            }
        }
    }

    @Override public boolean method_7878(class_1799 stack, class_1799 repairCandidate) {
        // Either of two items repairs it.
        return repairCandidate.method_31574(class_1802.field_8713) || repairCandidate.method_31574(class_1802.field_8665);
    }
}
