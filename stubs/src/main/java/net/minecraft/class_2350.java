// Stand-in for Minecraft 1.20.1's Direction (class_2350): only what this mod calls.
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public enum class_2350 implements class_3542 {
    field_11033(0, -1, 0, -1), field_11036(0, 1, 0, -1), field_11043(0, 0, -1, 2),
    field_11035(0, 0, 1, 0), field_11039(-1, 0, 0, 1), field_11034(1, 0, 0, 3);

    public final int offsetX, offsetY, offsetZ, horizontal;

    class_2350(int x, int y, int z, int h) { offsetX = x; offsetY = y; offsetZ = z; horizontal = h; }

    private static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};

    /**
     * A negative h wraps with floorMod here, so -1 gives east, while the game takes abs(h % 4), so
     * -1 gives west.
     */
    public static class_2350 method_10139(int h) { return HORIZONTAL[Math.floorMod(h, 4)]; }
    public static class_2350 method_10150(double yaw) { return method_10139((int) Math.floor(yaw / 90.0 + 0.5)); }
    public int method_10161() { return horizontal; }
    public float method_10144() { return (horizontal & 3) * 90f; }
    public class_2350 method_10153() { return values()[ordinal() ^ 1]; }
    /**
     * Up and down come back unchanged here, as in method_10160 below, where the game throws
     * IllegalStateException.
     */
    public class_2350 method_10170() { return horizontal < 0 ? this : method_10139(horizontal + 1); }
    public class_2350 method_10160() { return horizontal < 0 ? this : method_10139(horizontal + 3); }
    public class_2351 method_10166() { return offsetX != 0 ? class_2351.field_11048 : offsetY != 0 ? class_2351.field_11052 : class_2351.field_11051; }
    @Override public String toString() { return method_15434(); }
    @Override public String method_15434() { return new String[]{"down", "up", "north", "south", "west", "east"}[ordinal()]; }

    public enum class_2351 implements class_3542, Predicate<class_2350> {
        field_11048, field_11052, field_11051;

        @Override public boolean test(class_2350 d) { return d.method_10166() == this; }
        @Override public String method_15434() { return "xyz".substring(ordinal(), ordinal() + 1); }
    }

    public enum class_2353 implements Iterable<class_2350>, Predicate<class_2350> {
        field_11062;

        @Override public boolean test(class_2350 d) { return d.horizontal >= 0; }
        // the game's order: north, east, south, west
        @Override public Iterator<class_2350> iterator() { return List.of(field_11043, field_11034, field_11035, field_11039).iterator(); }
    }
}
