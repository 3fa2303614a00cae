package com.example.hookah;

import java.util.List;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.minecraft.class_8567;

import org.jetbrains.annotations.Nullable;

/**
 * The hookah. Only base blocks (see {@link #isBase}) carry a {@link HookahBlockEntity}, tick the
 * smoke and drop their contents when broken. Subclasses can override {@link #basePos}/{@link #isBase}
 * to point other blocks of a build at the bowl's block.
 */
public class HookahBlock extends class_2248 implements class_2343 {

    public static final class_2753 FACING = class_2741.field_12481;

    /** True while at least one hose of this hookah is held. */
    public static final class_2746 TAKEN = class_2746.method_11825("taken");

    /** What tobacco is packed in the bowl, kept on the block state. */
    public static final class_2754<TobaccoType> TOBACCO = class_2754.method_11850("tobacco", TobaccoType.class);

    protected final HookahStyle style;

    public HookahBlock(class_4970.class_2251 properties, HookahStyle style) {
        super(properties);
        this.style = style;
        method_9590(field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(TAKEN, false)
                .method_11657(TOBACCO, TobaccoType.NONE));
    }

    public HookahStyle style() {
        return style;
    }

    /** Any block of any hookah. */
    public static boolean isHookah(class_2680 state) {
        return state.method_26204() instanceof HookahBlock;
    }

    /** The position of the bowl's block for this block; the block itself by default. */
    public class_2338 basePos(class_2680 state, class_2338 pos) {
        return pos;
    }

    /** Whether this block holds the bowl and carries a {@link HookahBlockEntity}. */
    public boolean isBase(class_2680 state) {
        return true;
    }

