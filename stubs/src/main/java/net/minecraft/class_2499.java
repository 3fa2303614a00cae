// Stand-in for Minecraft 1.20.1's NbtList (class_2499): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    @Override public class_2520 get(int i) { return items.get(i); }
    @Override public int size() { return items.size(); }
    @Override public class_2520 set(int i, class_2520 e) { return items.set(i, e); }
    /**
     * Elements of mixed types are accepted here; the game's list throws on an element whose type
     * differs from what it holds.
     */
    @Override public void add(int i, class_2520 e) { items.add(i, e); }
    @Override public class_2520 remove(int i) { return items.remove(i); }
    @Override public byte getType() { return 9; }
    @Override public String method_10714() { return "[" + String.join(",", items.stream().map(Object::toString).toList()) + "]"; }
    @Override public String toString() { return method_10714(); }

    @Override public class_2499 copy() {
        class_2499 l = new class_2499();
        for (class_2520 e : items) l.add(e.copy());
        return l;
    }
}
