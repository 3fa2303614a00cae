// Stand-in for Minecraft 1.20.1's RedstoneView (class_8235): only what this mod calls.
package net.minecraft;

public interface class_8235 {
    boolean method_49803(class_2338 pos);
}
