package com.example.hookah;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;

/** Shared hose endpoints so server interaction and client rendering agree. */
public final class HoseGeometry {
    /**
     * Length in blocks at which a hose hangs straight.
     */
    public static final double MAX_LENGTH = 6.0;

    private HoseGeometry() {}

    /** Hose port of one prong for a hookah of the given style. */
    public static class_243 port(class_2338 pos, class_2350 facing, HookahStyle style, int index) {
        return style.port(pos, facing, index);
    }

    /** Hose port of prong {@code index} of the hookah at pos, or null if there is none. */
    public static class_243 port(class_1937 level, class_2338 pos, int index) {
        class_2680 state = level.method_8320(pos);
        if (state.method_26204() instanceof HookahBlock hookah) {
            return port(pos, state.method_11654(HookahBlock.FACING), hookah.style(), index);
        }
        return null;
    }

    /** Player-side endpoint of a hose. */
    public static class_243 hand(class_1657 p, float pt) {
        class_243 look = p.method_5828(pt);
        // While an item is in use the hose end follows the eyes instead of the body.
        if (p.method_6115()) {
            // held in front of the eyes while using an item
            return p.method_5836(pt).method_1019(look.method_1021(0.35)).method_1031(0.0, -0.18, 0.0);
        }
        class_243 flat = flat(look);
        // Cross product of the flat gaze with up gives the player's right side.
        class_243 right = flat.method_1036(new class_243(0.0, 1.0, 0.0));
        // Without item use, the end sits at 0.65 of eye height, 0.4 forward and 0.3 to the right.
        return p.method_30950(pt).method_1031(0.0, p.method_5751() * 0.65, 0.0)
                .method_1019(flat.method_1021(0.4)).method_1019(right.method_1021(0.3));
    }

    /** First-person hose endpoint: in front of the view, offset to the right and down. */
    public static class_243 firstPersonHand(class_1657 p, float pt) {
        class_243 look = p.method_5828(pt);
        class_243 right = flat(look).method_1036(new class_243(0.0, 1.0, 0.0));
        return p.method_5836(pt).method_1019(look.method_1021(0.55)).method_1019(right.method_1021(0.14)).method_1031(0.0, -0.42, 0.0);
    }

    /** Horizontal gaze, defaulting to +Z when looking straight up or down. Never a zero vector. */
    private static class_243 flat(class_243 look) {
        class_243 f = new class_243(look.field_1352, 0.0, look.field_1350);
        // A gaze almost straight up or down gives a near-zero length, which cannot be normalized.
        return f.method_1027() < 1.0E-4 ? new class_243(0.0, 0.0, 1.0) : f.method_1029();
    }

    /** Sag depth of a hose spanning d blocks; none at or beyond the maximum length. */
    public static double sag(double d) {
        // Peaks at half the maximum length: d = 3 gives sqrt(3 * 3 * 3 / 8), about 1.84 blocks. At
        // d = 0 it is 0.
        return d >= MAX_LENGTH ? 0.0 : Math.sqrt(3.0 * d * (MAX_LENGTH - d) / 8.0);
    }
}
