// Stand-in for Minecraft 1.20.1's EquipmentSlot (class_1304): only what this mod calls.
package net.minecraft;

/**
 * Only the two hand slots; vanilla also lists the armor slots.
 */
public enum class_1304 { field_6173, field_6171 }
