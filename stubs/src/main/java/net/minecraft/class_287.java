// Stand-in for Minecraft 1.20.1's BufferBuilder (class_287): records the vertices it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_287 implements class_4588 {
    public final List<Vertex> vertices = new ArrayList<>();
    public class_293.class_5596 mode;
    public class_293 format;
    private Vertex cur;

    /**
     * This only clears the vertex list, while Minecraft throws if begin is called while the buffer
     * is still building.
     */
    public void method_1328(class_293.class_5596 mode, class_293 format) { this.mode = mode; this.format = format; vertices.clear(); }

    public class_4588 method_22912(double x, double y, double z) { cur = new Vertex(); cur.x = (float) x; cur.y = (float) y; cur.z = (float) z; return this; }
    public class_4588 method_1336(int r, int g, int b, int a) { cur.color = a << 24 | r << 16 | g << 8 | b; return this; }
    public class_4588 method_22913(float u, float v) { cur.u = u; cur.v = v; return this; }
    public class_4588 method_22922(int overlay) { cur.overlay = overlay; return this; }
    public class_4588 method_22916(int light) { cur.light = light; return this; }
    public class_4588 normal(float x, float y, float z) { cur.nx = x; cur.ny = y; cur.nz = z; return this; }
    public void method_1344() { vertices.add(cur); }

    /** One recorded vertex; colour is packed ARGB. */
    public static class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color = -1, light, overlay;
    }
}
