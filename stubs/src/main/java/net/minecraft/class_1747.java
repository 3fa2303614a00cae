// Stand-in for Minecraft 1.20.1's BlockItem (class_1747): only what this mod calls.
package net.minecraft;

public class class_1747 extends class_1792 {
    public final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        class_2248.BLOCK_ITEMS.put(block, this);
    }

    @Override public class_1269 useOnBlock(class_1838 context) { return method_7712(new class_1750(context)); }

    // Places the block's placement state at the context's spot, then calls onPlaced and uses up one item.
    public class_1269 method_7712(class_1750 ctx) {
        if (!ctx.canPlace()) return class_1269.field_5814;
        class_2680 state = block.method_9605(ctx);
        class_2338 pos = ctx.method_8037();
        class_1937 world = ctx.method_8045();
        if (state == null || !state.method_26184(world, pos) || !world.method_8652(pos, state, 11)) return class_1269.field_5814;
        // Unlike Minecraft, no place sound, block entity data or game event.
        block.method_9567(world, pos, world.method_8320(pos), ctx.player, ctx.stack);
        if (ctx.player == null || !ctx.player.method_31549().field_7477) ctx.stack.method_7934(1);
        return class_1269.method_29236(world.field_9236);
    }

    @Override public String method_7876() {
        class_2960 id = class_7923.field_41175.method_10221(block);
        return "block." + id.method_12836() + "." + id.method_12832();
    }
}
