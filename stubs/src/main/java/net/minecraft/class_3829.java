// Stand-in for Minecraft 1.20.1's Clearable (class_3829): only what this mod calls.
package net.minecraft;

public interface class_3829 {
    void method_5448();
}
