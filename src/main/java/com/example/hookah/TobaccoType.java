package com.example.hookah;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1792;
import net.minecraft.class_2400;
import net.minecraft.class_3222;
import net.minecraft.class_3542;

/**
 * Hookah tobacco flavours.
 * <p>
 * The EXTRA_* slots are reserved for addon mods: a {@link HookahAddon} found
 * under the {@code "hookah"} entrypoint calls {@link #claim(AddonTobacco)} from
 * {@code registerTobaccos()}. Unclaimed extra slots are left out of
 * {@link #available()}.
 */
public enum TobaccoType implements class_3542 {
    /**
     * NONE is ordinal 0 and means "no tobacco". It never fades and applies nothing.
     */
    NONE("none", 0xededf5),
    FISH("fish", 0x40e0d1),
    MELON("melon", 0xff8c14),
    CHERRY("cherry", 0xdb1a2e),
    AMANITA("amanita", 0xff73bf),
    WATERMELON("watermelon", 0xf0384a, 0x3fc24a),
    CITRUS("citrus", 0xffec3a),
    GRAPE("grape", 0x9c3fe8),
    GREEN_APPLE("green_apple", 0x9bea3c),
    ICE_RASPBERRY("ice_raspberry", 0x86dbff),
    ENDER("ender", 0x9a3cd8, 0x150a1e),
    GOLDEN_MANGO("golden_mango", 0xf2a516),
    NETHER_SOUL("nether_soul", 0x2f63ff, 0x2ee6d4),

    /**
     * rgb2 of -1 means a single colour. This is the only rainbow type.
     */
    ABSOLUTE_MIX("absolute_mix", 0xe6d2ff, -1, true),
    /**
     * The EXTRA_* slots must stay last, because isExtra compares ordinals against EXTRA_1. A
     * native type added after them would count as an unclaimed slot.
     */
    EXTRA_1("extra_1", 0xffffff),
    EXTRA_2("extra_2", 0xffffff),
    EXTRA_3("extra_3", 0xffffff),
    EXTRA_4("extra_4", 0xffffff);

    /**
     * This counts NONE and every extra slot, claimed or not.
     */
    public static final int COUNT = TobaccoType.values().length; // includes unclaimed extra slots

    public static final int EFFECT_TICKS = 400;  // 20 s
    /**
     * 1200 ticks is 60 s, and HAZE_TICKS of 100 is 5 s.
     */
    public static final int HALLUCINATION_TICKS = 1200;
    public static final int HAZE_TICKS = 100;
    public static final float HAZE_ALPHA = 0.2F;
    public static final int FULL_DRAG_TICKS = 80;
    public static final int EMPTY_HOOKAH_COUGH_TICKS = 20;
    public static final int BURNT_DRAG_TICKS = 20;


    // how faded a charge with the given units left is, 0 (full) to FADE_LEVELS
    public static int fadeLevel(int units) {
        // Units are clamped to 0..MAX_UNITS. For example, 1000 gives level 0, 650 gives 350 / 200
        // = 1, and 0 gives 5.
        int lost = MAX_UNITS - Math.max(0, Math.min(MAX_UNITS, units));
        return Math.min(FADE_LEVELS, lost / UNITS_PER_FADE);
    }

    private final String id;
    /**
     * These are not final because claim overwrites them with the addon's colours.
     */
    private int rgb, rgb2; // rgb2 = -1 means single colour
    private final boolean rainbow;
    /**
     * Each component is 0..1. For example, 0xff8c14 gives r = 1.0, g = 140/255 ≈ 0.549 and b =
     * 20/255 ≈ 0.078.
     */
    public float r, g, b;          // components of rgb
    private AddonTobacco addon;
    private static boolean addonsLoaded;
    private static List<TobaccoType> available;

    TobaccoType(String id, int rgb) {
        this(id, rgb, -1, false);
    }

    TobaccoType(String id, int rgb, int rgb2) {
        this(id, rgb, rgb2, false);
    }

    TobaccoType(String id, int rgb, int rgb2, boolean rainbow) {
        this.id = id;
        this.rgb = rgb;
        this.rgb2 = rgb2;
        this.rainbow = rainbow;

        setColor(rgb, rgb2);
    }

    private void setColor(int rgb, int rgb2) {
        this.rgb = rgb;
        this.rgb2 = rgb2;
        this.r = ((rgb >> 16) & 0xFF) / 255.0F;
        this.g = ((rgb >> 8) & 0xFF) / 255.0F;
        this.b = (rgb & 0xFF) / 255.0F;
    }


