// Stand-in for Minecraft 1.20.1's map-backed registry: ids to values and back, with an optional default id.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapRegistry<T> implements class_7922<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    public final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public MapRegistry(class_5321<? extends class_2378<T>> key, class_2960 defaultId) { this.key = key; this.defaultId = defaultId; }

    @Override public <V extends T> V add(class_2960 id, V value) {
        // Re-adding the same value under its id is allowed here; Minecraft rejects any repeated
        // id.
        if (byId.containsKey(id) && byId.get(id) != value) throw new IllegalStateException("Duplicate id " + id + " in " + key.value);
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    @Override public class_2960 method_10221(T value) { return ids.getOrDefault(value, defaultId); }
    @Override public T method_10223(class_2960 id) { T v = byId.get(id); return v == null && defaultId != null ? byId.get(defaultId) : v; }
    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
    @Override public String toString() { return "Registry[" + key.value + "]"; }
}
