// Stand-in for Minecraft 1.20.1's Potions (class_1847): only what this mod calls.
package net.minecraft;

import java.util.List;

public class class_1847 {
    // host: the potion of a stack without one.
    public static final class_1842 EMPTY = new class_1842("empty");
    public static final class_1842 field_8991 = new class_1842("water");
    public static final List<class_1842> ALL = List.of(EMPTY, field_8991);
}
