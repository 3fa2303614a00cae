// Stand-in for Minecraft 1.20.1's AbstractTexture (class_1044): remembers its filter settings.
package net.minecraft;

public class class_1044 {
    public boolean blur, mipmap;

    public void method_4527(boolean blur, boolean mipmap) { this.blur = blur; this.mipmap = mipmap; }
}
