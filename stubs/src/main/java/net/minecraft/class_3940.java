// Stand-in for Minecraft 1.20.1's BillboardParticle (class_3940): a camera-facing quad of size scale.
package net.minecraft;

import org.joml.Vector3f;

public abstract class class_3940 extends class_703 {
    /**
     * This stays fixed at 0.1, while the game's billboard starts with a random size between 0.1
     * and 0.2.
     */
    protected float field_17867 = 0.1F;

    protected class_3940(class_638 world, double x, double y, double z) { super(world, x, y, z); }

    public float method_18132(float tickDelta) { return field_17867; }
    protected abstract float method_18133();
    protected abstract float method_18134();
    protected abstract float method_18135();
    protected abstract float method_18136();

    @Override
    public void method_3074(class_4588 buffer, class_4184 camera, float tickDelta) {
        class_243 cam = camera.method_19326();
        float x = (float) (field_3858 + (field_3874 - field_3858) * tickDelta - cam.field_1352);
        float y = (float) (field_3838 + (field_3854 - field_3838) * tickDelta - cam.field_1351);
        float z = (float) (field_3856 + (field_3871 - field_3856) * tickDelta - cam.field_1350);
        float s = method_18132(tickDelta);
        int light = method_3068(tickDelta);
        float[][] c = {{-1, -1, method_18134(), method_18136()}, {-1, 1, method_18134(), method_18135()},
                {1, 1, method_18133(), method_18135()}, {1, -1, method_18133(), method_18136()}};
        for (float[] k : c) {
            // The game also rolls the quad by the particle's angle, and no roll is applied here.
            Vector3f v = new Vector3f(k[0], k[1], 0).rotate(camera.method_23767()).mul(s).add(x, y, z);
            buffer.method_22912(v.x, v.y, v.z).method_22913(k[2], k[3])
                    .method_22915(field_3861, field_3842, field_3859, field_3841).method_22916(light).method_1344();
        }
    }
}
