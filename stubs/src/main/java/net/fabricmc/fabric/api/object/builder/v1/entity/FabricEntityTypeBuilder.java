// Stand-in for Fabric API's FabricEntityTypeBuilder: only what this mod calls.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_4048;

public class FabricEntityTypeBuilder<T extends class_1297> {
    private final class_1299.class_4049<T> factory;
    private class_4048 dims = class_4048.method_18385(-1, -1);
    private boolean save = true;

    private FabricEntityTypeBuilder(class_1299.class_4049<T> factory) { this.factory = factory; }

    public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 group, class_1299.class_4049<T> factory) {
        return new FabricEntityTypeBuilder<>(factory);
    }

    public FabricEntityTypeBuilder<T> dimensions(class_4048 d) { dims = d; return this; }
    public FabricEntityTypeBuilder<T> disableSaving() { save = false; return this; }
    /**
     * These three setters and create's spawn group are ignored here, while Fabric applies them to
     * the built type.
     */
    public FabricEntityTypeBuilder<T> disableSummon() { return this; }
    public FabricEntityTypeBuilder<T> trackRangeChunks(int chunks) { return this; }
    public FabricEntityTypeBuilder<T> trackRangeBlocks(int blocks) { return this; }
    public class_1299<T> build() { return new class_1299<>(factory, dims, save); }
}
