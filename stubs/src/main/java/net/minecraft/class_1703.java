// Stand-in for Minecraft 1.20.1's ScreenHandler (class_1703): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final List<class_3913> properties = new ArrayList<>();
    public final class_3917<?> type;
    public final int syncId;
    private class_1799 cursor = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    public abstract boolean method_7597(class_1657 player);
    public abstract class_1799 method_7601(class_1657 player, int index);

    public class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    protected void method_17360(class_3913 data) { properties.add(data); }

    protected static void method_17359(class_1263 inv, int size) {
        if (inv.method_5439() < size) throw new IllegalArgumentException("Container size " + inv.method_5439() + " is smaller than expected " + size);
    }

    protected static void method_17361(class_3913 data, int size) {
        if (data.method_17389() < size) throw new IllegalArgumentException("Container data count " + data.method_17389() + " is smaller than expected " + size);
    }

    public class_1799 method_34255() { return cursor; }

    // host: the client's copy takes the server menu's slot contents and properties.
    public void copyFrom(class_1703 from) {
        for (int i = 0; i < field_7761.size(); i++) {
            class_1735 c = field_7761.get(i);
            c.inventory.method_5447(c.index, from.field_7761.get(i).method_7677().method_7972());
        }
        for (int k = 0; k < properties.size(); k++)
            for (int j = 0; j < properties.get(k).method_17389(); j++) properties.get(k).method_17391(j, from.properties.get(k).method_17390(j));
    }

    public void method_7595(class_1657 player) {
        // Minecraft does this only for a server player, and drops the stack outright if that
        // player is dead or disconnected; here any player gets it offered to the inventory first.
        if (!cursor.method_7960() && !player.method_31548().method_7394(cursor)) player.method_7328(cursor, false);
        cursor = class_1799.field_8037;
    }

    // Merges into matching stacks first, then fills empty slots; returns whether anything moved.
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int k = 0; k < end - start && !stack.method_7960(); k++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - k : start + k);
                class_1799 in = slot.method_7677();
                // Merging here is capped by the slot's limit too, whereas Minecraft's insertItem
                // caps a merge by the stack's max count alone.
                int limit = slot.method_7676(stack);
                if (pass == 0 && !in.method_7960() && class_1799.method_31577(in, stack) && in.method_7947() < limit) {
                    int n = Math.min(stack.method_7947(), limit - in.method_7947());
                    in.method_7933(n);
                    stack.method_7934(n);
                    slot.method_7668();
                    moved = true;
                } else if (pass == 1 && in.method_7960() && slot.method_7680(stack)) {
                    slot.method_48931(stack.method_7971(Math.min(stack.method_7947(), limit)));
                    moved = true;
                }
            }
        }
        return moved;
    }

    // host: a click on a slot; shift moves the stack through quickMove, else the cursor swaps or merges with it.
    public void onSlotClick(int index, boolean shift, class_1657 player) {
        class_1735 slot = field_7761.get(index);
        if (shift) {
            class_1799 moved;
            do moved = method_7601(player, index);
            while (!moved.method_7960() && class_1799.method_31577(slot.method_7677(), moved));
            return;
        }
        class_1799 in = slot.method_7677();
        if (cursor.method_7960()) {
            if (!in.method_7960()) { cursor = slot.takeStack(in.method_7947()); slot.method_7667(player, cursor); }
        } else if (slot.method_7680(cursor)) {
            if (in.method_7960()) slot.method_48931(cursor.method_7971(slot.method_7676(cursor)));
            else if (class_1799.method_31577(in, cursor)) {
                int n = Math.min(cursor.method_7947(), slot.method_7676(cursor) - in.method_7947());
                if (n > 0) { in.method_7933(n); cursor.method_7934(n); slot.method_7668(); }
            } else if (cursor.method_7947() <= slot.method_7676(cursor)) {
                slot.method_48931(cursor);
                cursor = in;
            }
        }
    }

    public static int method_7608(class_2586 be) {
        if (!(be instanceof class_1263 inv)) return 0;
        float f = 0;
        int filled = 0;
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (s.method_7960()) continue;
            f += s.method_7947() / (float) Math.min(inv.method_5444(), s.method_7914());
            filled++;
        }
        return inv.method_5439() == 0 ? 0 : (int) Math.floor(f / inv.method_5439() * 14.0f) + (filled > 0 ? 1 : 0);
    }
}
