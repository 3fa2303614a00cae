/*
 * Creates the mod's blocks, items, particle types, effects, sounds, entity types, menus and
 * creative tab as static fields when the class loads, then registers them under id() names and
 * hooks server events in onInitialize. Java runs static initializers top to bottom, so any field
 * that takes another field must stay below it: the block items, HOOKAH_BLOCK_ENTITY (one type
 * shared by all ten hookah blocks), the tab and the loot hook. Tobacco content lives in EnumMaps
 * keyed by TobaccoType, filled by one loop over TobaccoType.available() in the static block and
 * registered by a matching loop in onInitialize, so the two loops must agree on which types get
 * entries. At run time, callbacks open hookah menus on a sneaking click, add the absolute mix to
 * loot, drive smoke and tobacco effects each tick, clear that state when the server stops and
 * catch hoses dropped as items.
 */
package com.example.hookah;

import com.example.hookah.lounge.LoungeBlock;
import com.example.hookah.lounge.LoungeBlockEntity;
import com.example.hookah.lounge.LoungeNet;
import com.example.hookah.lounge.LoungeWorldgen;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.fabricmc.fabric.api.registry.CompostingChanceRegistry;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1291;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1542;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1798;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1826;
import net.minecraft.class_1836;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_219;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_39;
import net.minecraft.class_3917;
import net.minecraft.class_4048;
import net.minecraft.class_44;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_77;
import net.minecraft.class_7701;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Fabric uses this class as the mod's common entry point; all static fields exist before
 * onInitialize is called.
 */
public class HookahMod implements ModInitializer {
    /**
     * The namespace that id() gives every identifier here, except tin and tobacco item ids taken
     * from an addon.
     */
    public static final String MOD_ID = "hookah";

    /* ---------- base hookah ---------- */

    public static final class_2248 HOOKAH_BLOCK = new HookahBlock(hookahProps(), HookahStyle.CLASSIC);
    /**
     * This item and HOOKAH_BLOCK are both registered under id("hookah"); they go into separate
     * registries, so the shared path does not clash.
     */
    public static final class_1792 HOOKAH_ITEM = new class_1747(HOOKAH_BLOCK, new class_1792.class_1793());

    /* ---------- styled hookahs ---------- */

    public static final class_2248 HOOKAH_HEART = new HookahBlock(hookahProps().method_9626(class_2498.field_11537), HookahStyle.HEART);
    /**
     * Each styled block starts from a fresh hookahProps() or tallProps() chain. Its method_9626
     * call comes after the field_11533 value set inside hookahProps(), so it is the last value set
     * for that setting.
     */
    public static final class_2248 HOOKAH_SKULL = new TallHookahBlock(tallProps().method_9626(class_2498.field_22149), HookahStyle.SKULL);
    public static final class_2248 HOOKAH_ORIENTAL = new TallHookahBlock(tallProps().method_9626(class_2498.field_11537), HookahStyle.ORIENTAL);
    /**
     * AK47 keeps tallProps() unchanged, so it has the same settings as the other tall blocks apart
     * from any later method_9626 call.
     */
    public static final class_2248 HOOKAH_AK47 = new TallHookahBlock(tallProps(), HookahStyle.AK47);

    /**
     * Each styled item wraps its own block and sets a rarity constant with method_7894. The block
     * and the item are separate objects, and both must be registered in onInitialize.
     */
    public static final class_1792 HOOKAH_HEART_ITEM = new class_1747(HOOKAH_HEART,
            new class_1792.class_1793().method_7894(class_1814.field_8907));
    public static final class_1792 HOOKAH_SKULL_ITEM = new class_1747(HOOKAH_SKULL,
            new class_1792.class_1793().method_7894(class_1814.field_8903));
    public static final class_1792 HOOKAH_ORIENTAL_ITEM = new class_1747(HOOKAH_ORIENTAL,
            new class_1792.class_1793().method_7894(class_1814.field_8903));
    public static final class_1792 HOOKAH_AK47_ITEM = new class_1747(HOOKAH_AK47,
            new class_1792.class_1793().method_7894(class_1814.field_8904));

    /* ---------- pack models ---------- */

