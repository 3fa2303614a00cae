// Stand-in for Minecraft 1.20.1's LootTable (class_52): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_52 {
    public final List<class_55> pools;

    class_52(List<class_55> pools) { this.pools = pools; }

    // host: rolls every pool once.
    public List<class_1799> roll(class_5819 random) {
        List<class_1799> out = new ArrayList<>();
        for (class_55 p : pools) p.roll(random, out::add);
        return out;
    }

    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        public class_53 method_336(class_55.class_56 pool) { pools.add(pool.build()); return this; }

        // host
        public class_52 build() { return new class_52(List.copyOf(pools)); }
    }
}
