package com.example.hookah.client;

import com.example.hookah.HookahMod;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1293;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_5819;
import net.minecraft.class_591;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_761;
import net.minecraft.class_765;
import net.minecraft.class_7833;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Client side of the Hallucination effect: a few times over the effect's duration a phantom figure
 * appears off to one side of the player's view, plays a scare sound, and vanishes shortly after the
 * player actually looks at it (or after a time limit).
 */
@Environment(EnvType.CLIENT)
public final class HallucinationClient {

    private static final class_2960 SOLDIER_SKIN =
            new class_2960("hookah", "textures/entity/hallucination_soldier.png");
    private static final class_2960 FACE = new class_2960("hookah", "textures/entity/hallucination_face.png");

    private static final int APPEARANCES = 3;
    private static final int VANISH_AFTER_LOOK_TICKS = 20;
    private static final int MAX_LIFE_TICKS = 200;
    /** Preferred distance range for a spawn spot when the way ahead is clear. */
    private static final double MIN_DIST = 10.0;
    private static final double MAX_DIST = 20.0;
    private static final double TIGHT_MIN_DIST = 2.0;
    /** Smallest yaw offset from the player's view direction. */
    private static final float MIN_ANGLE = 15.0f;
    /** Largest yaw offset from the player's view direction. */
    private static final float MAX_ANGLE = 32.0f;
    private static final float SCARE_VOLUME = 1.0f;
    /** Minimum block light used when rendering, so the phantom never renders pitch black. */
    private static final int MIN_BLOCK_LIGHT = 4;

    private static final class_5819 RANDOM = class_5819.method_43047();

    /** Elapsed-tick times of each appearance within the current effect. */
    private static int[] schedule;
    private static int nextAppearance;
    private static int effectTotal;
    private static int lastRemaining = -1;
    private static class_638 lastLevel;
    private static Phantom phantom;
    /** Player model, created lazily on first render. */
    private static class_591<class_742> model;

    /** Shuffle-bag of scare sound indices — each one plays once before the list repeats. */
    private static final List<Integer> SOUND_BAG = new ArrayList<>();
    private static int lastSound = -1;

    private HallucinationClient() {
    }

    /**
     * Purely visual presence: an entity that does not actually exist. The {@code o}-prefixed fields
     * hold the previous tick's values and are interpolated when rendering.
     */
    @Environment(EnvType.CLIENT)
    private static final class Phantom {
        final double x, y, z;
        float bodyYaw, oBodyYaw, headYaw, oHeadYaw, pitch, oPitch;
        int age;
        /** Ticks since the player first looked at this phantom; {@code -1} = not yet. */
        int lookedTicks = -1;

        Phantom(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /** Point at the given height above the phantom's feet. */
        class_243 at(double height) {
            return new class_243(x, y + height, z);
        }
    }

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(HallucinationClient::tick);
        WorldRenderEvents.AFTER_ENTITIES.register(HallucinationClient::render);
    }

    private static void reset() {
        schedule = null;
        nextAppearance = 0;
        lastRemaining = -1;
        phantom = null;
    }

    private static void tick(class_310 mc) {
        class_746 player = mc.field_1724;
        class_638 level = mc.field_1687;
        if (player == null || level == null) {
            reset();
            lastLevel = null;
            return;
        }
        if (level != lastLevel) {
            // A different (or re-created) world: state from the old one must not leak through.
            reset();
            lastLevel = level;
        }
        // While the game is paused, nothing advances, but the world check above still runs so a
        // changed world is noticed.
        if (mc.method_1493()) {
            return;
        }

        class_1293 effect = player.method_6112(HookahMod.HALLUCINATION);
        if (effect == null) {
            reset();
            return;
        }
        int remaining = effect.method_5584();
        // Remaining time normally drops by one per tick, so a rise can only mean the effect was
        // reapplied or lengthened; the whole schedule restarts from the new duration.
        if (schedule == null || remaining > lastRemaining) {
            // Effect started or was extended — new schedule.
            buildSchedule(remaining);
        }
        lastRemaining = remaining;
        // Measured from the duration at the last schedule build, so elapsed starts at 0 and only
        // grows while the effect runs down.
        int elapsed = effectTotal - remaining;

        if (phantom != null) {
            tickPhantom(player);
        } else if (nextAppearance < schedule.length && elapsed >= schedule[nextAppearance]) {
            Phantom p = trySpawn(level, player);
            if (p != null) {
                phantom = p;
                nextAppearance++;
                playScare(mc, p);
            }
            // No usable spot right now: the appearance stays due and is retried next tick.
        }
    }