    public static final class_2248 HOOKAH_CLASSIC     = new TallHookahBlock(tallProps().method_9626(class_2498.field_11544), HookahStyle.PACK_CLASSIC);
    /**
     * HOOKAH_GOLD, like AK47, adds nothing to tallProps().
     */
    public static final class_2248 HOOKAH_GOLD        = new TallHookahBlock(tallProps(),                                    HookahStyle.PACK_GOLD);
    public static final class_2248 HOOKAH_CRYSTAL     = new TallHookahBlock(tallProps().method_9626(class_2498.field_27197), HookahStyle.PACK_CRYSTAL);
    public static final class_2248 HOOKAH_MECHANICAL  = new TallHookahBlock(tallProps().method_9626(class_2498.field_27204), HookahStyle.PACK_MECHANICAL);
    public static final class_2248 HOOKAH_NETHERITE   = new TallHookahBlock(tallProps().method_9626(class_2498.field_22150), HookahStyle.PACK_NETHERITE);

    /**
     * The PACK_CLASSIC item passes plain settings with no rarity call, unlike the other pack
     * items.
     */
    public static final class_1792 HOOKAH_CLASSIC_ITEM = new class_1747(HOOKAH_CLASSIC, new class_1792.class_1793());
    public static final class_1792 HOOKAH_GOLD_ITEM = new class_1747(HOOKAH_GOLD,
            new class_1792.class_1793().method_7894(class_1814.field_8907));
    public static final class_1792 HOOKAH_CRYSTAL_ITEM = new class_1747(HOOKAH_CRYSTAL,
            new class_1792.class_1793().method_7894(class_1814.field_8903));
    public static final class_1792 HOOKAH_MECHANICAL_ITEM = new class_1747(HOOKAH_MECHANICAL,
            new class_1792.class_1793().method_7894(class_1814.field_8903));
    /**
     * Only this item also calls method_24359 before method_7894.
     */
    public static final class_1792 HOOKAH_NETHERITE_ITEM = new class_1747(HOOKAH_NETHERITE,
            new class_1792.class_1793().method_24359().method_7894(class_1814.field_8904));

