// Stand-in for Minecraft 1.20.1's State (class_2688): only what this mod calls.
package net.minecraft;

import java.util.Map;

public abstract class class_2688<O, S> {
    protected final O owner;
    public final Map<class_2769<?>, Comparable<?>> entries;
    // set by class_2689: all states of the owner, this one's index, and each property's index step
    java.util.List<S> all;
    int index;
    Map<class_2769<?>, Integer> strides;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) {
        this.owner = owner;
        this.entries = entries;
    }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> v = entries.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.type.cast(v);
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        Integer stride = strides.get(property);
        int to = property.values.indexOf(value);
        if (stride == null || to < 0)
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        return all.get(index + (to - property.values.indexOf(entries.get(property))) * stride);
    }

    public boolean method_28498(class_2769<?> property) { return entries.containsKey(property); }

    /**
     * Prints the entries in map form, such as {lit=true, age=0}, while Minecraft uses square
     * brackets with no spaces: [lit=true,age=0].
     */
    public String toString() { return owner + (entries.isEmpty() ? "" : entries.toString()); }
}