    private static void buildSchedule(int duration) {
        effectTotal = duration;
        schedule = new int[APPEARANCES];
        int segment = duration / APPEARANCES;
        // Each appearance gets its own slice of the duration and is placed at a random point in
        // its first part, leaving 120 ticks plus the vanish delay at the end of the slice.
        // Example: 1200 ticks gives segment 400, window 260, so appearances land at 10..269,
        // 410..669 and 810..1069. The max(1, ...) keeps the bound positive for short effects,
        // where slices may then overlap or run past the end.
        int window = Math.max(1, segment - VANISH_AFTER_LOOK_TICKS - 120);
        for (int i = 0; i < APPEARANCES; i++) {
            schedule[i] = i * segment + 10 + RANDOM.method_43048(window);
        }
        nextAppearance = 0;
        phantom = null;
    }

    /**
     * Turns the phantom toward the player and removes it shortly after being looked at, or once it
     * reaches {@link #MAX_LIFE_TICKS}.
     */
    private static void tickPhantom(class_746 player) {
        Phantom p = phantom;
        p.age++;
        class_243 eye = player.method_33571();
        double dx = eye.field_1352 - p.x;
        double dz = eye.field_1350 - p.z;
        // 1.52 is taken as the phantom's eye height above its feet, the same value used in
        // faceTowards.
        double dy = eye.field_1351 - (p.y + 1.52);
        // Converts the horizontal direction toward the player into yaw in degrees, where 0 faces
        // +Z, matching the player's own yaw convention.
        float targetYaw = (float) (class_3532.method_15349(dz, dx) * 57.295776F) - 90.0f;
        float targetPitch = (float) -(class_3532.method_15349(dy, Math.sqrt(dx * dx + dz * dz)) * 57.295776F);
        p.oHeadYaw = p.headYaw;
        p.oBodyYaw = p.bodyYaw;
        p.oPitch = p.pitch;
        p.headYaw = class_3532.method_15388(p.headYaw, targetYaw, 15.0f);
        p.bodyYaw = class_3532.method_15388(p.bodyYaw, targetYaw, 3.0f);
        // Keeps the head within 60 degrees of the body: the body turns slowly (3 degrees per tick)
        // and is dragged along once the head, turning at 15 per tick, gets further ahead.
        float diff = class_3532.method_15393(p.headYaw - p.bodyYaw);
        if (Math.abs(diff) > 60.0f) {
            p.bodyYaw = p.headYaw - Math.copySign(60.0f, diff);
        }
        p.pitch = class_3532.method_15348(p.pitch, class_3532.method_15363(targetPitch, -60.0f, 60.0f), 10.0f);

        // Once looked at, the phantom always vanishes after a fixed delay, even if the player
        // looks away again.
        if (p.lookedTicks >= 0) {
            if (++p.lookedTicks >= VANISH_AFTER_LOOK_TICKS) {
                phantom = null;
            }
            return;
        }
        if (isLookedAt(player.field_17892, player, p)) {
            p.lookedTicks = 0;
            return;
        }
        // The age limit only applies while the phantom has not been looked at.
        if (p.age >= MAX_LIFE_TICKS) {
            phantom = null; // never linger on screen without being seen
        }
    }

