// Stand-in for Minecraft 1.20.1's StatusEffect (class_1291): only what this mod calls.
package net.minecraft;

public class class_1291 {
    public final class_4081 category;

    protected class_1291(class_4081 category, int color) { this.category = category; }

    /** Plain effects have no per-tick work. */
    public boolean method_5552(int duration, int amplifier) { return false; }
    public void method_5572(class_1309 entity, int amplifier) {}
    public boolean method_5573() { return category == class_4081.field_18271; }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41174.method_10221(this);
        return "effect." + id.method_12836() + "." + id.method_12832();
    }
}
