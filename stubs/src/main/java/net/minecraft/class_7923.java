// Stand-in for Minecraft 1.20.1's Registries (class_7923): only what this mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ROOT is a plain map from key to registry, filled as each field below is made, whereas
 * Minecraft's ROOT is itself a registry of registries.
 */
public class class_7923 {
    /** Every registry here, by its key. */
    public static final Map<class_5321<?>, class_2378<?>> ROOT = new LinkedHashMap<>();

    public static final class_7922<class_2248> field_41175 = make("block", "air");
    public static final class_7922<class_1792> field_41178 = make("item", "air");
    public static final class_7922<class_1299<?>> field_41177 = make("entity_type", "pig");
    public static final class_2378<class_1291> field_41174 = make("mob_effect", null);
    public static final class_2378<class_2396<?>> field_41180 = make("particle_type", null);
    public static final class_2378<class_3414> field_41172 = make("sound_event", null);
    public static final class_2378<class_2591<?>> field_41181 = make("block_entity_type", null);
    public static final class_2378<class_3917<?>> field_41187 = make("menu", null);
    public static final class_2378<class_1865<?>> field_41189 = make("recipe_serializer", null);
    public static final class_2378<class_1761> field_44687 = make("creative_mode_tab", null);

    private static <T> MapRegistry<T> make(String name, String defaultId) {
        class_5321<class_2378<T>> key = class_5321.ofRegistry(new class_2960(name));
        MapRegistry<T> r = new MapRegistry<>(key, defaultId == null ? null : new class_2960(defaultId));
        ROOT.put(key, r);
        return r;
    }
}
