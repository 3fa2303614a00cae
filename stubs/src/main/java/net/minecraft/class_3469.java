// Stand-in for Minecraft 1.20.1's StatHandler (class_3469): only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3469 {
    public final Map<class_3445<?>, Integer> values = new HashMap<>();

    public int method_15025(class_3445<?> stat) { return values.getOrDefault(stat, 0); }
    /** Host: adds to a stat. */
    public void increase(class_3445<?> stat, int amount) { values.merge(stat, amount, Integer::sum); }
}