    /**
     * Looks for a standing spot off to one side of the player's view with a clear line of sight;
     * falls back to the farthest close-range spot if no open one is found.
     */
    private static Phantom trySpawn(class_638 level, class_746 player) {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5828(1.0f);
        // Farthest candidate from a blocked direction — used if no open direction works out.
        Phantom tight = null;
        double tightDist = -1.0;
        for (int attempts = 0; attempts < 32; attempts++) {
            float side = RANDOM.method_43056() ? 1.0f : -1.0f;
            // The yaw lies MIN_ANGLE to MAX_ANGLE degrees off the view direction, on a random
            // side.
            float yaw = player.method_36454() + side * (MIN_ANGLE + RANDOM.method_43057() * (MAX_ANGLE - MIN_ANGLE));
            class_243 dir = new class_243(-class_3532.method_15374(yaw * 0.017453292F), 0,
                    class_3532.method_15362(yaw * 0.017453292F));
            double free = freeDistance(level, player, eye, dir);
            // The 0.6 margin keeps the spot a little short of an obstruction; with MIN_DIST 10 a
            // direction counts as open only with at least 10.6 blocks of free air.
            boolean open = free >= MIN_DIST + 0.6;
            double dist;
            if (open) {
                // Stay a little short of whatever blocks the way.
                double max = Math.min(MAX_DIST, free - 0.6);
                dist = MIN_DIST + RANDOM.method_43058() * (max - MIN_DIST);
            } else if (free >= TIGHT_MIN_DIST + 0.6) {
                // Blocked early: settle for a closer spot just before the obstruction.
                double max = free - 0.6;
                // Picks a spot up to 2 blocks before the obstruction but never closer than
                // TIGHT_MIN_DIST. Example: free 6.6 gives max 6.0, so dist lies between 4.0 and
                // 6.0.
                dist = Math.max(TIGHT_MIN_DIST, max - RANDOM.method_43058() * Math.min(2.0, max - TIGHT_MIN_DIST));
            } else {
                continue;
            }
            class_2338 feet = findStandingSpot(level, eye.field_1352 + dir.field_1352 * dist, eye.field_1351,
                    eye.field_1350 + dir.field_1350 * dist);
            if (feet == null) {
                continue;
            }
            Phantom p = new Phantom(feet.method_10263() + 0.5, feet.method_10264(), feet.method_10260() + 0.5);
            // Horizontal distance from the player's position, not their eyes.
            double horiz = Math.sqrt(class_3532.method_33723(p.x - player.method_23317())
                    + class_3532.method_33723(p.z - player.method_23321()));
            if (horiz < TIGHT_MIN_DIST) {
                continue;
            }
            // Off to the side of the view centre, but not too far out of view.
            double angle = angleDeg(look, p.at(1.2).method_1020(eye));
            // The allowed band is wider than the spawn yaw range (11 to 40 degrees against 15 to
            // 32) because the measured angle includes pitch and the snapped block position.
            if (angle < MIN_ANGLE - 4.0 || angle > MAX_ANGLE + 8.0) {
                continue;
            }
            // Line of sight to both head and body.
            if (!(canSee(level, player, eye, p.at(1.6)) && canSee(level, player, eye, p.at(0.9)))) {
                continue;
            }
            faceTowards(p, eye);
            // An open direction is accepted at once only if the snapped spot still lies near the
            // preferred range; otherwise the search keeps looking, and open candidates are never
            // kept as a fallback.
            if (open && horiz >= MIN_DIST - 0.75 && horiz <= MAX_DIST + 0.75) {
                return p;
            }
            if (!open && horiz > tightDist) {
                tight = p; // farthest close-range spot so far
                tightDist = horiz;
            }
        }
        // Null when all 32 attempts fail; the tick retries on the next tick.
        return tight;
    }

