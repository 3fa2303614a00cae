// Stand-in for Minecraft 1.20.1's CraftingRecipeCategory (class_7710): only what this mod calls.
package net.minecraft;

public enum class_7710 {
    BUILDING, REDSTONE, EQUIPMENT, MISC
}
