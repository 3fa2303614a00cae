// Stand-in for Minecraft 1.20.1's EntityNavigation (class_1408): a straight walk to the path's target.
package net.minecraft;

public class class_1408 {
    final class_1308 mob;
    public class_11 path;
    double speed;

    public class_1408(class_1308 mob) { this.mob = mob; }

    /**
     * This always gives a path, even to an unreachable spot; vanilla may give null.
     */
    public class_11 method_6348(class_2338 pos, int distance) { return new class_11(class_243.method_24955(pos), distance); }
    public boolean method_6334(class_11 path, double speed) {
        this.path = path;
        this.speed = speed;
        return path != null;
    }
    public boolean method_6357() { return path == null; }
    public void method_6340() { path = null; }

    /** Host: one step along the line; done within reach (horizontally) of the target; blocked while feet or head would enter a collision shape. */
    public void tick() {
        if (path == null) return;
        class_243 d = path.target.method_1020(mob.method_19538());
        double h = d.method_37267(), step = speed * mob.getAttributeValue(class_5134.field_23719);
        if (h <= Math.max(path.reach, 0.1)) { path = null; return; }
        double f = Math.min(step, h) / d.method_1033();
        double x = mob.x + d.field_1352 * f, y = mob.y + d.field_1351 * f, z = mob.z + d.field_1350 * f;
        class_2338 p = class_2338.method_49637(x, y, z);
        for (class_2338 q : new class_2338[] {p, p.method_10084()})
            if (!mob.world.method_8320(q).method_26220(mob.world, q).method_1110()) return;
        mob.setPosition(x, y, z);
        mob.yaw = mob.bodyYaw = (float) Math.toDegrees(Math.atan2(-d.field_1352, d.field_1350));
    }
}
