// Stand-in for Minecraft 1.20.1's TextRenderer (class_327): every character is 6 pixels wide.
package net.minecraft;

public class class_327 {
    public final int fontHeight = 9;

    /**
     * Every character is 6 wide here, while the game sums each glyph's own width.
     */
    public int method_1727(String s) { return s.length() * 6; }
    public int method_27525(class_5348 text) { return method_1727(text.getString()); }
}
