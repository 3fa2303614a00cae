// Stand-in for Minecraft 1.20.1's BlockHalf (class_2760): only what this mod calls.
package net.minecraft;

public enum class_2760 { TOP, field_12617 }
