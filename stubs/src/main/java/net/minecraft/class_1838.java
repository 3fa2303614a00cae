// Stand-in for Minecraft 1.20.1's ItemUsageContext (class_1838): only what this mod calls.
package net.minecraft;

public class class_1838 {
    public final class_1937 world;
    public final class_1657 player;
    public final class_1268 hand;
    public final class_1799 stack;
    public final class_2338 pos;
    public final class_2350 side;

    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_2338 pos, class_2350 side) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.pos = pos;
        this.side = side;
    }

    public class_2338 method_8037() { return pos; }
    public class_1799 method_8041() { return stack; }
    public class_1937 method_8045() { return world; }
    public class_2350 method_8042() { return player == null ? class_2350.field_11043 : class_2350.method_10150(player.method_36454()); }
    public boolean method_8046() { return player != null && player.method_21823(); }
}
