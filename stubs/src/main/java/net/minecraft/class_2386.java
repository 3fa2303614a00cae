// Stand-in for Minecraft 1.20.1's IceBlock (class_2386): only what this mod calls.
package net.minecraft;

public class class_2386 extends class_2248 {
    public class_2386(class_4970.class_2251 settings) { super(settings); }

    // what ice turns into when it melts
    public static class_2680 method_51170() { return class_2246.WATER.method_9564(); }
}
