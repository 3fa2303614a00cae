// Stand-in for Minecraft 1.20.1's FeatureSet (class_7699): a set of enabled feature ids.
package net.minecraft;

import java.util.Set;

public record class_7699(Set<class_2960> features) {
}
