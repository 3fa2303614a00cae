/*
 * Applies the server-side effects of smoking each tobacco type and runs their timed follow-ups.
 * apply gives plain status effects plus hidden marker effects, and durations are passed in seconds
 * and turned into ticks. tick must run once per server tick: it drains the callback queue filled
 * by later, runs the per-player effects for each active marker, and then melts expired ice.
 * onDamage is a separate damage hook that releases the soul wave. All queues and tracking maps are
 * static and shared between players and dimensions; clear empties them.
 */
package com.example.hookah;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2360;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3532;
import net.minecraft.class_3726;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_6025;
import net.minecraft.class_8103;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

/**
 * Server-side effects of the smoked tobacco types.
 *
 * Timed effects are done with normal status effects + invisible marker effects;
 * when a marker with a callback expires, the {@link TobaccoMarkerEffect} queues
 * it for the next server tick ({@link #later}).
 */
public final class TobaccoEffects {
    /**
     * Only static members, so the class is never instantiated.
     */
    private TobaccoEffects() {
    }

    private static int sec(int s) {
        // Converts seconds to server ticks at 20 per second: sec(45) gives 900.
        return s * 20;
    }

    private static void effect(class_3222 player, class_1291 type, int seconds, int amplifier) {
        // The amplifier is zero-based, so 0 is the first level of the effect and 1 the second.
        player.method_6092(new class_1293(type, sec(seconds), amplifier));
    }

    /** Invisible marker effect (no particles, no icon). */
    private static void marker(class_3222 player, class_1291 type, int seconds) {
        player.method_6092(new class_1293(type, sec(seconds), 0, false, false, false));
    }

    // ---- effect application ----

    public static void apply(class_3222 player, TobaccoType type) {
        // Types without a case of their own fall to the default branch, which does nothing unless
        // the type has an addon.
        switch (type) {
            case FISH -> effect(player, class_1294.field_5916, 20, 0);
            case MELON -> effect(player, class_1294.field_5924, 20, 0);
            case CHERRY -> effect(player, class_1294.field_5910, 20, 0);
            case AMANITA -> player.method_6092(new class_1293(HookahMod.HALLUCINATION, TobaccoType.HALLUCINATION_TICKS, 0));
            case WATERMELON -> {
                effect(player, class_1294.field_5904, 60, 0);
                effect(player, class_1294.field_5926, 60, 0);
            }
            case CITRUS -> {
                effect(player, class_1294.field_5917, 45, 0);
                effect(player, class_1294.field_5904, 45, 0);
                marker(player, HookahMod.CITRUS_MARK, 45);
            }
            case GRAPE -> {
                effect(player, class_1294.field_5913, 60, 1);
                effect(player, class_1294.field_5925, 60, 0);
                marker(player, HookahMod.GRAPE_MARK, 60);
            }
            case GREEN_APPLE -> {
                effect(player, class_1294.field_5924, 30, 0);
                effect(player, class_1294.field_5898, 30, 0);
                player.method_7344().method_7585(1, 0.1F);
            }
            case ICE_RASPBERRY -> {
                effect(player, class_1294.field_5907, 40, 0);
                marker(player, HookahMod.FROST_MARK, 40);
            }
            // the teleport only happens when the ENDER marker is not already active
            case ENDER -> {
                // The check has to run before the marker call below, because that call makes the
                // marker present. Smoking ENDER again while the marker is active therefore
                // refreshes the effects without teleporting again.
                boolean markerAbsent = !player.method_6059(HookahMod.ENDER_MARK);
                effect(player, class_1294.field_5904, 15, 1);
                effect(player, class_1294.field_5905, 15, 0);
                marker(player, HookahMod.ENDER_MARK, 15);
                if (markerAbsent) {
                    enderTeleport(player);
                }
            }
            case GOLDEN_MANGO -> {
                effect(player, class_1294.field_5924, 20, 1);
                effect(player, class_1294.field_5898, 20, 0);
                player.method_6025(4.0F);
                player.method_51469().method_14199(class_2398.field_11201,
                        player.method_23317(), player.method_23318() + 2.0, player.method_23321(),
                        4, 0.4, 0.2, 0.4, 0.0);
            }
            case NETHER_SOUL -> {
                effect(player, class_1294.field_5910, 30, 1);
                effect(player, class_1294.field_5918, 30, 0);
                marker(player, HookahMod.SOUL_MARK, 30);
            }
            case ABSOLUTE_MIX -> {
                effect(player, class_1294.field_5910, 20, 1);
                effect(player, class_1294.field_5904, 20, 1);
                effect(player, class_1294.field_5924, 20, 1);
                effect(player, class_1294.field_5907, 20, 0);
                marker(player, HookahMod.MIX_MARK, 20);
            }
            default -> {
                if (type.addon() != null) {
                    type.addon().effects.accept(player, type);
                }
            }
        }
    }

