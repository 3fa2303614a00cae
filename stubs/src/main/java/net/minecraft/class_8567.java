// Stand-in for Minecraft 1.20.1's LootContextParameterSet (class_8567): only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8567 {
    public static class class_8568 {
        private final Map<class_169<?>, Object> values = new HashMap<>();
        public final class_3218 world;

        public class_8568(class_3218 world) { this.world = world; }

        // host: sets a parameter.
        public <T> class_8568 add(class_169<T> param, T value) { values.put(param, value); return this; }

        @SuppressWarnings("unchecked")
        public <T> T method_51876(class_169<T> param) { return (T) values.get(param); }
    }
}
