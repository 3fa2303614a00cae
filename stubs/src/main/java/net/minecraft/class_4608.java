// Stand-in for Minecraft 1.20.1's OverlayTexture (class_4608): only what this mod calls.
package net.minecraft;

public class class_4608 {
    /** u = 0 (no flash), v = 10 (not hurt), packed as u | v << 16. */
    public static final int field_21444 = 10 << 16;
}
