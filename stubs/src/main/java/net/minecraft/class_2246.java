// Stand-in for Minecraft 1.20.1's Blocks (class_2246): only what this mod calls.
package net.minecraft;

import java.util.Set;

public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(settings().method_9634().replaceable()));
    public static final class_2248 field_10033 = register("glass", new class_2248(settings().method_9632(0.3f).method_9626(class_2498.field_11537).method_22488()));
    public static final class_2248 field_10110 = register("frosted_ice", new class_2360(settings().method_9632(0.5f).method_9626(class_2498.field_11537).method_22488()));
    public static final class_2248 field_10362 = register("farmland", new class_2344(settings().method_9632(0.6f).method_9640()));
    public static final class_2248 field_10601 = register("smooth_quartz_slab", new class_2482(settings().method_9629(2, 6)));
    /**
     * This is a plain block with no block entity or facing, unlike Minecraft's barrel, which
     * stores items.
     */
    public static final class_2248 field_16328 = register("barrel", new class_2248(settings().method_9632(2.5f)));
    public static final class_2248 field_37577 = register("mangrove_planks", new class_2248(settings().method_9629(2, 3)));
    // host: vanilla blocks the mod never names but its jobs stand on
    public static final class_2248 WATER = register("water", new class_2248(settings().liquid()));
    public static final class_2248 STONE = register("stone", new class_2248(settings().method_9629(1.5f, 6)));
    public static final class_2248 DIRT = register("dirt", new class_2248(settings().method_9632(0.5f)));
    public static final class_2248 GRASS_BLOCK = register("grass_block", new class_2248(settings().method_9632(0.6f)));
    /**
     * This is a plain block that emits no power itself, and class_1937.method_49803 checks for it
     * by identity instead.
     */
    public static final class_2248 REDSTONE_BLOCK = register("redstone_block", new class_2248(settings().method_9629(5, 6)));
    public static final class_2248 BELL = register("bell", new class_2248(settings().method_9632(5).method_22488()));
    public static final class_2248 OAK_STAIRS = register("oak_stairs", new class_2510(settings().method_9629(2, 3)));
    public static final class_2248 OAK_DOOR = register("oak_door", new class_2323(settings().method_9632(3).method_22488()));
    public static final class_2248 OAK_TRAPDOOR = register("oak_trapdoor", new class_2533(settings().method_9632(3).method_22488()));
    public static final class_2248 GLASS_PANE = register("glass_pane", new class_2389(settings().method_9632(0.3f).method_22488()));
    public static final class_2248 WHITE_STAINED_GLASS_PANE = register("white_stained_glass_pane", new class_2504(settings().method_9632(0.3f).method_22488()));

    static {
        class_2248.TAGS.put(class_3481.field_29822, Set.of(DIRT, GRASS_BLOCK));
    }

    private static class_4970.class_2251 settings() { return class_4970.class_2251.method_9637(); }

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", path), block);
    }
}
