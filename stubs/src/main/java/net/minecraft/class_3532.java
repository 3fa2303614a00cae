// Stand-in for Minecraft 1.20.1's MathHelper (class_3532): only what this mod calls.
package net.minecraft;

public class class_3532 {
    /**
     * The game reads sine and cosine from a lookup table, and these call Math directly, so results
     * can differ slightly.
     */
    public static float method_15374(float r) { return (float) Math.sin(r); }
    public static float method_15362(float r) { return (float) Math.cos(r); }
    public static float method_15355(float f) { return (float) Math.sqrt(f); }
    public static double method_15349(double y, double x) { return Math.atan2(y, x); }
    public static int method_15357(double d) { return (int) Math.floor(d); }
    public static int method_15386(float f) { return (int) Math.ceil(f); }
    public static double method_33723(double d) { return d * d; }
    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float method_15363(float v, float min, float max) { return Math.min(Math.max(v, min), max); }
    public static double method_15350(double v, double min, double max) { return Math.min(Math.max(v, min), max); }
    public static float method_16439(float t, float a, float b) { return a + t * (b - a); }
    public static double method_16436(double t, double a, double b) { return a + t * (b - a); }
    public static float method_15393(float deg) { float d = deg % 360f; return d >= 180f ? d - 360f : d < -180f ? d + 360f : d; }
    public static float method_17821(float t, float a, float b) { return a + t * method_15393(b - a); }
    public static float method_15348(float from, float to, float step) { return from + method_15363(to - from, -Math.abs(step), Math.abs(step)); }
    public static float method_15388(float from, float to, float step) { return method_15348(from, from + method_15393(to - from), step); }

    public static int method_15369(float hue, float sat, float val) {
        return java.awt.Color.HSBtoRGB(hue, sat, val) & 0xFFFFFF;
    }
}
