// Stand-in for Minecraft 1.20.1's SlabBlock (class_2482): only what this mod calls.
package net.minecraft;

public class class_2482 extends class_2248 {
    public static final class_2754<class_2771> field_11501 = class_2754.method_11850("type", class_2771.class);

    public class_2482(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_11501, class_2771.BOTTOM));
    }

    /**
     * Only the type property is added here; the game's slab also has a waterlogged property.
     */
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11501); }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        class_2771 type = state.method_11654(field_11501);
        return method_9541(0, type == class_2771.field_12679 ? 8 : 0, 0, 16, type == class_2771.BOTTOM ? 8 : 16, 16);
    }
}
