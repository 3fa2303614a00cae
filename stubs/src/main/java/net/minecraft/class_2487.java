// Stand-in for Minecraft 1.20.1's NbtCompound (class_2487): only what this mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    public final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2520 method_10566(String k, class_2520 v) { return entries.put(k, v); }
    public void method_10569(String k, int v) { entries.put(k, new NbtValue(3, v)); }
    public void method_10544(String k, long v) { entries.put(k, new NbtValue(4, v)); }
    public void method_10556(String k, boolean v) { entries.put(k, new NbtValue(1, (byte) (v ? 1 : 0))); }
    public void method_10582(String k, String v) { entries.put(k, new NbtValue(8, v)); }
    /**
     * Arrays are copied in here and copied again by method_10561 and method_10565, while the
     * game's compound stores and returns the caller's array itself, so edits to it show through.
     */
    public void method_10539(String k, int[] v) { entries.put(k, new NbtValue(11, v.clone())); }
    public void method_10564(String k, long[] v) { entries.put(k, new NbtValue(12, v.clone())); }

    public void method_25927(String k, UUID u) {
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        method_10539(k, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public boolean method_10545(String k) { return entries.containsKey(k); }
    public boolean method_25928(String k) { return entries.get(k) instanceof NbtValue v && v.value instanceof int[] a && a.length == 4; }

    private Number number(String k) { return entries.get(k) instanceof NbtValue v && v.value instanceof Number n ? n : 0; }

    public int method_10550(String k) { return number(k).intValue(); }
    public long method_10537(String k) { return number(k).longValue(); }
    public boolean method_10577(String k) { return number(k).byteValue() != 0; }
    public String method_10558(String k) { return entries.get(k) instanceof NbtValue v && v.value instanceof String s ? s : ""; }
    public int[] method_10561(String k) { return entries.get(k) instanceof NbtValue v && v.value instanceof int[] a ? a.clone() : new int[0]; }
    public long[] method_10565(String k) { return entries.get(k) instanceof NbtValue v && v.value instanceof long[] a ? a.clone() : new long[0]; }
    public class_2487 method_10562(String k) { return entries.get(k) instanceof class_2487 c ? c : new class_2487(); }

    public class_2499 method_10554(String k, int type) {
        return entries.get(k) instanceof class_2499 l && (l.isEmpty() || l.get(0).getType() == type) ? l : new class_2499();
    }

    public UUID method_25926(String k) {
        int[] a = method_10561(k);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Override public byte getType() { return 10; }

    @Override public class_2487 copy() {
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.copy()));
        return c;
    }

    @Override public String method_10714() {
        StringBuilder b = new StringBuilder("{");
        entries.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
        return b.append('}').toString();
    }

    @Override public String toString() { return method_10714(); }
    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }
}
