// Stand-in for Minecraft 1.20.1's primitive NBT tags (byte, int, long, double, arrays): one typed value.
package net.minecraft;

import java.util.Arrays;
import java.util.Objects;

public class NbtValue implements class_2520 {
    public final byte type;
    public final Object value;

    public NbtValue(int type, Object value) { this.type = (byte) type; this.value = value; }

    @Override public byte getType() { return type; }
    /**
     * Returns itself even for int and long arrays, which Minecraft copies.
     */
    @Override public class_2520 copy() { return this; }

    @Override public String method_10714() {
        return switch (type) {
            case 1 -> value + "b";
            case 4 -> value + "L";
            case 5 -> value + "f";
            case 6 -> value + "d";
            case 8 -> (String) value;
            case 11 -> "[I;" + Arrays.toString((int[]) value).replaceAll("[\\[\\] ]", "") + "]";
            case 12 -> "[L;" + Arrays.toString((long[]) value).replaceAll("[\\[\\] ]", "").replace(",", "L,") + "L]";
            // Shorts (type 2) get no s suffix here, unlike Minecraft.
            default -> String.valueOf(value);
        };
    }

    @Override public String toString() { return type == 8 ? '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"' : method_10714(); }
    @Override public boolean equals(Object o) { return o instanceof NbtValue v && v.type == type && Objects.deepEquals(v.value, value); }
    @Override public int hashCode() { return Arrays.deepHashCode(new Object[]{value}) + type; }
}
