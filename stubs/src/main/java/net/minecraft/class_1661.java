// Stand-in for Minecraft 1.20.1's PlayerInventory (class_1661): the 36 main slots and the selected hotbar slot.
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public int selectedSlot;

    public class_1661(class_1657 player) { field_7546 = player; }

    public class_1799 method_7391() { return field_7547.get(selectedSlot); }

    /** Merges into like stacks, then fills empty slots; true when anything went in. */
    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        // Merging goes in plain slot order, while the real inventory first tries the selected and
        // off-hand stacks and puts damaged items only into empty slots.
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++)
            for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
                class_1799 s = field_7547.get(i);
                if (pass == 0 && !s.method_7960() && class_1799.method_31577(s, stack)) {
                    int n = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                    s.method_7933(n);
                    stack.method_7934(n);
                } else if (pass == 1 && s.method_7960()) {
                    field_7547.set(i, stack.method_7972());
                    stack.method_7939(0);
                }
            }
        return stack.method_7947() < before;
    }

    /** Host: how many of this stack's kind the slots hold. */
    public int count(class_1799 like) {
        int n = 0;
        for (class_1799 s : field_7547) if (class_1799.method_31577(s, like)) n += s.method_7947();
        return n;
    }

    /** Host: removes as many of this stack's kind as it counts. */
    public void take(class_1799 like) {
        int n = like.method_7947();
        for (class_1799 s : field_7547)
            if (n > 0 && class_1799.method_31577(s, like)) { int k = Math.min(n, s.method_7947()); s.method_7934(k); n -= k; }
    }

    @Override public int method_5439() { return field_7547.size(); }
    @Override public boolean method_5442() { return field_7547.stream().allMatch(class_1799::method_7960); }
    @Override public class_1799 method_5438(int slot) { return field_7547.get(slot); }
    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 s = field_7547.get(slot);
        return s.method_7960() ? class_1799.field_8037 : s.method_7971(amount);
    }
    @Override public class_1799 method_5441(int slot) { return field_7547.set(slot, class_1799.field_8037); }
    @Override public void method_5447(int slot, class_1799 stack) { field_7547.set(slot, stack); }
    /**
     * Marking dirty does nothing here, whereas the real inventory counts each change.
     */
    @Override public void method_5431() {}
    @Override public boolean method_5443(class_1657 player) { return player.method_5805(); }
    @Override public void method_5448() { field_7547.clear(); }
}
