// Stand-in for Minecraft 1.20.1's LootTables (class_39): only what this mod calls.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_39 {
    // host: every built-in table id named here.
    public static final Set<class_2960> ALL = new LinkedHashSet<>();
    public static final class_2960 field_356 = chest("simple_dungeon");
    public static final class_2960 field_472 = chest("abandoned_mineshaft");
    public static final class_2960 field_885 = chest("desert_pyramid");
    public static final class_2960 field_803 = chest("jungle_temple");
    public static final class_2960 field_842 = chest("stronghold_corridor");
    public static final class_2960 field_800 = chest("stronghold_crossing");
    public static final class_2960 field_683 = chest("stronghold_library");
    public static final class_2960 field_615 = chest("nether_bridge");
    public static final class_2960 field_24046 = chest("bastion_treasure");
    public static final class_2960 field_24047 = chest("bastion_other");
    public static final class_2960 field_274 = chest("end_city_treasure");
    public static final class_2960 field_484 = chest("woodland_mansion");
    public static final class_2960 field_38438 = chest("ancient_city");
    public static final class_2960 field_16593 = chest("pillager_outpost");
    public static final class_2960 field_24050 = chest("ruined_portal");
    public static final class_2960 field_665 = chest("shipwreck_treasure");
    public static final class_2960 field_251 = chest("buried_treasure");
    public static final class_2960 field_662 = chest("igloo_chest");

    private static class_2960 chest(String name) {
        class_2960 id = new class_2960("minecraft", "chests/" + name);
        // The game collects its table ids the same way but exposes them only as a read-only set.
        ALL.add(id);
        return id;
    }
}
