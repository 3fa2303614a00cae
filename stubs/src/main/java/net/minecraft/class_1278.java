// Stand-in for Minecraft 1.20.1's SidedInventory (class_1278): only what this mod calls.
package net.minecraft;

public interface class_1278 extends class_1263 {
    int[] method_5494(class_2350 side);
    boolean method_5492(int slot, class_1799 stack, class_2350 dir);
    boolean method_5493(int slot, class_1799 stack, class_2350 dir);

    // host: a hopper on that side puts one item of the stack into the first slot that takes it
    static boolean hopperInsert(class_1278 inv, class_1799 stack, class_2350 side) {
        for (int s : inv.method_5494(side)) {
            class_1799 in = inv.method_5438(s);
            if (!inv.method_5437(s, stack) || !inv.method_5492(s, stack, side)) continue;
            if (in.method_7960()) inv.method_5447(s, stack.method_7971(1));
            else if (class_1799.method_31577(in, stack) && in.method_7947() < Math.min(in.method_7914(), inv.method_5444())) {
                in.method_7933(1);
                stack.method_7934(1);
                inv.method_5431();
            } else continue;
            return true;
        }
        return false;
    }

    // host: a hopper on that side takes one item from the first slot that gives it
    static class_1799 hopperExtract(class_1278 inv, class_2350 side) {
        for (int s : inv.method_5494(side)) {
            class_1799 in = inv.method_5438(s);
            if (!in.method_7960() && inv.method_5493(s, in, side)) return inv.method_5434(s, 1);
        }
        return class_1799.field_8037;
    }
}
