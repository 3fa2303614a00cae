// Stand-in for Minecraft 1.20.1's Inventories (class_1262): only what this mod calls.
package net.minecraft;

import java.util.List;

public class class_1262 {
    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) {
        return slot < 0 || slot >= stacks.size() || amount <= 0 || stacks.get(slot).method_7960()
                ? class_1799.field_8037 : stacks.get(slot).method_7971(amount);
    }

    public static class_1799 method_5428(List<class_1799> stacks, int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.set(slot, class_1799.field_8037) : class_1799.field_8037;
    }

    public static class_2487 method_5427(class_2487 nbt, class_2371<class_1799> stacks, boolean setIfEmpty) {
        class_2499 list = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).method_7960()) continue;
            class_2487 e = stacks.get(i).writeNbt(new class_2487());
            // Slot is an int here; Minecraft writes a byte and reads it back as 0 to 255.
            e.method_10569("Slot", i);
            list.add(e);
        }
        if (!list.isEmpty() || setIfEmpty) nbt.method_10566("Items", list);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks) {
        class_2499 list = nbt.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 e = (class_2487) list.get(i);
            int slot = e.method_10550("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, class_1799.fromNbt(e));
        }
    }
}
