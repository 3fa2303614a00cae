// Stand-in for Minecraft 1.20.1's RegistryKey (class_5321): only what this mod calls.
package net.minecraft;

public final class class_5321<T> {
    public final class_2960 registry, value;

    private class_5321(class_2960 registry, class_2960 value) { this.registry = registry; this.value = value; }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        // Not interned as in Minecraft; compare with equals.
        return new class_5321<>(registry.value, id);
    }

    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 id) { return new class_5321<>(new class_2960("root"), id); }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
    @Override public boolean equals(Object o) { return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value); }
    @Override public int hashCode() { return 31 * registry.hashCode() + value.hashCode(); }
}