    /**
     * Whether this is a slot reserved for an addon tobacco.
     */
    public boolean isExtra() {
        return ordinal() >= EXTRA_1.ordinal();
    }

    public AddonTobacco addon() {
        return addon;
    }

    public boolean isAvailable() {
        // The first query of any type triggers addon loading.
        loadAddons();
        return !isExtra() || addon != null;
    }

    /**
     * This type if it is available, otherwise NONE.
     */
    public TobaccoType orNone() {
        return isAvailable() ? this : NONE;
    }

    /* available tobaccos (all native ones, then the claimed extras in slot order) */
    public static List<TobaccoType> available() {
        loadAddons();
        return available;
    }

    /**
     * Fills this extra slot with an addon tobacco. Only allowed while addons
     * are being loaded.
     */
    public void claim(AddonTobacco tobacco) {
        if (!isExtra()) {
            throw new IllegalStateException(this + " is not an addon slot");
        }
        if (addon != null) {
            throw new IllegalStateException("Tobacco slot " + id + " is taken by both "
                    + addon.id + " and " + tobacco.id);
        }
        // The list is frozen once loadAddons builds it. During registerTobaccos, available is
        // still null, so claims go through.
        if (available != null) {
            throw new IllegalStateException("Hookah tobacco slots are already frozen");
        }

        addon = tobacco;
        setColor(tobacco.rgb, tobacco.rgb2);
    }

    // runs every addon entrypoint once, then freezes the list of available types
    static synchronized void loadAddons() {
        // The flag is set before the entrypoints run, so a nested call from an addon returns at
        // once instead of recursing. During that time, available() returns null.
        if (addonsLoaded) return;
        addonsLoaded = true;

        for (HookahAddon a : FabricLoader.getInstance()
                .getEntrypoints("hookah", HookahAddon.class)) {
            a.registerTobaccos();
        }
        List<TobaccoType> list = new ArrayList<>();
        for (TobaccoType t : values()) {
            if (!t.isExtra() || t.addon != null) list.add(t); // skip unclaimed extras
        }
        // This is an unmodifiable list, so callers cannot change the set of types.
        available = List.copyOf(list);
    }

    /**
     * Translation key of the given tooltip kind; addon tobaccos use their own
     * namespace and path.
     */
    public String tooltipKey(String kind) {
        if (addon != null) {
            // For example, addon id "ns:mint" with kind "effect" gives "tooltip.ns.effect_mint".
            return "tooltip." + addon.id.method_12836() + "." + kind + "_" + addon.id.method_12832();
        }
        return "tooltip.hookah." + kind + "_" + id;
    }

    @Override
    public String method_15434() {
        return id;
    }

    public int rgb() {
        return rgb;
    }

    public int rgb2() {
        return rgb2;
    }

    public boolean isTwoTone() {
        return rgb2 >= 0;
    }

    public boolean isRainbow() {
        return rainbow;
    }

    /**
     * Gauge colour; NONE shows as dark grey.
     */
    public int gaugeRgb() {
        return this == NONE ? 0x2b2b30 : rgb;
    }

    public class_1792 item() {
        return HookahMod.TOBACCO_ITEMS.get(this);
    }

    public static TobaccoType fromItem(class_1792 item) {
        for (TobaccoType t : available()) {
            // NONE is skipped, and an unknown item maps to NONE.
            if (t != NONE && t.item() == item) return t;
        }
        return NONE;
    }

    public class_2400 particle() {
        return HookahMod.SMOKE.get(this);
    }

    // smoke particle for the given fade level; NONE never fades
    public class_2400 particle(int fadeLevel) {
        if (fadeLevel <= 0 || this == NONE) return particle();
        // Levels 1..FADE_LEVELS map to indices 0..4, so each faded array needs FADE_LEVELS
        // entries.
        return HookahMod.SMOKE_FADED.get(this)[Math.min(fadeLevel, FADE_LEVELS) - 1];
    }

    public static final int FADE_LEVELS = 5;
    public static final int MAX_UNITS = 1000;
    /**
     * 1000 / 5 = 200 units per fade level.
     */
    public static final int UNITS_PER_FADE = MAX_UNITS / FADE_LEVELS;

    public class_1291 hazeEffect() {
        return HookahMod.HAZE.get(this);
    }

    /**
     * Applies this tobacco's effects and its haze to the player.
     */
    public void applyTo(class_3222 player) {
        if (this == NONE) return;
        TobaccoEffects.apply(player, this);
        // The haze is always added after the tobacco's own effects.
        player.method_6092(new class_1293(hazeEffect(), HAZE_TICKS, 0, false, false, false));
    }
}
