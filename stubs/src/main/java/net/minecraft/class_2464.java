// Stand-in for Minecraft 1.20.1's BlockRenderType (class_2464): only what this mod calls.
package net.minecraft;

public enum class_2464 { INVISIBLE, field_11458 }
