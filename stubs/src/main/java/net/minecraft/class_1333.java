// Stand-in for Minecraft 1.20.1's LookControl (class_1333): turns the head toward the spot asked for.
package net.minecraft;

public class class_1333 {
    final class_1308 mob;
    public class_243 target;

    public class_1333(class_1308 mob) { this.mob = mob; }

    public void method_20248(double x, double y, double z) { target = new class_243(x, y, z); }

    /** Host: faces the target once, then forgets it. */
    public void tick() {
        if (target == null) return;
        class_243 d = target.method_1020(mob.method_33571());
        // Snaps at once; vanilla turns a limited step each tick.
        mob.headYaw = (float) Math.toDegrees(Math.atan2(-d.field_1352, d.field_1350));
        mob.pitch = (float) -Math.toDegrees(Math.atan2(d.field_1351, d.method_37267()));
        target = null;
    }
}
