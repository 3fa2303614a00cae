// Stand-in for Minecraft 1.20.1's StatType (class_3448): only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3448<T> {
    final Map<T, class_3445<T>> stats = new HashMap<>();

    public class_3445<T> method_14956(T key) { return stats.computeIfAbsent(key, k -> new class_3445<>(k)); }
}
