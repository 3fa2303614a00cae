// Stand-in for Minecraft 1.20.1's BlockHitResult (class_3965): only what this mod calls.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2338 blockPos;

    public class_3965(class_240 type, class_243 pos, class_2350 side, class_2338 blockPos) {
        super(type, pos);
        this.blockPos = blockPos;
    }

    /** A hit on the given face of a block, at the face's centre. */
    public class_3965(class_2338 blockPos, class_2350 side) {
        this(class_240.BLOCK, blockPos.method_46558().method_1031(side.offsetX * 0.5, side.offsetY * 0.5, side.offsetZ * 0.5), side, blockPos);
    }

    public class_2338 method_17777() { return blockPos; }
}
