// Stand-in for Minecraft 1.20.1's Slot (class_1735): only what this mod calls.
package net.minecraft;

public class class_1735 {
    public final class_1263 inventory;
    public final int index, x, y;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public class_1799 method_7677() { return inventory.method_5438(index); }
    public boolean method_7681() { return !method_7677().method_7960(); }
    public boolean method_7680(class_1799 stack) { return true; }
    public int method_7675() { return inventory.method_5444(); }
    public int method_7676(class_1799 stack) { return Math.min(method_7675(), stack.method_7914()); }
    public void method_48931(class_1799 stack) { inventory.method_5447(index, stack); method_7668(); }
    public void method_7668() { inventory.method_5431(); }
    public void method_7667(class_1657 player, class_1799 stack) { method_7668(); }

    // host: takes up to amount from the slot.
    public class_1799 takeStack(int amount) { return inventory.method_5434(index, amount); }
}
