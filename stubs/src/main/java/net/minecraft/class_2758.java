// Stand-in for Minecraft 1.20.1's IntProperty (class_2758): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2758 extends class_2769<Integer> {
    protected class_2758(String name, List<Integer> values) { super(name, Integer.class, values); }

    /**
     * No range checks; Minecraft throws on a negative min, or a max not above min.
     */
    public static class_2758 method_11867(String name, int min, int max) {
        List<Integer> vs = new ArrayList<>();
        for (int i = min; i <= max; i++) vs.add(i);
        return new class_2758(name, List.copyOf(vs));
    }
}
