// Stand-in for Fabric API's BiomeModifications: additions are recorded (world generation does not run).
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public final class BiomeModifications {
    public static final List<Feature> FEATURES = new ArrayList<>();

    public record Feature(Predicate<class_2960> biomes, class_2893.class_2895 step, class_5321<?> feature) {}

    public static void addFeature(Predicate<class_2960> biomes, class_2893.class_2895 step, class_5321<?> feature) {
        FEATURES.add(new Feature(biomes, step, feature));
    }
}
