// Stand-in for Minecraft 1.20.1's Rarity (class_1814): only what this mod calls.
package net.minecraft;

public enum class_1814 {
    field_8906, field_8907, field_8903, field_8904
}
