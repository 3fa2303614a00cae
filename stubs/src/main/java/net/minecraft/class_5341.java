// Stand-in for Minecraft 1.20.1's LootCondition (class_5341): only what this mod calls.
package net.minecraft;

public interface class_5341 {
    // host: whether the condition holds for this roll, of the block state broken (null for a chest).
    boolean test(class_5819 random, class_2680 state);

    interface class_210 {
        class_5341 build();
    }
}
