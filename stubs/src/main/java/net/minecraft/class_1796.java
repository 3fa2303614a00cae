// Stand-in for Minecraft 1.20.1's ItemCooldownManager (class_1796): only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    public final Map<class_1792, Integer> remaining = new HashMap<>();

    public boolean method_7904(class_1792 item) { return remaining.containsKey(item); }
    public void method_7906(class_1792 item, int ticks) { remaining.put(item, ticks); }

    // host: one tick of countdown; entries reaching zero end.
    public void tick() { remaining.replaceAll((i, t) -> t - 1); remaining.values().removeIf(t -> t <= 0); }
}
