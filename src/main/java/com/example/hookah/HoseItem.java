/*
 * Links a held hose to a hookah block through the Anchor, Index and Style tags on the stack, and
 * looks up that hookah's state and block entity from the Anchor position whenever it is needed.
 * Starting a use checks the hookah for water and coal, lights it on the server and begins a very
 * long use. While in use, elapsed ticks are taken from the remaining count; too long a draw, or
 * drawing from an empty or burnt bowl, ends in a cough and a cooldown, and otherwise bowl
 * particles appear every fourth tick. Releasing after enough ticks starts an exhale and burns one
 * unit of tobacco. On the server each tick, the hose is emptied when it is not the selected item
 * or its hookah is gone, and it snaps when dragged past the maximum length.
 */
package com.example.hookah;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * The dragged hose. Its {@code Anchor} tag points at the hookah it is attached
 * to; while it is held the server measures the distance from that hookah's port
 * to the player's hand and, past a limit, the hose snaps.
 *
 * <p>Right-click starts the draw; releasing it starts the exhale. Drawing from
 * an empty or burnt-out bowl, or for too long, ends in a cough (see
 * {@link Cough}).
 */
public class HoseItem extends class_1792 {
    public static final String ANCHOR = "Anchor";
    public static final String INDEX = "Index";
    public static final String STYLE = "Style";

    /**
     * Acts as the use counter's starting value, so elapsed draw time is MAX_USE minus remaining;
     * for example, remaining 71988 means 12 ticks.
     */
    private static final int MAX_USE = 72000;
    /**
     * A release before 12 ticks gives no exhale, no tobacco burn and no cooldown.
     */
    private static final int MIN_DRAG_TICKS = 12;

    public HoseItem(class_1792.class_1793 props) {
        super(props);
    }

    /**
     * Returns null when the stack has no tag or no Anchor key, and callers treat null as not
     * attached.
     */
    public static class_2338 getAnchor(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        if (tag != null && tag.method_10545(ANCHOR)) {
            return class_2338.method_10092(tag.method_10537(ANCHOR));
        }
        return null;
    }

    public static int getIndex(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        // A stack without any tag reads as index 0.
        return tag == null ? 0 : tag.method_10550(INDEX);
    }

    public static HookahStyle getStyle(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        if (tag != null && tag.method_10545(STYLE)) {
            try {
                return HookahStyle.valueOf(tag.method_10558(STYLE));
            } catch (IllegalArgumentException ignored) {
                // Unknown style name: fall back to the classic.
            }
        }
        return HookahStyle.CLASSIC;
    }

    /** The flavour currently packed at the anchored hookah, or NONE. */
    public static TobaccoType tobaccoAt(class_1937 level, class_2338 anchor) {
        if (anchor == null) return TobaccoType.NONE;
        // Checks the block state because the anchored position may no longer hold a hookah.
        class_2680 state = level.method_8320(anchor);
        return HookahBlock.isHookah(state)
                ? state.method_11654(HookahBlock.TOBACCO).orNone()
                : TobaccoType.NONE;
    }

    /** Tobacco strength at the anchored hookah, in burn units (0 when gone). */
    public static int unitsAt(class_1937 level, class_2338 anchor) {
        if (anchor == null) return 0;
        HookahBlockEntity be = HookahBlock.entity(level, anchor);
        return be == null ? 0 : be.tobaccoUnits();
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8946;
    }

    @Override
    public int method_7881(class_1799 stack) {
        return MAX_USE;
    }

