// Stand-in for Minecraft 1.20.1's DefaultedList (class_2371): a list; one made by ofSize keeps its size and clear() refills the default.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> items;
    private final E fill;

    private class_2371(List<E> items, E fill) { this.items = items; this.fill = fill; }

    public static <E> class_2371<E> method_10211() { return new class_2371<>(new ArrayList<>(), null); }
    public static <E> class_2371<E> method_10213(int size, E fill) { return new class_2371<>(new ArrayList<>(Collections.nCopies(size, fill)), fill); }

    @Override public E get(int i) { return items.get(i); }
    @Override public E set(int i, E e) { return items.set(i, e); }
    /**
     * An ofSize list can grow or shrink here and null is accepted, where the game's list throws in
     * both cases.
     */
    @Override public void add(int i, E e) { items.add(i, e); }
    @Override public E remove(int i) { return items.remove(i); }
    @Override public int size() { return items.size(); }
    @Override public void clear() { if (fill == null) items.clear(); else Collections.fill(items, fill); }
}
