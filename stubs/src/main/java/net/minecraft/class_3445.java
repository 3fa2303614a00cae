// Stand-in for Minecraft 1.20.1's Stat (class_3445): one value of a stat type.
package net.minecraft;

public class class_3445<T> {
    public final T value;

    class_3445(T value) { this.value = value; }

    @Override public String toString() { return "Stat{" + value + "}"; }
}
