// Stand-in for Minecraft 1.20.1's NamedScreenHandlerFactory (class_3908): only what this mod calls.
package net.minecraft;

public interface class_3908 {
    class_2561 method_5476();
    class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player);
}
