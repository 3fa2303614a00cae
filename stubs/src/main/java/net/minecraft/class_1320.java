// Stand-in for Minecraft 1.20.1's EntityAttribute (class_1320): only what this mod calls.
package net.minecraft;

public class class_1320 {
    /**
     * Only a fallback; vanilla attributes also carry a translation key.
     */
    public final double fallback;

    public class_1320(double fallback) { this.fallback = fallback; }
}
