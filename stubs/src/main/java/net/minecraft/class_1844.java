// Stand-in for Minecraft 1.20.1's PotionUtil (class_1844): only what this mod calls.
package net.minecraft;

public class class_1844 {
    public static class_1799 method_8061(class_1799 stack, class_1842 potion) {
        // Writes even the empty potion, which Minecraft removes from the stack instead.
        stack.method_7948().method_10582("Potion", "minecraft:" + potion.name);
        return stack;
    }

    public static class_1842 method_8063(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        String id = nbt == null ? "" : nbt.method_10558("Potion");
        return class_1847.ALL.stream().filter(p -> id.equals("minecraft:" + p.name)).findFirst().orElse(class_1847.EMPTY);
    }
}
