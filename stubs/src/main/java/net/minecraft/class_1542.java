// Stand-in for Minecraft 1.20.1's ItemEntity (class_1542): only what this mod calls.
package net.minecraft;

public class class_1542 extends class_1297 {
    class_1799 stack;
    public int pickupDelay;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        this.stack = stack;
        method_5859(x, y, z);
    }

    public class_1799 method_6983() { return stack; }

    /** Drifts with its velocity; gone when empty or after five minutes. */
    @Override public void method_5773() {
        super.method_5773();
        if (pickupDelay > 0) pickupDelay--;
        // No gravity, and speed halves each tick, unlike vanilla items, which fall.
        setPosition(x + velocity.field_1352, y + velocity.field_1351, z + velocity.field_1350);
        velocity = velocity.method_1021(0.5);
        if (stack.method_7960() || age >= 6000) method_31472();
    }

    @Override protected void method_5693() {}
    @Override protected void method_5652(class_2487 tag) { tag.method_10566("Item", stack.writeNbt(new class_2487())); }
    @Override protected void method_5749(class_2487 tag) { stack = class_1799.fromNbt(tag.method_10562("Item")); }
}
