// Stand-in for Minecraft 1.20.1's VoxelShape (class_265): a list of boxes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_265 {
    public final List<class_238> boxes;

    public class_265(List<class_238> boxes) { this.boxes = boxes; }

    public boolean method_1110() { return boxes.isEmpty(); }

    /**
     * Hands back the stored boxes as given, overlaps included, while Minecraft reports boxes
     * rebuilt from the shape's voxel grid.
     */
    public void method_1089(class_259.class_260 c) {
        for (class_238 b : boxes) c.consume(b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ);
    }

    public double method_1105(class_2350.class_2351 axis) {
        double m = Double.NEGATIVE_INFINITY;
        for (class_238 b : boxes) m = Math.max(m, axis == class_2350.class_2351.field_11048 ? b.maxX : axis == class_2350.class_2351.field_11052 ? b.maxY : b.maxZ);
        return m;
    }

    /** Drops boxes inside others and joins pairs that together form one box, until nothing changes. */
    public class_265 method_1097() {
        List<class_238> l = new ArrayList<>(boxes);
        for (boolean changed = true; changed; ) {
            changed = false;
            outer:
            for (int i = 0; i < l.size(); i++)
                for (int j = 0; j < l.size(); j++) {
                    if (i == j) continue;
                    class_238 a = l.get(i), b = l.get(j), u = new class_238(Math.min(a.minX, b.minX), Math.min(a.minY, b.minY),
                            Math.min(a.minZ, b.minZ), Math.max(a.maxX, b.maxX), Math.max(a.maxY, b.maxY), Math.max(a.maxZ, b.maxZ));
                    if (u.equals(a) || Math.abs(volume(u) - volume(a) - volume(b)) < 1e-9 && !a.intersects(b)) {
                        l.set(i, u); l.remove(j); changed = true; break outer;
                    }
                }
        }
        return new class_265(l);
    }

    private static double volume(class_238 b) { return (b.maxX - b.minX) * (b.maxY - b.minY) * (b.maxZ - b.minZ); }
}
