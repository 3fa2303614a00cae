// Stand-in for Minecraft 1.20.1's SlabType (class_2771): only what this mod calls.
package net.minecraft;

public enum class_2771 { field_12679, BOTTOM, DOUBLE }
