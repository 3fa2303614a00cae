// Stand-in for Minecraft 1.20.1's Property (class_2769): only what this mod calls.
package net.minecraft;

import java.util.List;

/**
 * No equals by name and type as Minecraft's has, so maps key properties on identity.
 */
public abstract class class_2769<T extends Comparable<T>> {
    public final String name;
    public final Class<T> type;
    public final List<T> values;

    protected class_2769(String name, Class<T> type, List<T> values) {
        this.name = name;
        this.type = type;
        this.values = values;
    }

    public String toString() { return name; }
}