    /** The bowl's block entity at the given base position, if there is one. */
    @Nullable
    public static HookahBlockEntity entity(class_1937 level, class_2338 base) {
        return level.method_8321(base) instanceof HookahBlockEntity h ? h : null;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, TAKEN, TOBACCO);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        // The classic hookah needs free space above it.
        if (style == HookahStyle.CLASSIC
                && !context.method_8045().method_22347(context.method_8037().method_10084())) {
            return null;
        }
        // The hookah faces the placing player.
        return method_9564().method_11657(FACING, context.method_8042().method_10153())
                .method_11657(TAKEN, false).method_11657(TOBACCO, TobaccoType.NONE);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return style.shape(state.method_11654(FACING), 0);
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return method_9530(state, level, pos, context);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return isBase(state) ? new HookahBlockEntity(pos, state) : null;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Ticking only runs server-side and only for the hookah block entity type, so the cast
        // below holds.
        if (level.field_9236 || type != HookahMod.HOOKAH_BLOCK_ENTITY) return null;
        return (lvl, pos, st, be) -> HookahBlockEntity.serverTick(lvl, pos, st, (HookahBlockEntity) be);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        // Contents drop only when the block really changes, not on state-only updates such as
        // TAKEN or TOBACCO.
        if (!state.method_27852(newState.method_26204()) && isBase(state) && level.method_8321(pos) instanceof HookahBlockEntity be) {
            // Lounge hookahs keep their contents.
            if (!be.isLounge()) {
                class_1264.method_5451(level, pos, be);
                // Tells neighbours (comparators among them) that the contents changed.
                level.method_8455(pos, this);
            }
        }
        super.method_9536(state, level, pos, newState, movedByPiston);
    }

    /** Lounge hookahs drop nothing. */
    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        class_2586 be = builder.method_51876(class_181.field_1228);
        // Lounge hookahs return no drops at all, the block itself included.
        if (be instanceof HookahBlockEntity h && h.isLounge()) return List.of();
        return super.method_9560(state, builder);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                  class_1268 hand, class_3965 hit) {
        // Interacting with any block of the build reaches the bowl's block.
        class_2338 base = basePos(state, pos);
        // From here on state is the base block's state, so TAKEN is set on the base.
        state = level.method_8320(base);
        if (!isHookah(state)) return class_1269.field_5811;
        class_1799 held = player.method_5998(hand);

        if (held.method_7909() instanceof TobaccoItem) {
            HookahBlockEntity be = entity(level, base);
            if (be == null) return class_1269.field_5811;
            // Lounge hookahs cannot be refilled.
            if (be.isLounge()) {
                player.method_7353(class_2561.method_43471("message.hookah.lounge.own_hookah"), true);
                return class_1269.method_29236(level.field_9236);
            }
            class_1799 old = be.tobacco();
            // The same tobacco is not swapped for itself; nothing is taken from the hand.
            if (!old.method_7960() && class_1799.method_31577(old, held)) {
                return class_1269.field_21466;
            }
            if (!level.field_9236) {
                class_1799 in = held.method_46651(1);
                // Creative players keep their stack.
                if (!player.method_31549().field_7477) held.method_7934(1);
                be.method_5447(HookahBlockEntity.SLOT_TOBACCO, in);
                // The previous tobacco goes back to the player, or is dropped if there is no room.
                if (!old.method_7960() && !player.method_31548().method_7394(old)) {
                    player.method_7328(old, false);
                }
                level.method_8396(null, base, class_3417.field_15145, class_3419.field_15245, 0.8f, 1.1f);
            }
            return class_1269.method_29236(level.field_9236);
        }

        // Taking a hose needs the main hand and nothing in it.
        if (hand == class_1268.field_5808 && held.method_7960()) {
            if (!level.field_9236) {
                int index = freeHoseIndex(level, base);
                if (index < 0) {
                    player.method_7353(class_2561.method_43469("message.hookah.no_free_hose", style.hoses), true);
                    return class_1269.field_21466;
                }
                class_1799 hose = new class_1799(HookahMod.HOSE);
                // The hose records its anchor, socket index and style; freeHoseIndex and
                // hoseHolders read the anchor and index back.
                hose.method_7948().method_10544(HoseItem.ANCHOR, base.method_10063());
                hose.method_7948().method_10569(HoseItem.INDEX, index);
                hose.method_7948().method_10582(HoseItem.STYLE, style.name());
                player.method_6122(class_1268.field_5808, hose);
                // Flag 3 updates neighbours and syncs clients.
                level.method_8652(base, state.method_11657(TAKEN, true), 3);
                level.method_8396(null, base, class_3417.field_24063, class_3419.field_15245, 0.8f, 1.2f);
            }
            return class_1269.method_29236(level.field_9236);
        }
        return class_1269.field_5811;
    }

    /** Starts the smoke tick loop when a base block is placed. */
    @Override
    public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean movedByPiston) {
        // Only a fresh placement starts the loop; state changes of an existing hookah would
        // schedule a second one.
        if (!level.field_9236 && !oldState.method_27852(this) && isBase(state)) {
            level.method_39279(pos, this, 10);
        }
    }

    @Override
    public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        if (!isBase(state)) return; // only the bowl's block owns the smoke
        // Clears TAKEN once no player still holds a hose from here, such as after a drop or
        // logout.
        if (state.method_11654(TAKEN) && hoseHolders(level, pos) == 0) {
            level.method_8652(pos, state.method_11657(TAKEN, false), 3);
        }
        // A lit bowl sends up smoke, plus the addon tobacco's own particle now and then.
        HookahBlockEntity be = entity(level, pos);
        if (be != null && be.isLit()) {
            TobaccoType type = state.method_11654(TOBACCO).orNone();
            // The smoke particle shifts with how much tobacco is left; count 0 makes it rise
            // straight up at speed 0.02.
            level.method_14199(type.particle(TobaccoType.fadeLevel(be.tobaccoUnits())),
                    pos.method_10263() + 0.5, pos.method_10264() + style.bowlTop() + 0.05, pos.method_10260() + 0.5,
                    0, 0, 1, 0, 0.02);
            AddonTobacco addon = type.addon();
            if (addon != null && addon.hookahParticle != null && be.tobaccoUnits() > 0
                    && random.method_43057() < addon.hookahParticleChance) {
                level.method_14199(addon.hookahParticle.get(),
                        pos.method_10263() + 0.5 + (random.method_43058() - 0.5) * 0.15,
                        pos.method_10264() + style.bowlTop() + 0.1,
                        pos.method_10260() + 0.5 + (random.method_43058() - 0.5) * 0.15,
                        0, 0, 1, 0, 0.03);
            }
        }
        // Reschedules itself every 10 to 19 ticks, so the loop keeps going as long as the block
        // stands.
        level.method_39279(pos, this, 10 + random.method_43048(10));
    }

    /** How many players hold a hose anchored here. */
    public static int hoseHolders(class_1937 level, class_2338 anchor) {
        int n = 0;
        for (class_1657 p : level.method_18456()) {
            class_1799 held = p.method_6047();
            // Only the main hand counts; a hose in the off hand is not seen.
            if (held.method_31574(HookahMod.HOSE) && anchor.equals(HoseItem.getAnchor(held))) n++;
        }
        return n;
    }

    /** Whether some player is currently using a hose anchored at this hookah. */
    public static boolean isSomeoneDragging(class_1937 level, class_2338 anchor) {
        for (class_1657 p : level.method_18456()) {
            // Counts only players who are using the hose right now, not ones just holding it.
            if (!p.method_6115() || !p.method_6030().method_31574(HookahMod.HOSE)) continue;
            if (anchor.equals(HoseItem.getAnchor(p.method_6030()))) return true;
        }
        return false;
    }

    /** The first socket index that nobody has out, or -1 if all are taken. */
    private int freeHoseIndex(class_1937 level, class_2338 anchor) {
        boolean[] used = new boolean[style.hoses];
        for (class_1657 p : level.method_18456()) {
            class_1799 held = p.method_6047();
            if (!held.method_31574(HookahMod.HOSE) || !anchor.equals(HoseItem.getAnchor(held))) continue;
            int idx = HoseItem.getIndex(held);
            // Indexes outside this style's hose count are ignored, so they never block a socket.
            if (idx >= 0 && idx < used.length) used[idx] = true;
        }
        for (int i = 0; i < used.length; i++) {
            if (!used[i]) return i;
        }
        return -1;
    }

    /** Clear a stuck TAKEN flag at an anchor once nobody holds one of its hoses. */
    public static void release(class_1937 level, class_2338 anchor) {
        // Unloaded anchors are left alone and keep their flag until the block's own tick clears
        // it.
        if (!level.method_22340(anchor)) return;
        class_2680 s = level.method_8320(anchor);
        if (isHookah(s) && s.method_11654(TAKEN) && hoseHolders(level, anchor) == 0) {
            level.method_8652(anchor, s.method_11657(TAKEN, false), 3);
        }
    }
}
