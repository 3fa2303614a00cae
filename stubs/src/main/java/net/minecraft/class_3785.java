// Stand-in for Minecraft 1.20.1's StructurePool (class_3785): weighted elements, each copy one unit of weight.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_3785 {
    public final ArrayList<class_3784> field_16680 = new ArrayList<>();
    public List<Pair<class_3784, Integer>> field_16864;

    /**
     * The game's pool also takes a fallback pool, which this one lacks.
     */
    public class_3785(List<Pair<class_3784, Integer>> weighted) {
        field_16864 = weighted;
        for (Pair<class_3784, Integer> p : weighted) for (int i = 0; i < p.getSecond(); i++) field_16680.add(p.getFirst());
    }

    public List<class_3784> method_16633(class_5819 random) {
        List<class_3784> out = new ArrayList<>(field_16680);
        Collections.shuffle(out, random);
        return out;
    }

    public enum class_3786 { field_16687, TERRAIN_MATCHING }
}
