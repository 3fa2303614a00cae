// Stand-in for Minecraft 1.20.1's LootPoolEntry (class_79): only what this mod calls.
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_79 {
    // host: hands this entry's loot to out.
    public abstract void roll(class_5819 random, Consumer<class_1799> out);

    public abstract static class class_80 {
        public abstract class_79 build();
    }
}
