// Stand-in for Minecraft 1.20.1's Registry (class_2378): only what this mod calls.
package net.minecraft;

public interface class_2378<T> extends Iterable<T> {
    class_2960 method_10221(T value);
    T method_10223(class_2960 id);
    /** Host: stores value under id; returns it. */
    <V extends T> V add(class_2960 id, V value);

    default class_6880.class_6883<T> method_40290(class_5321<T> key) {
        T v = method_10223(key.value);
        if (v == null || method_10221(v) == null || !method_10221(v).equals(key.value)) throw new IllegalStateException("Missing key " + key);
        return new class_6880.class_6883<>(key);
    }

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) { return registry.add(id, value); }
}
