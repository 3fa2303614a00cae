// Stand-in for Fabric API's BiomeModifications: additions are recorded with the feature files they name (world generation does not run).
package net.fabricmc.fabric.api.biome.v1;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public final class BiomeModifications {
    public static final List<Feature> FEATURES = new ArrayList<>();

    public record Feature(Predicate<class_2960> biomes, class_2893.class_2895 step, class_5321<?> feature,
                          JsonObject placed, JsonObject configured) {}

    /** Finds the placed feature's file and the configured feature it names in the data on the class path. */
    public static void addFeature(Predicate<class_2960> biomes, class_2893.class_2895 step, class_5321<?> feature) {
        // A missing file throws here at once; Fabric resolves the key only later, when it modifies
        // biomes.
        JsonObject placed = read(feature.value, "placed_feature");
        JsonObject configured = read(new class_2960(placed.get("feature").getAsString()), "configured_feature");
        FEATURES.add(new Feature(biomes, step, feature, placed, configured));
    }

    private static JsonObject read(class_2960 id, String kind) {
        String path = "data/" + id.method_12836() + "/worldgen/" + kind + "/" + id.method_12832() + ".json";
        try (InputStream in = BiomeModifications.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("missing " + path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(path, e);
        }
    }
}
