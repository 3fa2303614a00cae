// Stand-in for Minecraft 1.20.1's PointOfInterestStorage (class_4153): finds point-of-interest blocks in the world.
package net.minecraft;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

public class class_4153 {
    private final class_1937 world;

    public class_4153(class_1937 world) { this.world = world; }

    /** The nearest block within radius of pos whose type matches typeTest and which passes posTest. */
    public Optional<class_2338> method_19127(Predicate<class_6880<class_4158>> typeTest, Predicate<class_2338> posTest,
                                             class_2338 pos, int radius, class_4155 status) {
        Set<class_2960> blocks = new HashSet<>();
        class_7477.TYPES.forEach((k, t) -> { if (typeTest.test(new class_6880.class_6883<>(k))) blocks.addAll(t.blocks()); });
        // The status argument is never read here, while the game filters points by it.
        return world.blocks.entrySet().stream()
                .filter(e -> blocks.contains(class_7923.field_41175.method_10221(e.getValue().method_26204())))
                .map(e -> class_2338.method_10092(e.getKey()))
                .filter(p -> p.method_10262(pos) <= (double) radius * radius && posTest.test(p))
                .min(Comparator.comparingDouble(p -> p.method_10262(pos)));
    }

    public enum class_4155 {
        field_18489
    }
}
