// Stand-in for Minecraft 1.20.1's StatusEffectInstance (class_1293): only what this mod calls.
package net.minecraft;

public class class_1293 {
    final class_1291 type;
    int duration, amplifier;

    public class_1293(class_1291 type, int duration, int amplifier) { this(type, duration, amplifier, false, true); }
    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean visible) {
        this(type, duration, amplifier, ambient, visible, visible);
    }
    /**
     * Ambient and visibility flags are dropped; Minecraft keeps them.
     */
    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1291 method_5579() { return type; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }

    /** Host: one tick; false once run out. */
    public boolean update(class_1309 entity) {
        if (duration > 0) {
            if (type.method_5552(duration, amplifier)) type.method_5572(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    /** Host: renewing with a stronger or longer instance of the same effect. */
    public boolean upgrade(class_1293 o) {
        if (o.amplifier > amplifier || o.amplifier == amplifier && o.duration > duration) {
            amplifier = o.amplifier;
            duration = o.duration;
            return true;
        }
        return false;
    }

    @Override public String toString() { return type.getTranslationKey() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
