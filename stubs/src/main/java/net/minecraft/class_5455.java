// Stand-in for Minecraft 1.20.1's DynamicRegistryManager (class_5455): only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_5455 {
    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key);

    /** The server's registries: the static ones of class_7923, plus the world-gen ones it makes on first use. */
    class class_6890 implements class_5455 {
        private final Map<class_5321<?>, class_2378<?>> dynamic = new HashMap<>();

        @SuppressWarnings("unchecked")
        @Override public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
            class_2378<?> r = class_7923.ROOT.get(key);
            // Minecraft throws for an unknown registry; this makes one.
            if (r == null) r = dynamic.computeIfAbsent(key, k -> new MapRegistry<>((class_5321) k, null));
            return (class_2378<E>) r;
        }
    }
}
