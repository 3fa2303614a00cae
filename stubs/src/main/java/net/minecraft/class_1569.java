// Stand-in for Minecraft 1.20.1's Monster (class_1569): a marker for hostile mobs.
package net.minecraft;

public interface class_1569 {}
