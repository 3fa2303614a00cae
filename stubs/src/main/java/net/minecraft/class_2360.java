// Stand-in for Minecraft 1.20.1's FrostedIceBlock (class_2360): only what this mod calls.
package net.minecraft;

public class class_2360 extends class_2386 {
    public class_2360(class_4970.class_2251 settings) { super(settings); }
}
