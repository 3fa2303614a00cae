// Stand-in for Minecraft 1.20.1's EnumProperty (class_2754): only what this mod calls.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    protected class_2754(String name, Class<T> type, Collection<T> values) { super(name, type, List.copyOf(values)); }

    public static <T extends Enum<T>> class_2754<T> method_11850(String name, Class<T> type) {
        return new class_2754<>(name, type, List.of(type.getEnumConstants()));
    }
}
