// Stand-in for Minecraft 1.20.1's ClampedModelPredicateProvider (class_6395): an item model predicate.
package net.minecraft;

public interface class_6395 {
    float call(class_1799 stack, class_638 world, class_1309 entity, int seed);
}
