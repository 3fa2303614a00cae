// Stand-in for Minecraft 1.20.1's TooltipContext (class_1836): basic or advanced tooltips.
package net.minecraft;

public interface class_1836 {
    class_1836 BASIC = () -> false;

    boolean isAdvanced();
}