    @Override
    public class_3414 method_21831() {
        return class_3417.field_15161;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        class_2338 anchor = getAnchor(stack);
        HookahBlockEntity be = anchor == null ? null : HookahBlock.entity(level, anchor);
        // With no anchor or no block entity the use is passed over silently.
        if (be == null) {
            return class_1271.method_22431(stack);
        }
        if (!be.hasWater()) {
            player.method_7353(class_2561.method_43471("message.hookah.no_water"), true);
            return class_1271.method_22431(stack);
        }
        if (!be.canLight()) {
            player.method_7353(class_2561.method_43471("message.hookah.no_coal"), true);
            return class_1271.method_22431(stack);
        }

        // Only the server lights the hookah, but the use itself starts on both sides.
        if (!level.field_9236) {
            be.ensureLit();
        }
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    @Override
    public void method_7852(class_1937 level, class_1309 user, class_1799 stack, int remaining) {
        // Recomputed each tick from the countdown rather than kept as state on the item.
        int soFar = MAX_USE - remaining;
        class_2338 hookah = getAnchor(stack);
        TobaccoType tobacco = tobaccoAt(level, hookah);
        int units = unitsAt(level, hookah);
        int fade = TobaccoType.fadeLevel(units);

        // Burnt means a flavour is still packed but its units have reached zero, while NONE counts
        // as an empty bowl instead.
        boolean burnt = tobacco != TobaccoType.NONE && units <= 0;
        boolean emptyHookah = tobacco == TobaccoType.NONE && soFar >= TobaccoType.EMPTY_HOOKAH_COUGH_TICKS;
        boolean burntOut = burnt && soFar >= TobaccoType.BURNT_DRAG_TICKS;
        boolean overdrawn = soFar >= TobaccoType.FULL_DRAG_TICKS;

        // Cases are checked in order: emptyHookah wins, then burntOut, and only otherwise does
        // overdrawn give TOBACCO. A burnt bowl that is also overdrawn therefore coughs BURNT.
        if (emptyHookah || burntOut || overdrawn) {
            // An empty bowl, burnt tobacco or too long a draw: the player coughs.
            user.method_6021();
            Cough.Kind kind = emptyHookah ? Cough.Kind.BLACK
                    : burntOut ? Cough.Kind.BURNT : Cough.Kind.TOBACCO;
            if (user instanceof class_1657 player) {
                // The cooldown lasts the cough's length plus 10 ticks, so no new draw can start
                // during the cough.
                player.method_7357().method_7906(this, kind.durationTicks + 10);
            }
            if (user instanceof class_3222 sp) {
                Cough.start(sp, tobacco, kind, fade);
            }
            return;
        }

        // Runs only in a server world, on every fourth elapsed tick, and only while the hose is
        // anchored.
        if (level instanceof class_3218 sl && soFar % 4 == 0 && hookah != null) {
            class_2680 state = level.method_8320(hookah);
            if (state.method_26204() instanceof HookahBlock hb) {
                // The style's bowl height places the particles at the bowl opening.
                double bowlTop = hb.style().bowlTop();
                // With a count of 0 the three velocity values act as a direction scaled by the
                // speed, so this single particle drifts straight up at 0.03.
                sl.method_14199(tobacco.particle(fade),
                        hookah.method_10263() + 0.5,
                        hookah.method_10264() + bowlTop + 0.05,
                        hookah.method_10260() + 0.5, 0, 0.0, 1.0, 0.0, 0.03);
                sl.method_14199(class_2398.field_11240,
                        hookah.method_10263() + 0.5,
                        hookah.method_10264() + bowlTop,
                        hookah.method_10260() + 0.5, 1, 0.08, 0.0, 0.08, 0.002);
            }
        }
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 level, class_1309 user, int remaining) {
        int soFar = MAX_USE - remaining;
        // Short taps are ignored entirely.
        if (soFar < MIN_DRAG_TICKS) {
            return;
        }
        if (user instanceof class_3222 sp) {
            class_2338 hookah = getAnchor(stack);
            TobaccoType tobacco = tobaccoAt(level, hookah);
            HookahBlockEntity be = hookah == null ? null : HookahBlock.entity(level, hookah);
            int units = be == null ? 0 : be.tobaccoUnits();
            // The exhale length is capped at 79 ticks, so a 120-tick draw exhales as 79. The flag
            // records whether any tobacco was left before this drag.
            Exhale.start(sp, Math.min(soFar, 79), tobacco,
                    TobaccoType.fadeLevel(units), units > 0);
            // Each drag burns one unit of tobacco.
            if (be != null) {
                // Burns after the units are read, so the exhale's fade reflects the strength
                // before this drag.
                be.burnTobacco(1);
            }
        }
        // A short cooldown before the next draw.
        if (user instanceof class_1657 p) {
            // Any player gets this cooldown, server or client side, but only after a draw long
            // enough to pass the check above.
            p.method_7357().method_7906(this, 30);
        }
    }

    /**
     * Discards the hose when it is not held or its hookah is gone; snaps it
     * when dragged too far.
     */
    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slot, boolean selected) {
        // Detaching and snapping happen only on the server.
        if (level.field_9236) {
            return;
        }
        class_2338 anchor = getAnchor(stack);
        boolean stillThere = anchor != null
                && level.method_22340(anchor)
                && HookahBlock.isHookah(level.method_8320(anchor));

        // The hose is discarded if its holder is not a player, its slot is not selected, or its
        // hookah is missing.
        if (!(entity instanceof class_1657 player) || !stillThere || !selected) {
            discard(level, stack, anchor);
            return;
        }

        class_243 port = HoseGeometry.port(level, anchor, getIndex(stack));
        // The straight-line distance from the hookah's indexed port to the player's hand is
        // compared against the hose limit.
        double length = port.method_1022(HoseGeometry.hand(player, 1f));
        if (length > HoseGeometry.MAX_LENGTH) {
            snap(level, player, stack, anchor);
        }
    }

    /** Empties the slot and releases the anchored hookah, if any. */
    private static void discard(class_1937 level, class_1799 stack, class_2338 anchor) {
        // Setting the count to 0 empties the stack in its slot.
        stack.method_7939(0);
        if (anchor != null) {
            HookahBlock.release(level, anchor);
        }
    }

    /**
     * Stops the player's current use and plays the snap effects before discarding, so the hookah
     * is released as well.
     */
    private static void snap(class_1937 level, class_1657 player, class_1799 stack, class_2338 anchor) {
        player.method_6021();
        if (player instanceof class_3222 sp) {
            sp.method_7353(class_2561.method_43471("message.hookah.hose_snapped"), true);
        }
        level.method_8396(null, player.method_24515(), class_3417.field_15184,
                class_3419.field_15248, 1.0f, 0.8f);
        if (level instanceof class_3218 sl) {
            class_243 hand = HoseGeometry.hand(player, 1f);
            sl.method_14199(class_2398.field_11203,
                    hand.field_1352, hand.field_1351, hand.field_1350, 6, 0.1, 0.1, 0.1, 0.02);
        }
        discard(level, stack, anchor);
    }
}
