// Stand-in for Minecraft 1.20.1's GoalSelector (class_1355): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_1355 {
    public static class Entry {
        public final int priority;
        public final class_1352 goal;
        public boolean running;

        Entry(int priority, class_1352 goal) { this.priority = priority; this.goal = goal; }
    }

    public final List<Entry> goals = new ArrayList<>();

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    /** Host: asks every goal each tick; running goals tick until they should stop. */
    public void tick() {
        // Goals never displace each other here, unlike vanilla's priority by controls.
        for (Entry e : goals) {
            if (e.running && !e.goal.shouldContinue()) { e.running = false; e.goal.stop(); }
            else if (!e.running && e.goal.method_6264()) { e.running = true; e.goal.start(); }
            if (e.running) e.goal.tick();
        }
    }
}
