// Stand-in for Minecraft 1.20.1's GameRules (class_1928): only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313 field_19390 = new class_4313(true);
    private final Map<class_4313, Boolean> values = new HashMap<>();

    public boolean method_8355(class_4313 key) { return values.getOrDefault(key, key.initial); }

    public void set(class_4313 key, boolean value) { values.put(key, value); }

    public static class class_4313 {
        final boolean initial;

        class_4313(boolean initial) { this.initial = initial; }
    }
}
