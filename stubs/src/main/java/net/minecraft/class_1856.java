// Stand-in for Minecraft 1.20.1's Ingredient (class_1856): items and item tags a recipe slot accepts.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1856 implements Predicate<class_1799> {
    public final List<class_2960> items = new ArrayList<>(), tags = new ArrayList<>();

    public boolean test(class_1799 stack) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        // Minecraft lets an ingredient with no entries match only an empty stack; here it matches
        // nothing.
        return !stack.method_7960() && (items.contains(id) || tags.stream().anyMatch(t -> new class_6862<>(class_3489.field_42614.registry, t).contains(id)));
    }

    // An object {"item": id} or {"tag": id}, or an array of them.
    public static class_1856 fromJson(JsonElement json) {
        class_1856 in = new class_1856();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("tag")) in.tags.add(new class_2960(o.get("tag").getAsString()));
            else in.items.add(new class_2960(o.get("item").getAsString()));
        }
        return in;
    }

    // On the wire the tags are resolved to their items.
    public void write(class_2540 buf) {
        List<class_2960> all = new ArrayList<>(items);
        for (class_2960 t : tags) all.addAll(new class_6862<>(class_3489.field_42614.registry, t).members());
        buf.method_10804(all.size());
        all.forEach(buf::writeIdentifier);
    }

    public static class_1856 read(class_2540 buf) {
        class_1856 in = new class_1856();
        for (int n = buf.method_10816(); n > 0; n--) in.items.add(buf.readIdentifier());
        return in;
    }
}
