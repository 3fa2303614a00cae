// Stand-in for Minecraft 1.20.1's LootNumberProvider (class_5658): only what this mod calls.
package net.minecraft;

public interface class_5658 {
    // host: the next number drawn.
    float nextFloat(class_5819 random);

    default int nextInt(class_5819 random) { return Math.round(nextFloat(random)); }
}
