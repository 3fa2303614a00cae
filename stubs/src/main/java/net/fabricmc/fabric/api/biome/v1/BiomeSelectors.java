// Stand-in for Fabric API's BiomeSelectors: selectors test a biome's id.
package net.fabricmc.fabric.api.biome.v1;

import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.class_2960;

public final class BiomeSelectors {
    private static final Set<String> ELSEWHERE = Set.of("nether_wastes", "soul_sand_valley", "crimson_forest", "warped_forest",
            "basalt_deltas", "the_end", "end_highlands", "end_midlands", "small_end_islands", "end_barrens", "the_void");

    /**
     * Passes any unlisted path; Fabric checks the biome's dimension.
     */
    public static Predicate<class_2960> foundInOverworld() { return id -> !ELSEWHERE.contains(id.method_12832()); }
}
