// Stand-in for Minecraft 1.20.1's PointOfInterestType (class_4158): the blocks that mark the point.
package net.minecraft;

import java.util.Set;

public record class_4158(Set<class_2960> blocks) {
}
