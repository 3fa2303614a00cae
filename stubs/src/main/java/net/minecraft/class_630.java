// Stand-in for Minecraft 1.20.1's ModelPart (class_630): a posed box with named children; renders its boxes as quads.
package net.minecraft;

import java.util.Map;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class class_630 {
    public float pivotX, pivotY, pivotZ, field_3654, field_3675, roll;
    public boolean field_3665 = true;
    /** The box: corner and size in pixels; null for a part with children only. */
    private final float[] box;
    private final Map<String, class_630> children;

    public class_630(float[] box, Map<String, class_630> children) { this.box = box; this.children = children; }

    public class_630 getChild(String name) { return children.get(name); }

    public void method_17138(class_630 o) {
        field_3654 = o.field_3654; field_3675 = o.field_3675; roll = o.roll;
        pivotX = o.pivotX; pivotY = o.pivotY; pivotZ = o.pivotZ;
    }

    public void method_22703(class_4587 m) {
        m.method_46416(pivotX / 16, pivotY / 16, pivotZ / 16);
        m.method_22907(new org.joml.Quaternionf().rotationZYX(roll, field_3675, field_3654));
    }

    public void render(class_4587 m, class_4588 vc, int light, int overlay, float r, float g, float b, float a) {
        if (!field_3665) return;
        m.method_22903();
        method_22703(m);
        if (box != null) {
            Matrix4f pos = m.method_23760().method_23761();
            Matrix3f n = m.method_23760().method_23762();
            float[] lo = {box[0] / 16, box[1] / 16, box[2] / 16}, hi = {lo[0] + box[3] / 16, lo[1] + box[4] / 16, lo[2] + box[5] / 16};
            for (int axis = 0; axis < 3; axis++)
                for (int side = 0; side < 2; side++) {
                    float[] nv = new float[3];
                    nv[axis] = side * 2 - 1;
                    for (int k = 0; k < 4; k++) {
                        float[] p = new float[3];
                        p[axis] = side == 0 ? lo[axis] : hi[axis];
                        int u = (axis + 1) % 3, v = (axis + 2) % 3;
                        p[u] = (k == 1 || k == 2) ? hi[u] : lo[u];
                        p[v] = k >= 2 ? hi[v] : lo[v];
                        // Each face maps the whole texture, u and v from 0 to 1, where Minecraft
                        // gives each cuboid its own region of the texture.
                        vc.method_22918(pos, p[0], p[1], p[2]).method_22915(r, g, b, a).method_22913(k == 1 || k == 2 ? 1 : 0, k >= 2 ? 1 : 0)
                                .method_22922(overlay).method_22916(light).method_23763(n, nv[0], nv[1], nv[2]).method_1344();
                    }
                }
        }
        for (class_630 c : children.values()) c.render(m, vc, light, overlay, r, g, b, a);
        m.method_22909();
    }
}
