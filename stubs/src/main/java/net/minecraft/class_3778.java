// Stand-in for Minecraft 1.20.1's StructurePoolBasedGenerator (class_3778): placement is not run by the stand-in.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3778 {
    /** The placer the mod's jigsaw mixin targets: it takes candidates from a pool and keeps the pieces it adds. */
    public static class class_4182 {
        public final List<class_3790> pieces = new ArrayList<>();

        public void place(class_3785 pool, class_5819 random) {
            List<class_3784> candidates = pool.method_16633(random);
            // The first shuffled candidate is kept without any fit test, unlike the game, which
            // tries candidates until one fits.
            if (!candidates.isEmpty()) pieces.add(new class_3790(candidates.get(0)));
        }
    }
}
