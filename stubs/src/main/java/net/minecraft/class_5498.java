// Stand-in for Minecraft 1.20.1's Perspective (class_5498): only what this mod calls.
package net.minecraft;

public enum class_5498 {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;

    public boolean method_31034() { return this == FIRST_PERSON; }
}
