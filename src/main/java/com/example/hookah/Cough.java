/*
 * Runs a player's cough as a short timed sequence of smoke puffs. start records a State for the
 * player in the shared ACTIVE map, applies the cough effect with the kind's ordinal as amplifier,
 * plays the sound and fires puff 0 at once. tick must be called once per server tick: it ages each
 * entry, fires the later puffs on their exact ticks and drops entries that are finished or whose
 * player is gone or dead. Every puff is handed to Exhale.puff.
 */
package com.example.hookah;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_2400;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * A cough: a cough effect and sound, while the player spits several puffs of smoke in short
 * succession (particles emitted server-side from the face).
 */
public final class Cough {

    /** Cough variant: duration, puff timings and the per-puff strength. */
    public enum Kind {
        /**
         * Each puffTicks entry pairs with the puffStrength entry at the same index, so both arrays
         * need the same length. Here the puffs land at ticks 0, 7, 21, 28 and 42 of a 60-tick
         * cough.
         */
        TOBACCO(60, new int[]{0, 7, 21, 28, 42}, new float[]{1.0f, 0.75f, 0.95f, 0.7f, 0.8f}),
        BLACK(60, new int[]{0, 7, 21, 28, 42}, new float[]{1.0f, 0.75f, 0.95f, 0.7f, 0.8f}),
        BURNT(40, new int[]{0, 9, 23}, new float[]{0.55f, 0.4f, 0.45f});

        public final int durationTicks;
        public final int[] puffTicks;
        public final float[] puffStrength;

        Kind(int durationTicks, int[] puffTicks, float[] puffStrength) {
            this.durationTicks = durationTicks;
            this.puffTicks = puffTicks;
            this.puffStrength = puffStrength;
        }

        /**
         * Clamps into the ordinal range, which inverts the ordinal-as-amplifier used by start:
         * amplifier 1 gives BLACK, 7 gives BURNT and -3 gives TOBACCO.
         */
        public static Kind byAmplifier(int amplifier) {
            Kind[] k = values();
            return k[Math.max(0, Math.min(k.length - 1, amplifier))];
        }

        class_3414 sound() {
            return this == BURNT ? HookahMod.COUGH_SHORT_SOUND : HookahMod.COUGH_SOUND;
        }
    }

    /**
     * Per-player progress: age counts ticks since start, and fade is the level passed to the
     * tobacco's particle lookup.
     */
    private static final class State {
        int age;
        TobaccoType type;
        Kind kind;
        int fade;
    }

    private static final Map<UUID, State> ACTIVE = new HashMap<>();

    private Cough() {
    }

    public static void clear() {
        ACTIVE.clear();
    }

    /** Begin a cough (also applies the {@link HookahMod#COUGH} effect). */
    public static void start(class_3222 player, TobaccoType type, Kind kind, int fade) {
        State s = new State();
        s.type = type;
        s.kind = kind;
        // BURNT ignores the caller's fade and always uses TobaccoType.FADE_LEVELS.
        s.fade = kind == Kind.BURNT ? TobaccoType.FADE_LEVELS : fade;
        // Keyed by UUID, so a new cough replaces any running one for the player and its age
        // restarts at 0.
        ACTIVE.put(player.method_5667(), s);

        player.method_6092(new class_1293(HookahMod.COUGH, kind.durationTicks, kind.ordinal(), false, false, false));
        player.method_51469().method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
                kind.sound(), class_3419.field_15248, 1.0f, 0.95f + player.method_6051().method_43057() * 0.1f);
        puff(player, s, 0);
    }

    /** Drive running coughs: fire scheduled puffs, drop finished entries. */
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
            // Age rises before the comparison, so the first tick sees 1 and a puff scheduled at 7
            // fires on the seventh tick after start.
            s.age++;
            int[] puffs = s.kind.puffTicks;
            for (int i = 1; i < puffs.length; i++) { // index 0 already fired at start
                if (s.age == puffs[i]) puff(player, s, i);
            }
            // A puff scheduled exactly at durationTicks still fires, because the loop above runs
            // before removal.
            if (s.age >= s.kind.durationTicks) it.remove();
        }
    }

    private static void puff(class_3222 player, State s, int idx) {
        // Strength 1.0 gives round(18) = 18 particles at power 0.6, and 0.7 gives 15 at power
        // 0.525. BLACK always uses the black smoke particle, and only TOBACCO leaves smoke in the
        // field, at 0.5 × strength.
        float strength = s.kind.puffStrength[idx];
        boolean black = s.kind == Kind.BLACK;
        class_2400 particle = black ? HookahMod.SMOKE_BLACK : s.type.particle(s.fade);
        boolean trail = s.kind == Kind.TOBACCO;
        Exhale.puff(player, particle, Math.round(8 + 10 * strength),
                0.35 + 0.25 * strength, trail ? 0.5f * strength : 0f, trail ? s.type : null);
    }
}
