// Stand-in for Minecraft 1.20.1's Recipe (class_1860): only what this mod calls.
package net.minecraft;

public interface class_1860 {
    // host: whether the inventory's contents make this recipe, and the crafted result.
    boolean matches(class_1263 inventory, class_1937 world);
    class_1799 craft(class_1263 inventory, class_5455 registries);

    class_1799 method_8110(class_5455 registries);
    class_2960 method_8114();
    class_1865<?> method_8119();

    default String method_8112() { return ""; }
    default class_2371<class_1856> method_8117() { return class_2371.method_10211(); }

    default class_2371<class_1799> method_8111(class_1263 inventory) {
        // Minecraft keeps item remainders like buckets here.
        return class_2371.method_10213(inventory.method_5439(), class_1799.field_8037);
    }
}