    /**
     * Builds a new chain from method_9637() on each call. This lets each block append its own
     * settings without touching the others. The last step gives every state of these blocks the
     * constant value 5.
     */
    private static class_4970.class_2251 hookahProps() {
        return class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16005)
                .method_9632(1.5f)
                .method_9626(class_2498.field_11533)
                .method_22488()
                .method_9631(s -> 5);
    }

    private static class_4970.class_2251 tallProps() {
        // This is the same as hookahProps plus one extra setting used by every tall hookah.
        return hookahProps().method_50012(class_3619.field_15972);
    }

    /* ---------- mouthpiece ---------- */

    public static final class_1792 HOSE = new HoseItem(new class_1792.class_1793().method_7889(1));

    /* ---------- tobacco blends ---------- */

    public static final Map<TobaccoType, class_1792> TOBACCO_ITEMS = new EnumMap<>(TobaccoType.class);
    /**
     * Keys come only from TobaccoType.available() minus NONE, so get(NONE) on this map and the
     * maps below, except SMOKE, returns null.
     */
    public static final Map<TobaccoType, class_2248> TOBACCO_TINS = new EnumMap<>(TobaccoType.class);
    /**
     * Unlike the other tobacco maps, this one also holds NONE; onInitialize registers that entry
     * as smoke_plain.
     */
    public static final Map<TobaccoType, class_2400> SMOKE = new EnumMap<>(TobaccoType.class);
    // Five fade-out stages of smoke particles per tobacco type
    public static final Map<TobaccoType, class_2400[]> SMOKE_FADED = new EnumMap<>(TobaccoType.class);
    // Smoke rings
    public static final Map<TobaccoType, class_2400> SMOKE_RING = new EnumMap<>(TobaccoType.class);
    /**
     * Filled in the same loop pass as SMOKE_RING and registered as smoke_ring_big_<name>.
     */
    public static final Map<TobaccoType, class_2400> SMOKE_RING_BIG = new EnumMap<>(TobaccoType.class);
    /**
     * One HazeEffect per non-NONE type, built from t.rgb() and registered as haze_<name>.
     */
    public static final Map<TobaccoType, class_1291> HAZE = new EnumMap<>(TobaccoType.class);
    /**
     * These finals have no initializer, so the static block below must assign each of them exactly
     * once; Java rejects the class if one is missed or assigned twice.
     */
    public static final class_2400 SMOKE_BLACK;
    public static final class_1291 HALLUCINATION;
    public static final class_1291 COUGH;
    public static final class_1291 DIZZY;

    /**
     * Each marker effect is created in the static block with a colour and an optional callback,
     * and registered as <flavour>_active.
     */
    public static final class_1291 CITRUS_MARK;
    public static final class_1291 GRAPE_MARK;
    public static final class_1291 FROST_MARK;
    public static final class_1291 ENDER_MARK;
    public static final class_1291 SOUL_MARK;
    public static final class_1291 MIX_MARK;

    public static final class_3414 COUGH_SOUND;
    public static final class_3414 COUGH_SHORT_SOUND;
    /**
     * Length 5, fixed in the static block; each slot holds the sound for one scare_<n> id.
     */
    public static final class_3414[] HALLUCINATION_SCARES;

    static {
        // For each type, SMOKE gets its particle before the NONE check, so NONE has plain smoke
        // but no tin, item, haze, fade, ring or big-ring entries.
        for (TobaccoType t : TobaccoType.available()) {
            SMOKE.put(t, FabricParticleTypes.simple());
            if (t == TobaccoType.NONE) continue; // plain smoke has no tin, item or effect
            // Each tin gets its own settings chain. Its method_9632 value of 0.3f is lower than
            // the 1.5f used for hookahs.
            class_2248 tin = new TobaccoTinBlock(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16005)
                    .method_9632(0.3f)
                    .method_9626(class_2498.field_17734)
                    .method_22488()
                    .method_50012(class_3619.field_15971),
                    t);
            TOBACCO_TINS.put(t, tin);
            // A fresh settings object per type, so rarity set for one type never carries over to
            // the next.
            class_1792.class_1793 s = new class_1792.class_1793();
            if (t == TobaccoType.ABSOLUTE_MIX) s.method_7894(class_1814.field_8904);
            // This check runs after the ABSOLUTE_MIX one, so if a type matches both, the addon's
            // rarity is the last value set.
            if (t.addon() != null) s.method_7894(t.addon().rarity);
            // The item is built around this type's tin, so each tobacco item and its tin share the
            // same TobaccoType.
            TOBACCO_ITEMS.put(t, new TobaccoItem(tin, s, t));
            HAZE.put(t, new HazeEffect(t.rgb()));
            // The array length of FADE_LEVELS fixes the registered names smoke_<name>_fade1 to
            // fade5, because registration loops over faded.length.
            class_2400[] faded = new class_2400[TobaccoType.FADE_LEVELS];
            // Each fade stage is its own particle type; onInitialize registers index i as
            // fade(i+1), so index 0 becomes fade1.
            for (int i = 0; i < faded.length; i++) faded[i] = FabricParticleTypes.simple();
            SMOKE_FADED.put(t, faded);
            SMOKE_RING.put(t, FabricParticleTypes.simple());
            SMOKE_RING_BIG.put(t, FabricParticleTypes.simple());
        }
        // SMOKE_BLACK is not tied to any tobacco type and is registered once as smoke_black.
        SMOKE_BLACK = FabricParticleTypes.simple();
        HALLUCINATION = new HallucinationEffect(0xFF73BF);
        // COUGH and DIZZY reuse HazeEffect with a fixed colour instead of a tobacco type's rgb().
        COUGH = new HazeEffect(0x3A3A3A);
        DIZZY = new HazeEffect(0x6A2E9A);

        // Three markers pass a TobaccoEffects callback; GRAPE, FROST and SOUL pass null instead.
        CITRUS_MARK = new TobaccoMarkerEffect(0xFFEC3A, TobaccoEffects::citrusComedown);
        GRAPE_MARK = new TobaccoMarkerEffect(0x9C3FE8, null);
        FROST_MARK = new TobaccoMarkerEffect(0x86DBFF, null);
        ENDER_MARK = new TobaccoMarkerEffect(0x9A3CD8, TobaccoEffects::enderDizziness);
        SOUL_MARK = new TobaccoMarkerEffect(0x2F63FF, null);
        MIX_MARK = new TobaccoMarkerEffect(0xE6D2FF, TobaccoEffects::mixCrash);

        COUGH_SOUND = class_3414.method_47908(id("cough"));
        COUGH_SHORT_SOUND = class_3414.method_47908(id("cough_short"));
        // The array length decides how many scare sounds exist; the loop below and the
        // registration loop in onInitialize both read it.
        HALLUCINATION_SCARES = new class_3414[5];
        for (int i = 0; i < HALLUCINATION_SCARES.length; i++) {
            // The id uses i + 1, so slot 0 is hallucination.scare_1 and slot 4 is
            // hallucination.scare_5.
            HALLUCINATION_SCARES[i] = class_3414.method_47908(id("hallucination.scare_" + (i + 1)));
        }
    }

    /**
     * Pairs MOD_ID with the given path; for example, id("cough") combines "hookah" with "cough".
     * The sound events above use it during static init, which is safe because MOD_ID is a
     * compile-time constant.
     */
    private static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }

    /* ---------- block entity / screen handler ---------- */

    public static final class_2591<HookahBlockEntity> HOOKAH_BLOCK_ENTITY = FabricBlockEntityTypeBuilder
            .create(HookahBlockEntity::new, HOOKAH_BLOCK, HOOKAH_HEART, HOOKAH_SKULL, HOOKAH_ORIENTAL, HOOKAH_AK47,
                    HOOKAH_CLASSIC, HOOKAH_GOLD, HOOKAH_CRYSTAL, HOOKAH_MECHANICAL, HOOKAH_NETHERITE)
            .build();

    /**
     * The cast through the wildcard type only changes the declared generic type; Java cannot check
     * generic casts at run time.
     */
    public static final class_3917<HookahMenu> HOOKAH_MENU =
            (class_3917<HookahMenu>) (class_3917<?>) new ExtendedScreenHandlerType<>(HookahMenu::fromNetwork);

    /* ---------- tool shapeless recipe ---------- */

    public static final class_1865<ToolShapelessRecipe> TOOL_SHAPELESS = new ToolShapelessRecipe.Serializer();

    /* ---------- coal heater ---------- */

    public static final class_2248 COAL_HEATER = new CoalHeaterBlock(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16009)
            .method_9632(1.5f)
            .method_9626(class_2498.field_11533)
            .method_22488()
            .method_9634()
            .method_9631(state -> state.method_11654(CoalHeaterBlock.LIT) ? 8
                    : state.method_11654(CoalHeaterBlock.POWERED) ? 3 : 0));
    /**
     * COAL_HEATER above maps each state to 8 when LIT, to 3 when only POWERED, and to 0 otherwise;
     * LIT is checked first. Its item overrides method_7851 and appends two translated lines
     * without calling super, so only these lines are added.
     */
    public static final class_1792 COAL_HEATER_ITEM = new class_1747(COAL_HEATER, new class_1792.class_1793()) {
        @Override
        public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
            tooltip.add(class_2561.method_43471("tooltip.hookah.coal_heater").method_27692(class_124.field_1080));
            tooltip.add(class_2561.method_43471("tooltip.hookah.coal_heater_power").method_27692(class_124.field_1061));
        }
    };

    /* ---------- lounge ---------- */

    public static final class_2248 LOUNGE = new LoungeBlock(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_33532)
            .method_9629(50.0f, 1200.0f)
            .method_9626(class_2498.field_29036));

    /**
     * The lounge has its own block-entity type, separate from the one shared by the ten hookah
     * blocks.
     */
    public static final class_2591<LoungeBlockEntity> LOUNGE_BLOCK_ENTITY =
            FabricBlockEntityTypeBuilder.create(LoungeBlockEntity::new, LOUNGE).build();

    public static final class_2591<CoalHeaterBlockEntity> COAL_HEATER_BLOCK_ENTITY =
            FabricBlockEntityTypeBuilder.create(CoalHeaterBlockEntity::new, COAL_HEATER).build();

    /**
     * The coal heater menu uses a plain screen-handler type built from CoalHeaterMenu::new, unlike
     * the extended type that HOOKAH_MENU decodes with fromNetwork.
     */
    public static final class_3917<CoalHeaterMenu> COAL_HEATER_MENU =
            new class_3917<>(CoalHeaterMenu::new, class_7701.field_40182);

    /* ---------- tobacco plant ---------- */

    public static final class_2248 TOBACCO_PLANT = new TobaccoPlantBlock(
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16004)
                    .method_9634()
                    .method_9640()
                    .method_9618()
                    .method_9626(class_2498.field_17580)
                    .method_50012(class_3619.field_15971));

    /**
     * Seeds are built from TOBACCO_PLANT, so this field must stay below the plant.
     */
    public static final class_1792 TOBACCO_SEEDS =
            new class_1798(TOBACCO_PLANT, new class_1792.class_1793());
    public static final class_1792 TOBACCO_LEAF = new class_1792(new class_1792.class_1793());

    /* ---------- seat and hookah master entities ---------- */

    public static final class_1299<SeatEntity> SEAT = FabricEntityTypeBuilder
            .create(class_1311.field_17715, SeatEntity::new)
            .dimensions(class_4048.method_18385(0.2f, 0.2f))
            .disableSaving()
            .disableSummon()
            .trackRangeChunks(8)
            .build();

    /**
     * The seat type above uses disableSaving and disableSummon, so seats are not stored with chunk
     * data and cannot be summoned by command. The master type here has neither restriction.
     */
    public static final class_1299<HookahMasterEntity> HOOKAH_MASTER = FabricEntityTypeBuilder
            .create(class_1311.field_6294, HookahMasterEntity::new)
            .dimensions(class_4048.method_18385(0.6f, 1.95f))
            .trackRangeChunks(10)
            .build();

    /**
     * The egg spawns HOOKAH_MASTER; it appears both in this mod's tab and, through onInitialize,
     * in a vanilla tab.
     */
    public static final class_1792 HOOKAH_MASTER_SPAWN_EGG = new class_1826(
            HOOKAH_MASTER, 0x1B1B1F, 0x9C3FE8, new class_1792.class_1793());

    /* ---------- ak47 receipt ---------- */

    public static final class_1792 AK47_RECEIPT = new class_1792(new class_1792.class_1793().method_7889(16)
            .method_7894(class_1814.field_8903)) {
        // Adds one translated tooltip line and does not call super.
        @Override
        public void method_7851(class_1799 stack, class_1937 world,
                                List<class_2561> tooltip,
                                class_1836 context) {
            tooltip.add(class_2561.method_43471("tooltip.hookah.ak47_receipt")
                    .method_27692(class_124.field_1080));
        }
    };

    /* ---------- hookah coal ---------- */

    public static final class_1792 HOOKAH_COAL = new TooltipItem(
            new class_1792.class_1793(), "tooltip.hookah.hookah_coal");
    /**
     * Both coal items use TooltipItem with their own translation key.
     */
    public static final class_1792 HOT_HOOKAH_COAL = new TooltipItem(
            new class_1792.class_1793(), "tooltip.hookah.hot_hookah_coal");

    /**
     * Entries appear in the tab in the order they are added below; the icon is a new stack of
     * HOOKAH_ITEM.
     */
    public static final class_1761 TAB = FabricItemGroup.builder()
            .method_47321(class_2561.method_43471("itemGroup.hookah"))
            .method_47320(() -> new class_1799(HOOKAH_ITEM))
            .method_47317((params, output) -> {
                output.method_45421(HOOKAH_ITEM);
                output.method_45421(HOOKAH_HEART_ITEM);
                output.method_45421(HOOKAH_SKULL_ITEM);
                output.method_45421(HOOKAH_ORIENTAL_ITEM);
                output.method_45421(HOOKAH_AK47_ITEM);
                output.method_45421(HOOKAH_CLASSIC_ITEM);
                output.method_45421(HOOKAH_GOLD_ITEM);
                output.method_45421(HOOKAH_CRYSTAL_ITEM);
                output.method_45421(HOOKAH_MECHANICAL_ITEM);
                output.method_45421(HOOKAH_NETHERITE_ITEM);
                // Follows the order of TobaccoType.available() and skips NONE, which has no item.
                for (TobaccoType t : TobaccoType.available()) {
                    if (t != TobaccoType.NONE) output.method_45421(t.item());
                }
                output.method_45421(TOBACCO_SEEDS);
                output.method_45421(TOBACCO_LEAF);
                output.method_45421(HOOKAH_COAL);
                output.method_45421(HOT_HOOKAH_COAL);
                output.method_45421(COAL_HEATER_ITEM);
                output.method_45421(AK47_RECEIPT);
                output.method_45421(HOOKAH_MASTER_SPAWN_EGG);
            })
            .method_47324();

    // Built-in loot tables that may roll the absolute mix
    private static final Set<class_2960> MIX_LOOT = Set.of(class_39.field_356,
            class_39.field_472,
            class_39.field_885,
            class_39.field_803,
            class_39.field_842,
            class_39.field_800,
            class_39.field_683,
            class_39.field_615,
            class_39.field_24046,
            class_39.field_24047,
            class_39.field_274,
            class_39.field_484,
            class_39.field_38438,
            class_39.field_16593,
            class_39.field_24050,
            class_39.field_665,
            class_39.field_251,
            class_39.field_662);

    /**
     * The chance used by the loot hook in onInitialize for each of the 18 tables in MIX_LOOT.
     */
    private static final float MIX_LOOT_CHANCE = 0.10f;

    /**
     * Fabric calls this once at startup. Every object passed here already exists from static init,
     * so registration only binds each one to its id.
     */
    @Override
    public void onInitialize() {
        class_2378.method_10230(class_7923.field_41175, id("hookah"), HOOKAH_BLOCK);
        class_2378.method_10230(class_7923.field_41178, id("hookah"), HOOKAH_ITEM);
        class_2378.method_10230(class_7923.field_41178, id("hookah_hose"), HOSE);
        class_2378.method_10230(class_7923.field_41175, id("hookah_heart"), HOOKAH_HEART);
        class_2378.method_10230(class_7923.field_41175, id("hookah_skull"), HOOKAH_SKULL);
        class_2378.method_10230(class_7923.field_41175, id("hookah_oriental"), HOOKAH_ORIENTAL);
        class_2378.method_10230(class_7923.field_41175, id("hookah_ak47"), HOOKAH_AK47);
        class_2378.method_10230(class_7923.field_41178, id("hookah_heart"), HOOKAH_HEART_ITEM);
        class_2378.method_10230(class_7923.field_41178, id("hookah_skull"), HOOKAH_SKULL_ITEM);
        class_2378.method_10230(class_7923.field_41178, id("hookah_oriental"), HOOKAH_ORIENTAL_ITEM);
        class_2378.method_10230(class_7923.field_41178, id("hookah_ak47"), HOOKAH_AK47_ITEM);
        class_2378.method_10230(class_7923.field_41175, id("hookah_classic"), HOOKAH_CLASSIC);
        class_2378.method_10230(class_7923.field_41175, id("hookah_gold"), HOOKAH_GOLD);
        class_2378.method_10230(class_7923.field_41175, id("hookah_crystal"), HOOKAH_CRYSTAL);
        class_2378.method_10230(class_7923.field_41175, id("hookah_mechanical"), HOOKAH_MECHANICAL);
        class_2378.method_10230(class_7923.field_41175, id("hookah_netherite"), HOOKAH_NETHERITE);
        class_2378.method_10230(class_7923.field_41178, id("hookah_classic"), HOOKAH_CLASSIC_ITEM);
        class_2378.method_10230(class_7923.field_41178, id("hookah_gold"), HOOKAH_GOLD_ITEM);
        class_2378.method_10230(class_7923.field_41178, id("hookah_crystal"), HOOKAH_CRYSTAL_ITEM);
        class_2378.method_10230(class_7923.field_41178, id("hookah_mechanical"), HOOKAH_MECHANICAL_ITEM);
        class_2378.method_10230(class_7923.field_41178, id("hookah_netherite"), HOOKAH_NETHERITE_ITEM);
        class_2378.method_10230(class_7923.field_41178, id("hookah_coal"), HOOKAH_COAL);
        class_2378.method_10230(class_7923.field_41178, id("hot_hookah_coal"), HOT_HOOKAH_COAL);
        // Registered once under "hookah", but this one type serves all ten hookah blocks listed in
        // its builder.
        class_2378.method_10230(class_7923.field_41181, id("hookah"), HOOKAH_BLOCK_ENTITY);
        class_2378.method_10230(class_7923.field_41187, id("hookah"), HOOKAH_MENU);

        class_2378.method_10230(class_7923.field_41175, id("coal_heater"), COAL_HEATER);
        class_2378.method_10230(class_7923.field_41178, id("coal_heater"), COAL_HEATER_ITEM);
        class_2378.method_10230(class_7923.field_41181, id("coal_heater"), COAL_HEATER_BLOCK_ENTITY);
        class_2378.method_10230(class_7923.field_41187, id("coal_heater"), COAL_HEATER_MENU);

        // Registering the serializer under tool_shapeless lets recipe files refer to it by that
        // id.
        class_2378.method_10230(class_7923.field_41189, id("tool_shapeless"), TOOL_SHAPELESS);
        // sneak + right-click with the main hand on a hookah opens its menu
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // Only the main hand is handled, so the off-hand call for the same click does nothing;
            // the player must also be sneaking and must not be a spectator.
            if (hand == class_1268.field_5808 && player.method_21823() && !player.method_7325()) {
                // Both sides read the block at the hit position; only the server goes on to look
                // up the block entity.
                class_2680 state = world.method_8320(hit.method_17777());
                class_2248 block = state.method_26204();
                if (block instanceof HookahBlock h) {
                    if (!world.field_9236) {
                        // basePos maps the clicked position through the block, so the lookup goes
                        // to the position HookahBlock reports as the base rather than to the
                        // clicked one.
                        HookahBlockEntity be = HookahBlock.entity(world, h.basePos(state, hit.method_17777()));
                        if (be != null && be.isLounge()) {
                            // lounge hookahs can't be opened this way
                            player.method_7353(class_2561.method_43471("message.hookah.lounge.own_hookah"), true);
                        } else if (be != null) {
                            // Runs only when a block entity was found and it is not a lounge
                            // hookah. If be is null, nothing opens, but the click is still
                            // answered below.
                            player.method_17355(be);
                        }
                    }
                    // Any sneaking main-hand click on a HookahBlock ends here, whether or not a
                    // menu opened, so the click is not passed on.
                    return class_1269.method_29236(world.field_9236);
                }
            }
            // field_5811 is returned for every case this handler does not take: other hands, not
            // sneaking, a spectator, or a block that is not a hookah.
            return class_1269.field_5811;
        });

        class_2378.method_10230(class_7923.field_41175, id("tobacco_plant"), TOBACCO_PLANT);
        class_2378.method_10230(class_7923.field_41178, id("tobacco_seeds"), TOBACCO_SEEDS);
        class_2378.method_10230(class_7923.field_41178, id("tobacco_leaf"), TOBACCO_LEAF);

        // Leaves get a higher chance (0.65) than seeds (0.3).
        CompostingChanceRegistry.INSTANCE.add(TOBACCO_SEEDS, 0.3f);
        CompostingChanceRegistry.INSTANCE.add(TOBACCO_LEAF, 0.65f);

        class_2378.method_10230(class_7923.field_41177, id("hookah_master"), HOOKAH_MASTER);
        // Registered straight after the entity type so HOOKAH_MASTER has its attributes from
        // createAttributes() before any can spawn.
        FabricDefaultAttributeRegistry.register(HOOKAH_MASTER, HookahMasterEntity.createAttributes());
        class_2378.method_10230(class_7923.field_41178, id("hookah_master_spawn_egg"), HOOKAH_MASTER_SPAWN_EGG);
        class_2378.method_10230(class_7923.field_41178, id("ak47_receipt"), AK47_RECEIPT);
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205)
                .register(e -> e.method_45421(HOOKAH_MASTER_SPAWN_EGG));

        // Mirrors the static-block loop and reads its maps. For a type whose string is x, this
        // registers smoke_x, tobacco_x (unless an addon gives the id), haze_x, smoke_x_fade1
        // onward, smoke_ring_x and smoke_ring_big_x.
        for (TobaccoType t : TobaccoType.available()) {
            String name = t.method_15434();
            class_2378.method_10230(class_7923.field_41180,
                    id(t == TobaccoType.NONE ? "smoke_plain" : "smoke_" + name), SMOKE.get(t));
            // NONE stops after its smoke particle, because the other maps have no NONE entry and
            // get() would return null.
            if (t == TobaccoType.NONE) continue;
            // An addon type registers its tin and item under the addon's own identifier instead of
            // this mod's namespace; the block and the item share that id.
            class_2960 tinId = t.addon() != null
                    ? t.addon().id : id("tobacco_" + name);
            class_2378.method_10230(class_7923.field_41175, tinId, TOBACCO_TINS.get(t));
            class_2378.method_10230(class_7923.field_41178, tinId, TOBACCO_ITEMS.get(t));
            class_2378.method_10230(class_7923.field_41174, id("haze_" + name), HAZE.get(t));
            class_2400[] faded = SMOKE_FADED.get(t);
            // The loop length is the array length from the static block, so the fade names follow
            // TobaccoType.FADE_LEVELS.
            for (int i = 0; i < faded.length; i++) {
                class_2378.method_10230(class_7923.field_41180,
                        id("smoke_" + name + "_fade" + (i + 1)), faded[i]);
            }
            class_2378.method_10230(class_7923.field_41180, id("smoke_ring_" + name), SMOKE_RING.get(t));
            class_2378.method_10230(class_7923.field_41180, id("smoke_ring_big_" + name), SMOKE_RING_BIG.get(t));
        }
        class_2378.method_10230(class_7923.field_41180, id("smoke_black"), SMOKE_BLACK);
        class_2378.method_10230(class_7923.field_41174, id("hallucination"), HALLUCINATION);
        class_2378.method_10230(class_7923.field_41174, id("cough"), COUGH);
        class_2378.method_10230(class_7923.field_41174, id("dizzy"), DIZZY);
        class_2378.method_10230(class_7923.field_41174, id("citrus_active"), CITRUS_MARK);
        class_2378.method_10230(class_7923.field_41174, id("grape_active"), GRAPE_MARK);
        class_2378.method_10230(class_7923.field_41174, id("frost_active"), FROST_MARK);
        class_2378.method_10230(class_7923.field_41174, id("ender_active"), ENDER_MARK);
        class_2378.method_10230(class_7923.field_41174, id("soul_active"), SOUL_MARK);
        class_2378.method_10230(class_7923.field_41174, id("mix_active"), MIX_MARK);

        // Each sound is registered under the id read back from it with method_14833(), so the
        // registry key always matches the id built in the static block.
        for (class_3414 s : HALLUCINATION_SCARES) {
            class_2378.method_10230(class_7923.field_41172, s.method_14833(), s);
        }
        class_2378.method_10230(class_7923.field_41172, COUGH_SOUND.method_14833(), COUGH_SOUND);
        class_2378.method_10230(class_7923.field_41172, COUGH_SHORT_SOUND.method_14833(), COUGH_SHORT_SOUND);

        // The tab built above takes effect only once registered here.
        class_2378.method_10230(class_7923.field_44687, id("hookah"), TAB);

        LootTableEvents.MODIFY.register((resourceManager, lootManager, id, tableBuilder, source) -> {
            // isBuiltin() is false for tables a data pack replaces, so only the built-in versions
            // of the listed tables get the extra pool.
            if (source.isBuiltin() && MIX_LOOT.contains(id)) {
                // Adds one separate pool with a single entry, the absolute-mix item. The pool is
                // gated by a condition built from MIX_LOOT_CHANCE (0.10), so the table's existing
                // pools are not changed.
                tableBuilder.method_336(class_55.method_347()
                        .method_352(class_44.method_32448(1.0f))
                        .method_356(class_219.method_932(MIX_LOOT_CHANCE))
                        .method_351(class_77.method_411(TobaccoType.ABSOLUTE_MIX.item())));
            }
        });
        // Adds the tobacco_plant feature key to every biome that BiomeSelectors.foundInOverworld()
        // selects, at the generation step field_13178.
        BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(),
                class_2893.class_2895.field_13178,
                class_5321.method_29179(class_7924.field_41245, id("tobacco_plant")));
        // The spawner is called at the end of each world's tick, so it runs once per loaded world
        // rather than once per server tick.
        ServerTickEvents.END_WORLD_TICK.register(HookahMasterSpawner::tick);
        SmokeRings.init();
        // The lounge block and its block-entity type are registered before LoungeWorldgen.init()
        // runs.
        class_2378.method_10230(class_7923.field_41175, id("hookah_lounge"), LOUNGE);
        class_2378.method_10230(class_7923.field_41181, id("hookah_lounge"), LOUNGE_BLOCK_ENTITY);
        LoungeWorldgen.init();
        // The seat type is registered just before SeatEntity.init().
        class_2378.method_10230(class_7923.field_41177, id("seat"), SEAT);
        SeatEntity.init();
        LoungeNet.init();
        // These three run at the end of every server tick, after all worlds have ticked;
        // SmokeField below runs per world.
        ServerTickEvents.END_SERVER_TICK.register(Exhale::tick);
        ServerTickEvents.END_SERVER_TICK.register(Cough::tick);
        ServerTickEvents.END_SERVER_TICK.register(TobaccoEffects::tick);
        // TobaccoEffects.onDamage returns a boolean, and a false result stops the damage event.
        ServerLivingEntityEvents.ALLOW_DAMAGE
                .register(TobaccoEffects::onDamage);
        ServerTickEvents.END_WORLD_TICK.register(SmokeField::tick);
        // Each clear() runs when the server stops, so whatever these classes hold is reset before
        // another server starts in the same game process.
        ServerLifecycleEvents.SERVER_STOPPED.register(s -> {
            SmokeField.clear();
            Cough.clear();
            TobaccoEffects.clear();
            SmokeRings.clear();
        });

        // a hose that appears as a dropped item is discarded and its hookah released
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // Checks every item entity as it loads into a server world, whether just dropped or
            // loaded from chunk data, and matches only stacks holding HOSE.
            if (entity instanceof class_1542 drop
                    && drop.method_6983().method_31574(HOSE)) {
                // The anchor is read from the stack before the entity is discarded; a null anchor
                // means there is no hookah to release, and the drop is still removed.
                class_2338 anchor = HoseItem.getAnchor(drop.method_6983());
                drop.method_31472();
                if (anchor != null) HookahBlock.release(world, anchor);
            }
        });
    }
}
