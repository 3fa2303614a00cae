// Stand-in for Minecraft 1.20.1's ItemPlacementContext (class_1750): only what this mod calls.
package net.minecraft;

public class class_1750 extends class_1838 {
    // host: the block goes into the clicked block when it can be replaced, else beside the clicked face.
    private class_2338 placePos;

    public class_1750(class_1838 c) {
        super(c.world, c.player, c.hand, c.stack, c.pos, c.side);
        placePos = c.pos;
        if (!canPlace()) placePos = c.pos.method_10093(c.side);
    }

    @Override public class_2338 method_8037() { return placePos; }

    // host: whether the block at the target spot may be replaced.
    public boolean canPlace() { return world.method_8320(placePos).method_26166(this); }
}
