/*
 * Inserts the lounge house into the vanilla village house pools when the server starts, and
 * remembers the inserted elements by identity so placement code can recognise them. init registers
 * addToVillages on the server-starting event; that method builds one element per pool it finds,
 * appends it eighty times to the pool's expanded element list and once to its weighted list, then
 * publishes the set. isLounge answers from the last published set, so before the first start it
 * matches nothing.
 */
package com.example.hookah.lounge;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3784;
import net.minecraft.class_3785;
import net.minecraft.class_5321;
import net.minecraft.class_5497;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adds the lounge house to the village house pools.
 */
public final class LoungeWorldgen {
    private static final String PIECE = "hookah:village/hookah_lounge";
    /**
     * Each name becomes "minecraft:village/<name>/houses"; a name whose pool is not registered is
     * skipped.
     */
    private static final String[] VILLAGES = { "plains", "desert", "savanna", "snowy", "taiga" };
    /**
     * Both the number of copies added to each element list and the weight recorded in the weighted
     * list.
     */
    private static final int WEIGHT = 80;

    private static final Logger LOG = LoggerFactory.getLogger("hookah");
    private static final class_5321<class_5497> EMPTY_PROCESSORS =
        class_5321.method_29179(class_7924.field_41247, new class_2960("minecraft", "empty"));

    /** Every element we put into a pool, so the mixin can recognise them.
     *  Swapped wholesale, never mutated. */
    private static volatile Set<class_3784> pieces = Set.of();

    private LoungeWorldgen() {}

    /**
     * Matching is by identity, so only the exact element objects built in addToVillages count, not
     * equal ones built elsewhere.
     */
    public static boolean isLounge(class_3784 element) { return pieces.contains(element); }

    public static void init() {
        ServerLifecycleEvents.SERVER_STARTING.register(LoungeWorldgen::addToVillages);
    }

    private static void addToVillages(MinecraftServer server) {
        class_2378<class_3785> pools = server.method_30611().method_30530(class_7924.field_41249);
        class_6880<class_5497> empty = server.method_30611().method_30530(class_7924.field_41247).method_40290(EMPTY_PROCESSORS);

        int added = 0;
        // Filled locally and assigned to pieces only after the loop, so readers never see a
        // half-filled set.
        Set<class_3784> mine = Collections.newSetFromMap(new IdentityHashMap<>());
        for (String village : VILLAGES) {
            class_3785 pool = pools.method_10223(new class_2960("minecraft", "village/" + village + "/houses"));
            // A missing pool is not counted in added.
            if (pool == null) continue;
            added++;

            class_3784 piece = class_3784.method_30426(PIECE, empty).apply(class_3785.class_3786.field_16687);
            mine.add(piece);

            // Each copy in the element list counts as one unit of weight.
            for (int i = 0; i < WEIGHT; i++) pool.field_16680.add(piece);
            // Keep the raw weighted list in step with the expanded element list.
            List<Pair<class_3784, Integer>> raw = new ArrayList<>(pool.field_16864);
            raw.add(Pair.of(piece, WEIGHT));
            pool.field_16864 = raw;
        }
        pieces = mine;
        LOG.info("Hookah lounge added to {} village house pools", added);
    }
}
