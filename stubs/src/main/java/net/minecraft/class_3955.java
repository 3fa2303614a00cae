// Stand-in for Minecraft 1.20.1's CraftingRecipe (class_3955): only what this mod calls.
package net.minecraft;

public interface class_3955 extends class_1860 {
    class_7710 method_45441();
}
