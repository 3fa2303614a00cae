// Stand-in for Minecraft 1.20.1's BlockEntityType (class_2591): only what this mod calls.
package net.minecraft;

/**
 * Empty here; Minecraft's type holds a factory and the blocks it is valid for.
 */
public class class_2591<T extends class_2586> {
}
