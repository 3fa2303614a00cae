// Stand-in for Minecraft 1.20.1's VertexConsumer (class_4588): only what this mod calls.
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface class_4588 {
    class_4588 method_22912(double x, double y, double z);
    class_4588 method_1336(int r, int g, int b, int a);
    class_4588 method_22913(float u, float v);
    class_4588 method_22922(int overlay);
    class_4588 method_22916(int light);
    class_4588 normal(float x, float y, float z);
    void method_1344();

    default class_4588 method_22915(float r, float g, float b, float a) {
        return method_1336((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
    }

    default class_4588 method_22918(Matrix4f m, float x, float y, float z) {
        Vector4f v = m.transform(new Vector4f(x, y, z, 1));
        return method_22912(v.x, v.y, v.z);
    }

    default class_4588 method_23763(Matrix3f m, float x, float y, float z) {
        Vector3f n = m.transform(new Vector3f(x, y, z));
        return normal(n.x, n.y, n.z);
    }
}
