// Stand-in for Minecraft 1.20.1's SpawnEggItem (class_1826): only what this mod calls.
package net.minecraft;

public class class_1826 extends class_1792 {
    public final class_1299<? extends class_1308> type;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
    }

    // Spawns the entity on the clicked face and uses up one egg (not in creative).
    @Override public class_1269 useOnBlock(class_1838 ctx) {
        if (!(ctx.world instanceof class_3218 world)) return class_1269.method_29236(true);
        // Unlike Minecraft, clicking a spawner doesn't set its mob.
        if (type.method_47821(world, ctx.pos.method_10093(ctx.side), class_3730.field_16465) != null
                && (ctx.player == null || !ctx.player.method_31549().field_7477)) ctx.stack.method_7934(1);
        return class_1269.field_21466;
    }
}
