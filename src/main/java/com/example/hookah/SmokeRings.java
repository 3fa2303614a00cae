package com.example.hookah;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Server side of the smoke-ring minigame: START opens a round of three puffs,
 * and the client reports each puff as a hit or a miss. A hit blows a ring
 * toward where the player looks, a miss a loose puff of smoke; three hits in
 * one round add a big ring shortly after.
 */
public final class SmokeRings {
    /** S2C: the round could not start. */
    public static final class_2960 CANCEL = new class_2960("hookah", "ring_cancel");
    public static final class_2960 START = new class_2960("hookah", "ring_start");
    public static final class_2960 PUFF = new class_2960("hookah", "ring_puff");

    public static final int ATTEMPTS = 3;
    /** Puffs arriving later than this after the round's start are ignored. */
    private static final int MAX_ROUND_TICKS = 300;
    /** Ticks between the third hit and the big ring. */
    private static final int BIG_RING_DELAY = 10;

    private static final class Round {
        long startTick;
        long lastPuffTick;
        int puffs;
        int hits;
        TobaccoType type;
        int fade;
    }

    /** A big ring waiting to be spawned. */
    private record BigRing(UUID player, TobaccoType type, long dueTick) {
    }

    private static final Map<UUID, Round> ROUNDS = new HashMap<>();
    private static final List<BigRing> BIG_RINGS = new ArrayList<>();

    private SmokeRings() {
    }

    public static void init() {
        ServerPlayNetworking.registerGlobalReceiver(START, (server, player, handler, buf, sender) ->
                server.execute(() -> start(player)));
        ServerPlayNetworking.registerGlobalReceiver(PUFF, (server, player, handler, buf, sender) -> {
            // The flag is read now, before the buffer is released, and passed to the server
            // thread.
            boolean hit = buf.readBoolean();
            server.execute(() -> puff(player, hit));
        });
        ServerTickEvents.END_SERVER_TICK.register(SmokeRings::tick);
    }

    public static void clear() {
        ROUNDS.clear();
        BIG_RINGS.clear();
    }

    /** Spawns the big rings that are due. */
    private static void tick(MinecraftServer server) {
        // Entries are kept in arrival order; each is dropped once spawned or once its player is
        // offline.
        if (BIG_RINGS.isEmpty()) return;
        var it = BIG_RINGS.iterator();
        while (it.hasNext()) {
            BigRing big = it.next();
            class_3222 player = server.method_3760().method_14602(big.player());
            if (player == null) {
                it.remove();
                continue;
            }
            // The player's world clock, the same one that stamps puff times.
            if (player.method_51469().method_8510() < big.dueTick()) continue;
            it.remove();
            class_243 look = player.method_5720();
            class_243 mouth = mouth(player);
            player.method_51469().method_14199(HookahMod.SMOKE_RING_BIG.get(big.type()),
                    mouth.field_1352, mouth.field_1351, mouth.field_1350, 0,
                    look.field_1352, look.field_1351, look.field_1350, 0.13);
            player.method_51469().method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
                    class_3417.field_15222, class_3419.field_15248, 0.3f, 1.2f);
        }
    }

    /** The puff's origin: the mouth, a touch forward of the face. */
    private static class_243 mouth(class_3222 player) {
        // Eye position 0.4 blocks along the look, then 0.12 lower.
        return player.method_33571().method_1019(player.method_5720().method_1021(0.4))
                .method_1031(0.0, -0.12, 0.0);
    }

    private static HookahBlockEntity hookahOf(class_3222 player) {
        class_1799 held = player.method_6047();
        if (!held.method_31574(HookahMod.HOSE)) return null;
        class_2338 anchor = HoseItem.getAnchor(held);
        return anchor == null ? null : HookahBlock.entity(player.method_37908(), anchor);
    }

    private static void start(class_3222 player) {
        HookahBlockEntity be = hookahOf(player);
        String problem = null;
        // An empty message means cancel without a chat notice.
        if (be == null || player.method_6115() || player.method_7357().method_7904(HookahMod.HOSE)) {
            problem = ""; // silent: no hose, busy, or cooling down
        } else if (!be.hasWater()) {
            problem = "message.hookah.no_water";
        } else if (!be.canLight()) {
            problem = "message.hookah.no_coal";
        } else if (be.tobaccoUnits() <= 0) {
            // Distinguishes an empty bowl from a packed but used-up one.
            problem = be.tobacco().method_7960() ? "message.hookah.no_tobacco" : "message.hookah.tobacco_burnt";
        }
        if (problem != null) {
            if (!problem.isEmpty()) {
                player.method_7353(class_2561.method_43471(problem), true);
            }
            // The client is always told on failure so it can leave the minigame.
            ServerPlayNetworking.send(player, CANCEL, PacketByteBufs.empty());
            return;
        }

        be.ensureLit();
        Round r = new Round();
        r.startTick = player.method_51469().method_8510();
        // Backdate the last puff so the first one is never rejected as too fast.
        r.lastPuffTick = r.startTick - 100L;
        r.type = be.tobaccoType();
        r.fade = TobaccoType.fadeLevel(be.tobaccoUnits());
        be.burnTobacco(1); // a round costs one unit, like a draw
        // Starting a new round replaces any round the player had open.
        ROUNDS.put(player.method_5667(), r);
        player.method_51469().method_8396(null, player.method_24515(),
                class_3417.field_15161, class_3419.field_15248, 0.6f, 1.0f);
    }

    private static void puff(class_3222 player, boolean hit) {
        Round r = ROUNDS.get(player.method_5667());
        long now = player.method_51469().method_8510();
        if (r == null || hookahOf(player) == null
                || now - r.startTick > MAX_ROUND_TICKS
                || now - r.lastPuffTick < 3L) {
            return; // no round, stale, too fast, or the hookah is gone
        }
        r.lastPuffTick = now;
        if (++r.puffs >= ATTEMPTS) {
            // The round ends on the third puff; the local reference still serves the hit count
            // below.
            ROUNDS.remove(player.method_5667());
        }
        class_3218 world = player.method_51469();
        class_243 look = player.method_5720();
        class_243 mouth = mouth(player);
        if (hit) {
            // Three hits in one round earn a big ring shortly after.
            if (++r.hits >= ATTEMPTS) {
                BIG_RINGS.add(new BigRing(player.method_5667(), r.type, now + BIG_RING_DELAY));
            }
            world.method_14199(HookahMod.SMOKE_RING.get(r.type),
                    mouth.field_1352, mouth.field_1351, mouth.field_1350, 0,
                    look.field_1352, look.field_1351, look.field_1350, 0.16);
            world.method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
                    class_3417.field_15222, class_3419.field_15248, 0.18f, 1.9f);
        } else {
            Exhale.puff(player, r.type.particle(r.fade), 10, 0.35, 0.3f, r.type);
            // A miss sounds quieter and lower than a hit.
            world.method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
                    class_3417.field_15222, class_3419.field_15248, 0.15f, 1.4f);
        }
    }
}
