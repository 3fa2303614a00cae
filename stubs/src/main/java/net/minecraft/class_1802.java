// Stand-in for Minecraft 1.20.1's Items (class_1802): only what this mod calls.
package net.minecraft;

public class class_1802 {
    public static final class_1792 AIR = reg("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8137 = reg("nether_star", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8186 = reg("beetroot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8574 = reg("potion", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8665 = reg("charcoal", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8687 = reg("emerald", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8695 = reg("gold_ingot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8713 = reg("coal", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8791 = reg("wither_skeleton_skull", new class_1792(new class_1792.class_1793()));
    // host: vanilla items the mod never names but its jobs stand on
    public static final class_1792 SHEARS = reg("shears", new class_1792(new class_1792.class_1793().maxDamage(238)));
    public static final class_1792 BONE_MEAL = reg("bone_meal", new class_1792(new class_1792.class_1793()) {
        // a fertilizable block takes it: on the server it grows when canGrow says so, and one bone meal is used
        @Override public class_1269 useOnBlock(class_1838 c) {
            class_2680 st = c.world.method_8320(c.pos);
            // Only fertilizable blocks count here; Minecraft's bone meal also grows seagrass on
            // underwater ground and sends a growth-particle event, and this stub does neither.
            if (!(st.method_26204() instanceof class_2256 f) || !f.method_9651(c.world, c.pos, st, c.world.field_9236)) return class_1269.field_5811;
            if (c.world instanceof class_3218 w) {
                if (f.method_9650(w, w.field_9229, c.pos, st)) f.method_9652(w, w.field_9229, c.pos, st);
                c.stack.method_7934(1);
            }
            return class_1269.method_29236(c.world.field_9236);
        }
    });

    static {
        String[] tiers = {"wooden", "stone", "iron", "golden", "diamond", "netherite"};
        int[] durability = {59, 131, 250, 32, 1561, 2031};
        for (int i = 0; i < tiers.length; i++) {
            class_1792.class_1793 s = new class_1792.class_1793().maxDamage(durability[i]);
            if (i == 5) s.method_24359();
            // Pickaxes are plain items here with durability only, unlike Minecraft's pickaxe
            // items, which also set mining speed and attack damage.
            reg(tiers[i] + "_pickaxe", new class_1792(s));
            class_3489.field_42614.members().add(new class_2960("minecraft", tiers[i] + "_pickaxe"));
        }
    }

    private static class_1792 reg(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", name), item);
    }
}
