// Stand-in for Minecraft 1.20.1's EntityView (class_1924): only what this mod calls.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public interface class_1924 {
    List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate);

    <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate);

    List<? extends class_1657> method_18456();

    default <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, e -> !e.method_7325());
    }

    default class_1657 method_18460(class_1297 from, double maxDistance) {
        class_1657 best = null;
        double bestSq = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (class_1657 p : method_18456()) {
            double sq = p.method_5858(from);
            if (!p.method_7325() && sq < bestSq) { best = p; bestSq = sq; }
        }
        return best;
    }
}
