// Stand-in for Minecraft 1.20.1's BlockEntityType (class_2591): only what this mod calls.
package net.minecraft;

import java.util.Set;
import java.util.function.BiFunction;

public class class_2591<T extends class_2586> {
    private final BiFunction<class_2338, class_2680, ? extends T> factory;
    public final Set<class_2248> blocks;

    public class_2591(BiFunction<class_2338, class_2680, ? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    // host: a new block entity of this type
    public T instantiate(class_2338 pos, class_2680 state) { return factory.apply(pos, state); }
}