    /** How far clear air extends horizontally along {@code dir}, capped at MAX_DIST. */
    private static double freeDistance(class_638 level, class_746 player, class_243 eye, class_243 dir) {
        double best = MAX_DIST;
        // Eye level first, then lower down, so low obstacles also count.
        for (double h : new double[]{0.0, -1.1}) {
            class_243 from = eye.method_1031(0, h, 0);
            class_243 to = from.method_1019(dir.method_1021(MAX_DIST));
            class_3965 hit = level.method_17742(new class_3959(from, to,
                    class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
            // With no hit, the full MAX_DIST counts as free.
            if (hit.method_17783() != class_239.class_240.field_1333) {
                best = Math.min(best, hit.method_17784().method_1020(from).method_37267());
            }
        }
        return best;
    }

    /** Turn the phantom's head and body toward {@code eye}. */
    private static void faceTowards(Phantom p, class_243 eye) {
        double dx = eye.field_1352 - p.x;
        double dz = eye.field_1350 - p.z;
        float faceYaw = (float) (class_3532.method_15349(dz, dx) * 57.295776F) - 90.0f;
        p.oHeadYaw = p.headYaw = faceYaw;
        p.oBodyYaw = p.bodyYaw = faceYaw;
        double dy = eye.field_1351 - (p.y + 1.52);
        p.pitch = p.oPitch = class_3532.method_15363((float) -(class_3532.method_15349(dy, Math.sqrt(dx * dx + dz * dz))
                * 57.295776F), -60.0f, 60.0f);
    }

    /** A 2-tall free column with a solid floor, scanning down from a few blocks above eye level. */
    private static class_2338 findStandingSpot(class_638 level, double x, double eyeY, double z) {
        class_2338.class_2339 pos = new class_2338.class_2339(
                class_3532.method_15357(x), class_3532.method_15357(eyeY) + 4, class_3532.method_15357(z));
        // Scans 17 blocks, from 4 above eye level down to 12 below it.
        for (int i = 0; i < 17; i++) {
            if (!level.method_22340(pos)) {
                return null; // don't place a phantom over unloaded ground
            }
            class_2338 below = pos.method_10074();
            class_2680 floor = level.method_8320(below);
            // The floor must have a full upward face, and both the feet and head blocks must be
            // free of collision shapes and fluid.
            if (floor.method_26206(level, below, class_2350.field_11036)
                    && isFree(level, pos) && isFree(level, pos.method_10084())) {
                // Returns an immutable copy, because the mutable position keeps changing in the
                // loop.
                return pos.method_10062();
            }
            pos.method_10098(class_2350.field_11033);
        }
        return null;
    }

    private static boolean isFree(class_638 level, class_2338 pos) {
        class_2680 s = level.method_8320(pos);
        return s.method_26220(level, pos).method_1110() && s.method_26227().method_15769();
    }

    private static boolean canSee(class_638 level, class_746 player, class_243 eye, class_243 target) {
        return level.method_17742(new class_3959(eye, target, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, player)).method_17783() == class_239.class_240.field_1333;
    }

    /** Angle in degrees between two vectors; 180 if either is (nearly) zero length. */
    private static double angleDeg(class_243 a, class_243 b) {
        double la = a.method_1033();
        double lb = b.method_1033();
        if (la < 1e-6 || lb < 1e-6) {
            return 180.0;
        }
        double cos = class_3532.method_15350(a.method_1026(b) / (la * lb), -1.0, 1.0);
        return Math.toDegrees(Math.acos(cos));
    }

    /** Whether the player is looking (nearly) straight at the phantom with a clear line of sight. */
    private static boolean isLookedAt(class_638 level, class_746 player, Phantom p) {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5828(1.0f);
        double dist = eye.method_1022(p.at(1.0));
        // The tolerance is at least 7 degrees and widens for close phantoms: at distance 1
        // atan(0.7/1) is about 35 degrees.
        double threshold = Math.max(7.0, Math.toDegrees(Math.atan2(0.7, dist)));
        double best = 180.0;
        // Several heights along the body are checked so that looking at either the feet or the
        // head counts.
        for (double h : new double[]{0.2, 0.7, 1.2, 1.7}) {
            best = Math.min(best, angleDeg(look, p.at(h).method_1020(eye)));
        }
        return best < threshold && (canSee(level, player, eye, p.at(1.6)) || canSee(level, player, eye, p.at(0.9)));
    }

    /** Draws from the shuffle-bag, refilling it when empty and avoiding an immediate repeat. */
    private static class_3414 nextScareSound() {
        if (SOUND_BAG.isEmpty()) {
            for (int i = 0; i < HookahMod.HALLUCINATION_SCARES.length; i++) {
                SOUND_BAG.add(i);
            }
            for (int i = SOUND_BAG.size() - 1; i > 0; i--) {
                int j = RANDOM.method_43048(i + 1);
                Integer tmp = SOUND_BAG.get(i);
                SOUND_BAG.set(i, SOUND_BAG.get(j));
                SOUND_BAG.set(j, tmp);
            }
            // Moving a repeat of the previous sound to the end keeps the same sound from playing
            // twice in a row across a refill.
            if (SOUND_BAG.size() > 1 && SOUND_BAG.get(0) == lastSound) {
                SOUND_BAG.add(SOUND_BAG.remove(0));
            }
        }
        // If HALLUCINATION_SCARES is empty, this remove fails because the bag is still empty.
        lastSound = SOUND_BAG.remove(0);
        return HookahMod.HALLUCINATION_SCARES[lastSound];
    }

    /** A one-shot local sound played at the phantom's position, heard only by this client. */
    private static void playScare(class_310 mc, Phantom p) {
        class_3414 sound = nextScareSound();
        // Positional sound with linear attenuation, played from about the phantom's head height.
        mc.method_1483().method_4873(new class_1109(
                sound.method_14833(), class_3419.field_15251, SCARE_VOLUME, 1.0f,
                class_5819.method_43047(),
                false, 0,
                class_1113.class_1114.field_5476,
                p.x, p.y + 1.6, p.z,
                false));
    }

    private static void render(WorldRenderContext ctx) {
        Phantom p = phantom;
        // Rendering reads the same static phantom as the tick, copied into a local so it cannot
        // become null mid-frame.
        if (p == null || ctx.consumers() == null) {
            return;
        }
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (level == null) {
            return;
        }
        if (model == null) {
            // Created once and reused for every frame and phantom.
            model = new class_591<>(mc.method_31974().method_32072(class_5602.field_27577), false);
            model.field_3448 = false;
            model.field_3449 = false;
        }

        float pt = ctx.tickDelta();
        // The yaw lerp takes the shortest way around, so crossing the ±180 boundary does not spin
        // the model.
        float bodyYaw = class_3532.method_17821(pt, p.oBodyYaw, p.bodyYaw);
        float headYaw = class_3532.method_17821(pt, p.oHeadYaw, p.headYaw);
        float pitch = class_3532.method_16439(pt, p.oPitch, p.pitch);
        model.field_3398.field_3654 = pitch * 0.017453292F;
        // The head's yaw is relative to the body, because the whole model is already rotated by
        // bodyYaw.
        model.field_3398.field_3675 = class_3532.method_15393(headYaw - bodyYaw) * 0.017453292F;
        // The hat layer follows the head but is not drawn.
        model.field_3394.method_17138(model.field_3398);
        model.field_3394.field_3665 = false;

        class_243 cam = ctx.camera().method_19326();
        class_4587 ps = ctx.matrixStack();
        ps.method_22903();
        ps.method_22904(p.x - cam.field_1352, p.y - cam.field_1351, p.z - cam.field_1350);
        ps.method_22907(class_7833.field_40716.rotationDegrees(180.0f - bodyYaw));
        // Flips into model space, where Y points down, as player models expect; 0.9375 is the
        // standard player scale.
        ps.method_22905(-1.0f, -1.0f, 1.0f);
        ps.method_22905(0.9375f, 0.9375f, 0.9375f);
        // Moves the model origin to the feet; the extra 0.001 keeps them from sinking into the
        // floor.
        ps.method_46416(0.0f, -1.501f, 0.0f);

        int light = class_761.method_23794(level, class_2338.method_49637(p.x, p.y + 1.5, p.z));
        // Enforce a minimum block light so the figure never renders pitch black.
        light = class_765.method_23687(Math.max(class_765.method_24186(light), MIN_BLOCK_LIGHT),
                class_765.method_24187(light));

        class_4588 body = ctx.consumers().getBuffer(class_1921.method_23578(SOLDIER_SKIN));
        model.method_2828(ps, body, light, class_4608.field_21444, 1.0f, 1.0f, 1.0f, 1.0f);

        // Face overlay quad, placed just in front of the head's front face.
        ps.method_22903();
        // The quad is drawn in head space so it follows head yaw and pitch. In model units, z
        // -0.25125 is just in front of the 0.25 half-depth face, which avoids z-fighting.
        model.field_3398.method_22703(ps);
        Matrix4f m = ps.method_23760().method_23761();
        Matrix3f n = ps.method_23760().method_23762();
        class_4588 face = ctx.consumers().getBuffer(class_1921.method_23578(FACE));
        float z = -0.25125f;
        float x0 = -0.25f;
        float x1 = 0.25f;
        float y0 = -0.5f;
        float y1 = 0.0f;
        faceVertex(face, m, n, x0, y0, z, 0, 0, light);
        faceVertex(face, m, n, x0, y1, z, 0, 1, light);
        faceVertex(face, m, n, x1, y1, z, 1, 1, light);
        faceVertex(face, m, n, x1, y0, z, 1, 0, light);

        // Two pops match the two pushes: one for the face overlay, one for the whole figure.
        ps.method_22909();
        ps.method_22909();
    }

    private static void faceVertex(class_4588 vc, Matrix4f m, Matrix3f n, float x, float y, float z, float u, float v,
                                   int light) {
        vc.method_22918(m, x, y, z).method_22915(1.0f, 1.0f, 1.0f, 1.0f).method_22913(u, v)
                .method_22922(class_4608.field_21444).method_22916(light).method_23763(n, 0.0f, 0.0f, -1.0f)
                .method_1344();
    }
}