    // ---- scheduled callbacks ----

    public static void citrusComedown(class_3222 player) {
        effect(player, class_1294.field_5909, 5, 0);
    }

    public static void enderDizziness(class_3222 player) {
        marker(player, HookahMod.DIZZY, 5);
    }

    /**
     * ABSOLUTE_MIX crash: every beneficial effect is removed from the player,
     * then a 10 second negative effect and a sound follow.
     */
    public static void mixCrash(class_3222 player) {
        // The beneficial types are collected first and removed afterwards, so no removal happens
        // while method_6026's result is still being looped over.
        List<class_1291> good = new ArrayList<>();
        for (class_1293 e : player.method_6026()) {
            if (e.method_5579().method_5573()) {
                good.add(e.method_5579());
            }
        }
        good.forEach(player::method_6016);
        effect(player, class_1294.field_5911, 10, 1);
        player.method_51469().method_8396(null, player.method_24515(),
                class_3417.field_19344, class_3419.field_15248, 0.8F, 0.8F);
    }

    // ---- shared deferred-callback queue ----

    private record Later(UUID player, Consumer<class_3222> action) {
    }

    /**
     * Pending callbacks for all players, filled by later and drained at the start of each tick.
     */
    private static final List<Later> LATER = new ArrayList<>();

    /** Run the callback at the next server tick. */
    static void later(class_3222 player, Consumer<class_3222> action) {
        // Only the UUID is stored, and the player is looked up again when the callback runs, so an
        // action for a player who has left or died is dropped.
        LATER.add(new Later(player.method_5667(), action));
    }

    /**
     * Player UUID → jump statistic value seen on the previous tick while the GRAPE marker was
     * active.
     */
    private static final Map<UUID, Integer> LAST_JUMPS = new HashMap<>();

    public static void tick(MinecraftServer server) {
        if (!LATER.isEmpty()) {
            // Copying and clearing before running means that callbacks queued by a running action
            // wait for the next tick rather than joining this batch.
            List<Later> batch = new ArrayList<>(LATER);
            LATER.clear();
            for (Later later : batch) {
                class_3222 player = server.method_3760().method_14602(later.player());
                if (player != null && player.method_5805()) {
                    later.action().accept(player);
                }
            }
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            if (!player.method_5805()) {
                continue;
            }
            if (player.method_6059(HookahMod.GRAPE_MARK)) {
                grapeSparks(player);
            } else {
                // Dropping the entry once the marker is gone makes the next GRAPE session start
                // with a fresh baseline, so old jumps do not cause a burst.
                LAST_JUMPS.remove(player.method_5667());
            }
            if (player.method_6059(HookahMod.FROST_MARK)) {
                frost(player);
            }
            if (player.method_6059(HookahMod.MIX_MARK)) {
                rainbowAura(player);
            }
        }
        // Melting runs once per tick for every dimension, after this tick's freezing.
        meltFrozenWater(server);
    }

    /** Drops pending callbacks and tracked state. */
    public static void clear() {
        LATER.clear();
        LAST_JUMPS.clear();
        FROZEN.clear();
        LAST_WAVE.clear();
    }

