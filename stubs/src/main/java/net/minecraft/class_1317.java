// Stand-in for Minecraft 1.20.1's SpawnRestriction (class_1317): only what this mod calls.
package net.minecraft;

public class class_1317 {
    /**
     * Only one location; vanilla has several.
     */
    public enum class_1319 { field_6317 }
}
