// Stand-in for Minecraft 1.20.1's ShapelessRecipe (class_1867): only what this mod calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class class_1867 implements class_3955 {
    private final class_2960 id;
    private final String group;
    private final class_7710 category;
    private final class_1799 output;
    private final class_2371<class_1856> ingredients;

    public class_1867(class_2960 id, String group, class_7710 category, class_1799 output, class_2371<class_1856> ingredients) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.output = output;
        this.ingredients = ingredients;
    }

    public class_2960 method_8114() { return id; }
    public String method_8112() { return group; }
    public class_7710 method_45441() { return category; }
    public class_1799 method_8110(class_5455 registries) { return output; }
    public class_2371<class_1856> method_8117() { return ingredients; }
    public class_1865<?> method_8119() { return class_1865.field_9031; }
    public class_1799 craft(class_1263 inventory, class_5455 registries) { return output.method_7972(); }

    // Every non-empty stack must be taken by a different ingredient, in any order.
    public boolean matches(class_1263 inventory, class_1937 world) {
        List<class_1799> stacks = new ArrayList<>();
        for (int i = 0; i < inventory.method_5439(); i++) if (!inventory.method_5438(i).method_7960()) stacks.add(inventory.method_5438(i));
        return stacks.size() == ingredients.size() && assign(stacks, 0, new boolean[stacks.size()]);
    }

    private boolean assign(List<class_1799> stacks, int ing, boolean[] used) {
        if (ing == ingredients.size()) return true;
        for (int i = 0; i < stacks.size(); i++) {
            if (used[i] || !ingredients.get(ing).test(stacks.get(i))) continue;
            used[i] = true;
            if (assign(stacks, ing + 1, used)) return true;
            used[i] = false;
        }
        return false;
    }

    public static class Serializer implements class_1865<class_1867> {
        public class_1867 method_8121(class_2960 id, JsonObject json) {
            class_2371<class_1856> ingredients = class_2371.method_10211();
            // Minecraft's serializer drops empty ingredients and rejects a shapeless recipe with
            // no ingredients or more than nine; this stub accepts any list.
            for (JsonElement e : json.getAsJsonArray("ingredients")) ingredients.add(class_1856.fromJson(e));
            JsonObject r = json.getAsJsonObject("result");
            class_1799 out = new class_1799(class_7923.field_41178.method_10223(new class_2960(r.get("item").getAsString())),
                    r.has("count") ? r.get("count").getAsInt() : 1);
            // An unknown category name throws here through valueOf, whereas Minecraft's serializer
            // falls back to MISC.
            class_7710 cat = json.has("category") ? class_7710.valueOf(json.get("category").getAsString().toUpperCase(Locale.ROOT)) : class_7710.MISC;
            return new class_1867(id, json.has("group") ? json.get("group").getAsString() : "", cat, out, ingredients);
        }

        public class_1867 method_8122(class_2960 id, class_2540 buf) {
            String group = buf.readString();
            class_7710 cat = buf.method_10818(class_7710.class);
            class_2371<class_1856> ingredients = class_2371.method_10211();
            for (int n = buf.method_10816(); n > 0; n--) ingredients.add(class_1856.read(buf));
            class_1799 out = new class_1799(class_7923.field_41178.method_10223(buf.readIdentifier()), buf.method_10816());
            return new class_1867(id, group, cat, out, ingredients);
        }

        public void method_8124(class_2540 buf, class_1867 r) {
            buf.writeString(r.group);
            buf.method_10817(r.category);
            buf.method_10804(r.ingredients.size());
            r.ingredients.forEach(i -> i.write(buf));
            // The result goes out as id and count only, whereas Minecraft writes the whole stack
            // including its NBT.
            buf.writeIdentifier(class_7923.field_41178.method_10221(r.output.method_7909()));
            buf.method_10804(r.output.method_7947());
        }
    }
}