    private static void grapeSparks(class_3222 player) {
        // The first check only records a baseline (prev is null). After that, a rise such as 12 →
        // 13 triggers a burst, while an equal or lower value only updates the stored count.
        int jumps = player.method_14248().method_15025(class_3468.field_15419.method_14956(class_3468.field_15428));
        Integer prev = LAST_JUMPS.put(player.method_5667(), jumps);
        if (prev == null || jumps <= prev) {
            return; // no new jump since the last check
        }
        // a jump: particle burst at the player's feet
        class_3218 level = player.method_51469();
        level.method_14199(class_2398.field_11249,
                player.method_23317(), player.method_23318() + 0.15, player.method_23321(),
                14, 0.35, 0.05, 0.35, 0.12);
        level.method_14199(new class_2390(new Vector3f(0.7F, 0.25F, 1.0F), 1.0F),
                player.method_23317(), player.method_23318() + 0.2, player.method_23321(),
                10, 0.4, 0.1, 0.4, 0.0);
        level.method_14199(class_2398.field_29644,
                player.method_23317(), player.method_23318() + 0.1, player.method_23321(),
                6, 0.3, 0.05, 0.3, 0.15);
        level.method_8396(null, player.method_24515(), class_3417.field_26980,
                class_3419.field_15248, 0.35F, 1.4F);
    }

    // ---- ICE_RASPBERRY: water under the player turns to ice for 2 seconds,
    //      falling mobs nearby get slow falling ----

    private static final float FROST_RADIUS = 2.0F;
    private static final int FROST_DURATION = 40; // 2 server-sec

    /** Frozen position → melt tick, per dimension. */
    private static final Map<class_5321<class_1937>, Map<class_2338, Long>> FROZEN = new HashMap<>();

    private static void frost(class_3222 player) {
        class_3218 level = player.method_51469();
        long now = level.method_8510();

        // freeze the water under the player
        if (player.method_24828()) { // only while standing on the ground
            class_2680 ice = class_2246.field_10110.method_9564();
            class_2338 base = player.method_24515();
            // The radius rounds up to 2, so a 5×5 square one layer below the player's block is
            // scanned, and the distance test below cuts it down to a disc around the player.
            int r = class_3532.method_15386(FROST_RADIUS);
            Map<class_2338, Long> frozen = FROZEN.computeIfAbsent(level.method_27983(), k -> new HashMap<>());
            for (class_2338 pos : class_2338.method_10097(base.method_10069(-r, -1, -r), base.method_10069(r, -1, r))) {
                // Only cells holding exactly the water state that melting writes back, with an
                // empty block above and room for ice, are frozen.
                if (pos.method_19769(player.method_19538(), FROST_RADIUS)
                        && level.method_8320(pos) == class_2360.method_51170()
                        && level.method_8320(pos.method_10084()).method_26215()
                        && level.method_8628(ice, pos, class_3726.method_16194())) {
                    level.method_8501(pos, ice);
                    // An immutable copy is stored, because the positions handed out by the
                    // method_10097 loop may be reused. Already frozen cells fail the water check,
                    // so standing still does not extend their melt tick: ice placed at tick 100
                    // melts at 140 and can be frozen again on the next tick.
                    frozen.put(pos.method_10062(), now + FROST_DURATION);
                    level.method_14199(class_2398.field_28013,
                            pos.method_10263() + 0.5, pos.method_10264() + 1.05, pos.method_10260() + 0.5,
                            2, 0.3, 0.02, 0.3, 0.01);
                }
            }
        }

        // every 4 ticks: nearby mobs falling through the air get slow falling
        if (level.method_8510() % 4 == 0) {
            class_238 box = player.method_5829().method_1009(10.0, 8.0, 10.0);
            for (class_1308 mob : level.method_8390(class_1308.class, box, m -> m.method_5805()
                    && !m.method_24828() && !m.method_5799() && m.method_18798().field_1351 < -0.15)) {
                mob.method_6092(new class_1293(class_1294.field_5906, 40, 0, false, true));
                level.method_14199(class_2398.field_28013, mob.method_23317(),
                        mob.method_23318() + mob.method_17682() * 0.5, mob.method_23321(), 2, 0.25, 0.25, 0.25, 0.0);
            }
        }
    }

