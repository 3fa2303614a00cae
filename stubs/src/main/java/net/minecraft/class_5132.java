// Stand-in for Minecraft 1.20.1's DefaultAttributeContainer (class_5132): only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5132 {
    final Map<class_1320, Double> values;

    class_5132(Map<class_1320, Double> values) { this.values = values; }

    /**
     * A missing attribute gives its fallback here, where Minecraft throws.
     */
    public double get(class_1320 a) { return values.getOrDefault(a, a.fallback); }

    public static class class_5133 {
        final Map<class_1320, Double> values = new HashMap<>();

        public class_5133 method_26868(class_1320 a, double v) { values.put(a, v); return this; }
        public class_5132 build() { return new class_5132(new HashMap<>(values)); }
    }
}
