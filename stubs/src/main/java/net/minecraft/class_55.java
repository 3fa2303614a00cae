// Stand-in for Minecraft 1.20.1's LootPool (class_55): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_55 {
    public final class_5658 rolls;
    public final List<class_5341> conditions;
    public final List<class_79> entries;

    class_55(class_5658 rolls, List<class_5341> conditions, List<class_79> entries) {
        this.rolls = rolls;
        this.conditions = conditions;
        this.entries = entries;
    }

    public static class_56 method_347() { return new class_56(); }

    // host: when every condition holds, rolls the pool's number of times, each time one entry picked evenly.
    public void roll(class_5819 random, class_2680 state, Consumer<class_1799> out) {
        for (class_5341 c : conditions) if (!c.test(random, state)) return;
        for (int i = rolls.nextInt(random); i > 0 && !entries.isEmpty(); i--) {
            // Entries have equal chances here; Minecraft weights them and adds bonus rolls from
            // luck.
            entries.get(random.method_43048(entries.size())).roll(random, out);
        }
    }

    public static class class_56 {
        private class_5658 rolls = class_44.method_32448(1.0f);
        private final List<class_5341> conditions = new ArrayList<>();
        private final List<class_79> entries = new ArrayList<>();

        public class_56 method_352(class_5658 rolls) { this.rolls = rolls; return this; }
        public class_56 method_356(class_5341.class_210 condition) { conditions.add(condition.build()); return this; }
        public class_56 method_351(class_79.class_80 entry) { entries.add(entry.build()); return this; }

        // host
        public class_55 build() { return new class_55(rolls, List.copyOf(conditions), List.copyOf(entries)); }
    }
}
