// Stand-in for Minecraft 1.20.1's BlockEntity (class_2586): only what this mod calls.
package net.minecraft;

public abstract class class_2586 {
    public final class_2591<?> type;
    protected final class_2338 field_11867;
    protected class_1937 field_11863;
    private class_2680 cachedState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_2338 method_11016() { return field_11867; }

    public class_2680 method_11010() { return cachedState; }

    // marks the chunk for saving and tells comparators
    public void method_5431() {
        if (field_11863 == null) return;
        field_11863.method_8524(field_11867);
        if (!cachedState.method_26215()) field_11863.method_8455(field_11867, cachedState.method_26204());
    }

    public void method_11014(class_2487 nbt) {}

    protected void method_11007(class_2487 nbt) {}

    public class_2487 method_38244() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    // what a chunk sends for this block entity when first loaded; nothing unless a block entity says so
    public class_2487 method_16887() { return new class_2487(); }

    // the packet a block update sends; none unless a block entity says so
    public class_2596<class_2602> method_38235() { return null; }

    // host: the state kept up to date by the world
    public void setCachedState(class_2680 state) { cachedState = state; }

    // host: a block entity for the block at pos, read back from what method_38244 wrote
    public static class_2586 load(class_2338 pos, class_2680 state, class_2487 nbt) {
        class_2586 be = ((class_2343) state.method_26204()).method_10123(pos, state);
        if (be != null) be.method_11014(nbt);
        return be;
    }
}
