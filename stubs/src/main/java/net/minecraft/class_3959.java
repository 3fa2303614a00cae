// Stand-in for Minecraft 1.20.1's RaycastContext (class_3959): only what this mod calls.
package net.minecraft;

public class class_3959 {
    public final class_243 start, end;

    /**
     * Shape type, fluid handling and entity are dropped here, while the game keeps them for the
     * trace.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluids, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    public enum class_3960 { field_17558 }

    public enum class_242 { field_1348 }
}
