// Stand-in for Minecraft 1.20.1's StairsBlock (class_2510): only what this mod calls.
package net.minecraft;

public class class_2510 extends class_2248 {
    public static final class_2753 field_11571 = class_2741.field_12481;
    public static final class_2754<class_2760> field_11572 = class_2754.method_11850("half", class_2760.class);

    public class_2510(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_11572, class_2760.field_12617));
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11571, field_11572); }

    // stairs face the way the placer looks, bottom half
    public class_2680 method_9605(class_1750 context) {
        // Always bottom here; Minecraft can place top halves.
        return method_9564().method_11657(field_11571, context.method_8042());
    }
}
