// Stand-in for Minecraft 1.20.1's SoundInstance (class_1113): only what this mod calls.
package net.minecraft;

public interface class_1113 {
    /** NONE, LINEAR. */
    enum class_1114 { field_5478, field_5476 }
}
