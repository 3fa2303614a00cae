// Stand-in for Minecraft 1.20.1's ItemGroups (class_7706): only what this mod calls.
package net.minecraft;

public class class_7706 {
    // host: the key of the item group registry.
    public static final class_5321<class_2378<class_1761>> REGISTRY = class_5321.ofRegistry(new class_2960("creative_mode_tab"));
    public static final class_5321<class_1761> field_40205 = class_5321.method_29179(REGISTRY, new class_2960("minecraft", "spawn_eggs"));

    // host: the vanilla spawn-eggs tab (no entries of its own), registered under its key's id.
    public static final class_1761 SPAWN_EGGS = class_2378.method_10230(class_7923.field_44687, new class_2960("minecraft", "spawn_eggs"),
            new class_1761.class_7913().method_47321(class_2561.method_43471("itemGroup.spawnEggs")).method_47324());
}
