// Stand-in for Minecraft 1.20.1's SimpleInventory (class_1277): only what this mod calls.
package net.minecraft;

public class class_1277 implements class_8566 {
    public final class_2371<class_1799> stacks;

    public class_1277(int size) { stacks = class_2371.method_10213(size, class_1799.field_8037); }

    public int method_5439() { return stacks.size(); }
    public boolean method_5442() { return stacks.stream().allMatch(class_1799::method_7960); }
    public class_1799 method_5438(int slot) { return stacks.get(slot); }
    public class_1799 method_5434(int slot, int amount) { return class_1262.method_5430(stacks, slot, amount); }
    public class_1799 method_5441(int slot) { return class_1262.method_5428(stacks, slot); }
    /**
     * Stores the stack as given; Minecraft trims its count to the slot maximum.
     */
    public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); }
    public void method_5431() {}
    public boolean method_5443(class_1657 player) { return true; }
    public void method_5448() { stacks.replaceAll(s -> class_1799.field_8037); }
}
