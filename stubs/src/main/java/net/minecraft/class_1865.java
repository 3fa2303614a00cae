// Stand-in for Minecraft 1.20.1's RecipeSerializer (class_1865): only what this mod calls.
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_1865<T extends class_1860> {
    class_1865<class_1867> field_9031 = class_2378.method_10230(class_7923.field_41189, new class_2960("crafting_shapeless"), new class_1867.Serializer());

    T method_8121(class_2960 id, JsonObject json);
    T method_8122(class_2960 id, class_2540 buf);
    void method_8124(class_2540 buf, T recipe);
}
