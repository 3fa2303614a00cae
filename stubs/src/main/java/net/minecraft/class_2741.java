// Stand-in for Minecraft 1.20.1's Properties (class_2741): only what this mod calls.
package net.minecraft;

import java.util.List;

public class class_2741 {
    public static final class_2753 field_12481 = new class_2753("facing",
            List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));
    public static final class_2746 field_12484 = class_2746.method_11825("powered");
    public static final class_2746 field_12548 = class_2746.method_11825("lit");
    public static final class_2758 field_37654 = class_2758.method_11867("age", 0, 4);
}
