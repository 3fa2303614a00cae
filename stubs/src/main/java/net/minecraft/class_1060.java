// Stand-in for Minecraft 1.20.1's TextureManager (class_1060): textures by id, made when first asked.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    public final Map<class_2960, class_1044> textures = new HashMap<>();

    public class_1060() { textures.put(class_1059.field_17898, new class_1059()); }

    public class_1044 method_4619(class_2960 id) { return textures.computeIfAbsent(id, k -> new class_1044()); }
}
