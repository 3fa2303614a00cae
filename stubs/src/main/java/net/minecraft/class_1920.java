// Stand-in for Minecraft 1.20.1's BlockRenderView (class_1920): only what this mod calls.
package net.minecraft;

public interface class_1920 extends class_1922 {
    boolean method_8311(class_2338 pos);

    int method_22335(class_2338 pos, int ambientDarkness);
}
