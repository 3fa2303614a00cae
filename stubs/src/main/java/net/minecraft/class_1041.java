// Stand-in for Minecraft 1.20.1's Window (class_1041): a size in pixels and a GUI scale.
package net.minecraft;

public class class_1041 {
    public int width = 1920, height = 1080;
    public double scale = 3;

    public double method_4495() { return scale; }
    public int method_4506() { return height; }
    public int scaledWidth() { return (int) Math.ceil(width / scale); }
    public int scaledHeight() { return (int) Math.ceil(height / scale); }
}
