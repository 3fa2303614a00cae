package com.example.hookah;

import net.minecraft.class_1317;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_1948;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_4153;
import net.minecraft.class_7477;

/**
 * Periodically tries to spawn a Hookah Master next to a village bell near a random
 * player in the overworld.
 */
public final class HookahMasterSpawner {
    /** Ticks between spawn checks (two minutes). */
    private static final int INTERVAL_TICKS = 2400;
    /** Chance that a check goes on to spawn. */
    private static final float CHANCE = 0.25F;
    /** Search radius around the player for a village bell to host at. */
    private static final int VILLAGE_RADIUS = 48;
    /** Don't spawn one if another is already within this many blocks of the village. */
    private static final int ONE_PER_RADIUS = 64;

    private HookahMasterSpawner() {
    }

    public static void tick(class_3218 level) {
        // Runs only on ticks that are a multiple of INTERVAL_TICKS and only in the overworld, so
        // every other tick returns at once.
        if (level.method_27983() != class_1937.field_25179 || level.method_8510() % INTERVAL_TICKS != 0) return;
        if (!level.method_8450().method_8355(class_1928.field_19390)) return;
        // Passes in CHANCE of the checks, so on average one check in four goes on to search for a
        // bell.
        if (level.field_9229.method_43057() >= CHANCE) return;

        class_3222 player = level.method_18779();
        // Spectators are skipped so they never draw a master to the village they fly over.
        if (player == null || player.method_7325()) return;
        class_4153 pois = level.method_19494();

        // A bell marks a village; no bell nearby, no master.
        var bell = pois.method_19127(h -> h.method_40225(class_7477.field_39292), pos -> true, player.method_24515(),
                VILLAGE_RADIUS, class_4153.class_4155.field_18489);
        if (bell.isEmpty()) return;
        class_2338 center = bell.get();

        // Only one master within ONE_PER_RADIUS of the bell; the box grows from the bell's block
        // by 64 on every side.
        if (!level.method_18467(HookahMasterEntity.class,
                new class_238(center).method_1014(ONE_PER_RADIUS)).isEmpty()) return;

        // At most ten tries; if none lands on a spot that passes the ground rules, nothing spawns
        // this time.
        for (int attempt = 0; attempt < 10; attempt++) {
            // Offset in the range -8 to 8 inclusive on each axis: nextInt(17) gives 0..16, then
            // minus 8.
            int x = center.method_10263() + level.field_9229.method_43048(17) - 8;
            int z = center.method_10260() + level.field_9229.method_43048(17) - 8;
            // Y is the top of the motion-blocking heightmap, so the master stands on the highest
            // solid surface.
            class_2338 pos = new class_2338(x, level.method_8624(class_2902.class_2903.field_13197, x, z), z);
            // Ground spawn rules for the entity type at this spot.
            if (!class_1948.method_8660(class_1317.class_1319.field_6317, level, pos,
                    HookahMod.HOOKAH_MASTER)) continue;

            HookahMasterEntity master = HookahMod.HOOKAH_MASTER.method_47821(
                    level, pos, class_3730.field_16467);
            // A null result means the spawn failed, so the loop moves on to the next attempt.
            if (master != null) {
                master.method_5971(); // never despawns
                master.method_18408(center, 16); // stays within 16 blocks of the bell
                return;
            }
        }
    }
}
