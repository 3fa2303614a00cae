// Stand-in for Minecraft 1.20.1's ItemStack (class_1799): only what this mod calls.
package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) { this(item, 1); }
    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() { return item == null || item == class_1802.AIR || count <= 0; }
    public class_1792 method_7909() { return method_7960() ? class_1802.AIR : item; }
    public boolean method_31574(class_1792 other) { return method_7909() == other; }
    public boolean method_31573(class_6862<class_1792> tag) { return tag.contains(class_7923.field_41178.method_10221(method_7909())); }

    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int n) { count = n; }
    public void method_7933(int n) { count += n; }
    public void method_7934(int n) { count -= n; }
    public int method_7914() { return method_7909().method_7882(); }

    public class_2487 method_7969() { return nbt; }
    public class_2487 method_7948() { return nbt == null ? nbt = new class_2487() : nbt; }
    public void method_7983(String key) {
        if (nbt == null) return;
        nbt.entries.remove(key);
        if (nbt.entries.isEmpty()) nbt = null;
    }

    public int method_7936() { return method_7909().maxDamage; }
    public boolean method_7963() { return !method_7960() && method_7936() > 0; }
    public int method_7919() { return nbt == null ? 0 : nbt.method_10550("Damage"); }

    // Adds damage; returns true when the stack breaks (damage reaches its maximum).
    public boolean method_7970(int amount, class_5819 random, class_3222 player) {
        // The random and player go unused here, while Minecraft's version first lets Unbreaking
        // cancel damage and fires the durability trigger for the player.
        if (!method_7963() || amount <= 0) return false;
        int d = method_7919() + amount;
        method_7948().method_10569("Damage", d);
        return d >= method_7936();
    }

    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> onBreak) {
        // Minecraft skips all of this in a client world or for a creative-mode player; this stub
        // damages the stack regardless.
        if (method_7970(amount, entity.method_6051(), entity instanceof class_3222 p ? p : null)) {
            onBreak.accept(entity);
            method_7934(1);
            method_7983("Damage");
        }
    }

    public class_1799 method_7971(int n) {
        class_1799 part = method_46651(Math.min(n, method_7947()));
        method_7934(part.count);
        return part;
    }

    public class_1799 method_46651(int n) {
        if (method_7960()) return field_8037;
        class_1799 c = new class_1799(item, n);
        if (nbt != null) c.nbt = nbt.copy();
        return c;
    }

    public class_1799 method_7972() { return method_46651(count); }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && Objects.equals(a.nbt, b.nbt);
    }

    public class_2561 getName() { return method_7909().method_7864(this); }

    // host: saving and loading as NBT ("id", "Count", "tag").
    public class_2487 writeNbt(class_2487 out) {
        out.method_10582("id", class_7923.field_41178.method_10221(method_7909()).toString());
        // Count is an int here, where Minecraft's ItemStack writes it as a byte.
        out.method_10569("Count", method_7947());
        if (nbt != null) out.method_10566("tag", nbt.copy());
        return out;
    }

    public static class_1799 fromNbt(class_2487 in) {
        class_1799 s = new class_1799(class_7923.field_41178.method_10223(new class_2960(in.method_10558("id"))), in.method_10550("Count"));
        if (in.method_10545("tag")) s.nbt = in.method_10562("tag").copy();
        return s;
    }

    public String toString() { return method_7947() + " " + method_7909(); }
}
