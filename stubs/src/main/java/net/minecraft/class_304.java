// Stand-in for Minecraft 1.20.1's KeyBinding (class_304): presses queue up until wasPressed takes them.
package net.minecraft;

public class class_304 {
    public final String translationKey, category;
    public final class_3675.class_307 type;
    public final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey; this.type = type; this.code = code; this.category = category;
    }

    /** Host: the key goes down once. */
    public void press() { pressed = true; timesPressed++; }

    public boolean isPressed() { return pressed; }
    public void method_23481(boolean pressed) { this.pressed = pressed; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
