// Stand-in for Minecraft 1.20.1's StructurePoolElement (class_3784): a single legacy template piece.
package net.minecraft;

import java.util.function.Function;

public class class_3784 {
    public final class_2960 location;

    /**
     * Processors and projection are dropped here, though the game's element keeps both.
     */
    public class_3784(class_2960 location, class_6880<class_5497> processors, class_3785.class_3786 projection) {
        this.location = location;
    }

    public static Function<class_3785.class_3786, class_3784> method_30426(String id, class_6880<class_5497> processors) {
        return projection -> new class_3784(new class_2960(id), processors, projection);
    }

    @Override public String toString() { return "Single[" + location + "]"; }
}
