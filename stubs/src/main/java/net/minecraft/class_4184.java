// Stand-in for Minecraft 1.20.1's Camera (class_4184): position and rotation, set from the viewer each frame.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);
    private final Quaternionf rotation = new Quaternionf();
    public float yaw, pitch;

    /** Places the camera at the viewer's eyes, looking its way. */
    public void update(class_243 eyes, float yaw, float pitch) {
        pos = eyes;
        this.yaw = yaw;
        this.pitch = pitch;
        rotation.rotationYXZ(-yaw * 0.017453292F, pitch * 0.017453292F, 0);
    }

    public class_243 method_19326() { return pos; }
    public Quaternionf method_23767() { return rotation; }
}
