// Stand-in for Minecraft 1.20.1's EntityModelLayers (class_5602): only what this mod calls.
package net.minecraft;

public class class_5602 {
    public static final class_5601 field_27577 = new class_5601(new class_2960("minecraft", "player"), "main");
}