    /** Turns frozen positions back into water once their melt tick has passed. */
    private static void meltFrozenWater(MinecraftServer server) {
        if (FROZEN.isEmpty()) {
            return;
        }
        for (Map.Entry<class_5321<class_1937>, Map<class_2338, Long>> world : FROZEN.entrySet()) {
            class_3218 level = server.method_3847(world.getKey());
            // A dimension the server cannot return has its entries dropped without any block
            // changes.
            if (level == null) {
                world.getValue().clear();
                continue;
            }
            long now = level.method_8510();
            Iterator<Map.Entry<class_2338, Long>> it = world.getValue().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<class_2338, Long> e = it.next();
                if (now < e.getValue()) {
                    continue;
                }
                class_2338 pos = e.getKey();
                // Water is restored only where method_8477 holds and the cell still holds the ice
                // block. The entry is removed in every case, so each position is handled at most
                // once.
                if (level.method_8477(pos) && level.method_8320(pos).method_27852(class_2246.field_10110)) {
                    level.method_8501(pos, class_2360.method_51170()); // back to water
                }
                it.remove();
            }
        }
    }

    // ---- ABSOLUTE_MIX: rainbow particles around the player ----

    private static void rainbowAura(class_3222 player) {
        class_3218 level = player.method_51469();
        long t = level.method_8510();
        class_5819 random = level.field_9229;
        // three dots circling the player, every other tick
        if (t % 2 == 0) {
            for (int k = 0; k < 3; k++) {
                // The three dots sit 120° apart and turn 0.25 rad per tick on a 0.9 radius, with a
                // vertical bob of 0.35. At t=100 their hues are 0.5, 0.833 and 0.167.
                double a = t * 0.25 + k * 6.2831855F / 3.0;
                double y = player.method_23318() + 1.0 + 0.35 * Math.sin(t * 0.15 + k);
                level.method_14199(dust(hue((t * 0.015F + k / 3.0F) % 1.0F), 1.1F),
                        player.method_23317() + Math.cos(a) * 0.9, y, player.method_23321() + Math.sin(a) * 0.9,
                        1, 0.0, 0.0, 0.0, 0.0);
            }
        }
        // random coloured dust around the body
        for (int i = 0; i < 2; i++) {
            // Two random dots per tick inside a 2×2 square around the player, from the feet up to
            // 2.1 blocks, with sizes from 0.7 to 1.2.
            level.method_14199(dust(hue(random.method_43057()), 0.7F + random.method_43057() * 0.5F),
                    player.method_23317() + (random.method_43058() - 0.5) * 2.0,
                    player.method_23318() + random.method_43058() * 2.1,
                    player.method_23321() + (random.method_43058() - 0.5) * 2.0,
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /** Packed RGB colour → dust particle. */
    private static class_2390 dust(int rgb, float size) {
        // Each 8-bit channel is scaled to 0–1: 0xFF8000 gives (1.0, 0.502, 0.0).
        return new class_2390(new Vector3f((rgb >> 16 & 0xff) / 255.0F, (rgb >> 8 & 0xff) / 255.0F,
                (rgb & 0xff) / 255.0F), size);
    }

    /** Hue (0-1) → RGB colour with fixed saturation and brightness. */
    public static int hue(float h) {
        return class_3532.method_15369(h, 0.85F, 1.0F);
    }

    // ---- ENDER: short random teleport ----

    private static void enderTeleport(class_3222 player) {
        class_3218 level = player.method_51469();
        class_5819 random = player.method_6051();
        double x0 = player.method_23317();
        double y0 = player.method_23318();
        double z0 = player.method_23321();
        // Up to 16 random targets 2 to 4 blocks away. If all fail, the player stays put, but the
        // ENDER effects and marker already applied remain.
        for (int attempt = 0; attempt < 16; attempt++) {
            double angle = random.method_43058() * (float) (Math.PI * 2);
            double distance = 2.0 + random.method_43058() * 2.0; // 2-4 blocks
            double x = x0 + Math.cos(angle) * distance;
            double z = z0 + Math.sin(angle) * distance;
            // method_43048(5) yields 0–4, so the height shifts by −2 to +2 (from y0=64, a roll of
            // 0 gives 62). It is then clamped to the level's vertical range.
            double y = class_3532.method_15350(y0 + (random.method_43048(5) - 2), level.method_31607(),
                    level.method_31607() + level.method_32819() - 1);
            if (player.method_5765()) {
                player.method_5848(); // dismount before teleporting
            }
            // Sounds and particles are played only after a successful attempt, at both the old and
            // the new position, and the first success ends the search.
            if (player.method_6082(x, y, z, true)) {
                level.method_43128(null, x0, y0, z0, class_3417.field_14890,
                        class_3419.field_15248, 1.0F, 1.0F);
                level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14879, class_3419.field_15248, 0.8F, 1.2F);
                level.method_14199(class_2398.field_11214, x0, y0 + 1.0, z0, 40, 0.3, 0.6, 0.3, 0.3);
                level.method_14199(class_2398.field_23190, player.method_23317(), player.method_23318() + 1.0,
                        player.method_23321(), 30, 0.3, 0.6, 0.3, 0.05);
                return;
            }
        }
    }

    // ---- NETHER_SOUL: damage wave when the player is hurt ----

    /** player-uuid → last server tick of a wave (10 tick cooldown). */
    private static final Map<UUID, Long> LAST_WAVE = new HashMap<>();
    private static final float WAVE_RADIUS = 4.0F;
    private static final float WAVE_DAMAGE = 2.0F; // 1 heart

    /**
     * Damage hook. A player under SOUL_MARK who takes damage releases a soul
     * wave (at most once per 10 ticks) that hurts hostile mobs and the attacker
     * nearby; players and the player's own pets are spared. Always returns true.
     */
    public static boolean onDamage(class_1309 entity, class_1282 source, float amount) {
        if (!(entity instanceof class_3222 player) || amount <= 0.0F
                || !player.method_6059(HookahMod.SOUL_MARK)) {
            // no SOUL_MARK: nothing to do
            return true;
        }
        if (player.method_5679(source) || source.method_48789(class_8103.field_42246)) {
            // damage the player is invulnerable to, or of the excluded type: no wave
            return true;
        }
        class_3218 level = player.method_51469();
        long now = level.method_8510();
        Long last = LAST_WAVE.get(player.method_5667());
        // The cooldown is measured from the last wave, not from the last hit: with a wave at tick
        // 100, a hit at 109 gives nothing and one at 110 fires again. The timestamp is written
        // only when a wave fires.
        if (last == null || now - last >= 10) {
            LAST_WAVE.put(player.method_5667(), now);
            // expanding ring of particles
            for (int i = 0; i < 40; i++) {
                // 40 particles spaced 9° apart. With a count of 0, the offset arguments act as
                // each particle's direction and 0.32 as its speed, so the ring moves outward.
                double a = i * 2.0F * (float) Math.PI / 40.0;
                double rx = Math.cos(a);
                double rz = Math.sin(a);
                level.method_14199(class_2398.field_22246,
                        player.method_23317() + rx * 0.5, player.method_23318() + 0.4, player.method_23321() + rz * 0.5,
                        0, rx, 0.02, rz, 0.32);
            }
            level.method_14199(class_2398.field_23114,
                    player.method_23317(), player.method_23318() + 0.6, player.method_23321(), 10, 0.6, 0.3, 0.6, 0.02);
            level.method_8396(null, player.method_24515(), class_3417.field_15013,
                    class_3419.field_15248, 0.9F, 0.7F);
            level.method_8396(null, player.method_24515(), class_3417.field_23060,
                    class_3419.field_15248, 1.0F, 1.0F);

            class_1309 attackerLiving = source.method_5529() instanceof class_1309 living
                    ? living : null;
            // players are never hit
            class_238 box = player.method_5829().method_1009(WAVE_RADIUS, 1.5, WAVE_RADIUS);
            for (class_1309 hit : level.method_8390(class_1309.class, box,
                    e -> e != player && e.method_5805())) {
                if (hit instanceof class_1657) {
                    continue;
                }
                if (hit instanceof class_6025 tamed && player.method_5667().equals(tamed.method_6139())) {
                    continue; // the player's own pets
                }
                // hostiles and the attacker, up to 4 blocks away
                double distanceSq = hit.method_5858(player);
                // Only class_1569 entities and the living attacker take damage; any other nearby
                // entity is left alone. The damage is attributed to the player.
                if (hit instanceof class_1569 || hit == attackerLiving) {
                    if (distanceSq > WAVE_RADIUS * WAVE_RADIUS) {
                        continue;
                    }
                    hit.method_5643(player.method_48923().method_48802(player), WAVE_DAMAGE);
                }
            }
        }
        return true;
    }
}
