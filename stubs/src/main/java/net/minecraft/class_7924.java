// Stand-in for Minecraft 1.20.1's RegistryKeys (class_7924): only what this mod calls.
package net.minecraft;

public class class_7924 {
    /** Placed features: the mod only names their keys, so the value type stays open. */
    public static final class_5321<class_2378<Object>> field_41245 = class_5321.ofRegistry(new class_2960("worldgen/placed_feature"));
    public static final class_5321<class_2378<class_5497>> field_41247 = class_5321.ofRegistry(new class_2960("worldgen/processor_list"));
    public static final class_5321<class_2378<class_3785>> field_41249 = class_5321.ofRegistry(new class_2960("worldgen/template_pool"));
}
