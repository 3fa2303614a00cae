// Stand-in for Minecraft 1.20.1's LootTable (class_52): only what this mod calls.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class class_52 {
    public final List<class_55> pools;

    class_52(List<class_55> pools) { this.pools = pools; }

    // host: rolls every pool once, for the block state broken (null for a chest).
    public List<class_1799> roll(class_5819 random, class_2680 state) {
        List<class_1799> out = new ArrayList<>();
        for (class_55 p : pools) p.roll(random, state, out::add);
        return out;
    }

    // host: a table file's pools, as far as the files read here go: a number of rolls, minecraft:item entries and
    // minecraft:block_state_property conditions with exact values.
    public static class_53 read(JsonObject json) {
        class_53 table = new class_53();
        // Only a plain number of rolls, item entries and exact block state conditions are read
        // here, other entry or condition types throw, and weights, functions and bonus rolls are
        // skipped; Minecraft's reader takes them all.
        for (JsonElement p : json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray()) {
            JsonObject pool = p.getAsJsonObject();
            class_55.class_56 b = class_55.method_347().method_352(class_44.method_32448(pool.get("rolls").getAsFloat()));
            if (pool.has("conditions")) for (JsonElement c : pool.getAsJsonArray("conditions")) b.method_356(blockStateProperty(c.getAsJsonObject()));
            for (JsonElement e : pool.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                if (!entry.get("type").getAsString().equals("minecraft:item")) throw new IllegalArgumentException("entry type " + entry.get("type"));
                b.method_351(class_77.method_411(class_7923.field_41178.method_10223(new class_2960(entry.get("name").getAsString()))));
            }
            table.method_336(b);
        }
        return table;
    }

    private static class_5341.class_210 blockStateProperty(JsonObject c) {
        if (!c.get("condition").getAsString().equals("minecraft:block_state_property")) throw new IllegalArgumentException("condition " + c.get("condition"));
        class_2248 block = class_7923.field_41175.method_10223(new class_2960(c.get("block").getAsString()));
        Map<String, JsonElement> values = c.has("properties") ? c.getAsJsonObject("properties").asMap() : Map.of();
        return () -> (random, state) -> state != null && state.method_27852(block) && values.entrySet().stream().allMatch(v ->
                state.entries.entrySet().stream().anyMatch(e -> e.getKey().name.equals(v.getKey())
                        && v.getValue().getAsString().equals(e.getValue() instanceof class_3542 s ? s.method_15434() : e.getValue().toString())));
    }

    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        public class_53 method_336(class_55.class_56 pool) { pools.add(pool.build()); return this; }

        // host
        public class_52 build() { return new class_52(List.copyOf(pools)); }
    }
}
