// Stand-in for Minecraft 1.20.1's LightmapTextureManager (class_765): packed light and an on/off record.
package net.minecraft;

public class class_765 {
    public boolean enabled;

    public void method_3316() { enabled = true; }
    public void method_3315() { enabled = false; }

    public static int method_23687(int block, int sky) { return block << 4 | sky << 20; }
    public static int method_24186(int light) { return (light & 0xFFFF) >> 4; }
    public static int method_24187(int light) { return light >> 20 & 0xFFFF; }
}
