// Stand-in for Minecraft 1.20.1's MutableText (class_5250): a literal or translatable text with formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class class_5250 implements class_2561 {
    /** Translation key, or null for a literal. */
    public final String key, literal;
    public final Object[] args;
    /**
     * Formatting is a list here, so adding the same formatting twice or in another order makes
     * texts unequal, though Minecraft's merged styles would match.
     */
    public final List<class_124> formatting = new ArrayList<>();

    public class_5250(String key, String literal, Object[] args) { this.key = key; this.literal = literal; this.args = args; }

    public class_5250 method_27692(class_124 f) { formatting.add(f); return this; }
    public class_5250 method_27695(class_124... fs) { formatting.addAll(Arrays.asList(fs)); return this; }

    @Override public class_5250 method_27661() {
        class_5250 c = new class_5250(key, literal, args);
        c.formatting.addAll(formatting);
        return c;
    }

    @Override public String getString() {
        if (key == null) return literal;
        String pattern = class_2561.lang().getOrDefault(key, key);
        Object[] a = Arrays.stream(args).map(x -> x instanceof class_2561 t ? t.getString() : x).toArray();
        try {
            return String.format(Locale.ROOT, pattern, a);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override public String toString() { return getString(); }
    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(t.key, key) && Objects.equals(t.literal, literal) && Arrays.equals(t.args, args) && t.formatting.equals(formatting);
    }
    @Override public int hashCode() { return Objects.hash(key, literal, Arrays.hashCode(args), formatting); }
}
