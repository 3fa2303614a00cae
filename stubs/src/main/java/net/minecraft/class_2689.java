// Stand-in for Minecraft 1.20.1's StateManager (class_2689): only what this mod calls.
package net.minecraft;

import java.util.*;

public class class_2689<O, S extends class_2688<O, S>> {
    public interface Factory<O, S> { S create(O owner, Map<class_2769<?>, Comparable<?>> entries); }

    // every combination of property values, the first being the default
    public final List<S> states;

    protected class_2689(O owner, List<class_2769<?>> properties, Factory<O, S> factory) {
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        // Properties are combined in the order they were added, while Minecraft sorts them by
        // name, so its state list can be ordered otherwise.
        for (class_2769<?> p : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> m : combos)
                for (Comparable<?> v : p.values) {
                    Map<class_2769<?>, Comparable<?>> c = new LinkedHashMap<>(m);
                    c.put(p, v);
                    next.add(c);
                }
            combos = next;
        }
        List<S> all = new ArrayList<>();
        for (Map<class_2769<?>, Comparable<?>> m : combos) all.add(factory.create(owner, Collections.unmodifiableMap(m)));
        // the last property changes fastest, so its step is 1
        Map<class_2769<?>, Integer> strides = new HashMap<>();
        int stride = 1;
        for (int i = properties.size() - 1; i >= 0; i--) {
            strides.put(properties.get(i), stride);
            stride *= properties.get(i).values.size();
        }
        states = List.copyOf(all);
        for (int i = 0; i < all.size(); i++) {
            S s = all.get(i);
            s.all = states;
            s.index = i;
            s.strides = strides;
        }
    }

    public S method_11664() { return states.get(0); }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) { this.owner = owner; }

        public class_2690<O, S> method_11667(class_2769<?>... props) {
            // A property added twice is skipped here, while Minecraft's builder throws on a
            // repeated property name.
            for (class_2769<?> p : props) if (!properties.contains(p)) properties.add(p);
            return this;
        }

        public class_2689<O, S> build(Factory<O, S> factory) { return new class_2689<>(owner, properties, factory); }
    }
}
