// Stand-in for Minecraft 1.20.1's EntityModel (class_583): only what this mod calls.
package net.minecraft;

public abstract class class_583<T extends class_1297> extends class_3879 {
    public boolean field_3449, field_3448;
}
