// Stand-in for Minecraft 1.20.1's BlockEntityUpdateS2CPacket (class_2622): only what this mod calls.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    /**
     * Ignores the block entity; Minecraft's packet carries its position, type and data.
     */
    public static class_2622 method_38585(class_2586 be) { return new class_2622(); }
}
