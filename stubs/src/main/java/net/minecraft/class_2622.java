// Stand-in for Minecraft 1.20.1's BlockEntityUpdateS2CPacket (class_2622): only what this mod calls.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    public final class_2338 pos;
    public final class_2591<?> type;
    public final class_2487 nbt;

    private class_2622(class_2338 pos, class_2591<?> type, class_2487 nbt) { this.pos = pos; this.type = type; this.nbt = nbt; }

    public static class_2622 method_38585(class_2586 be) { return new class_2622(be.method_11016(), be.type, be.method_16887()); }

    @Override public void apply(class_2602 listener) { listener.onBlockEntityUpdate(this); }
}
