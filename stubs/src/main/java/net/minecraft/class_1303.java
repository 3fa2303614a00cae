// Stand-in for Minecraft 1.20.1's ExperienceOrbEntity (class_1303): only what this mod calls.
package net.minecraft;

public class class_1303 extends class_1297 {
    public int amount;

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        super(class_1299.EXPERIENCE_ORB, world);
        this.amount = amount;
        method_5859(x, y, z);
    }

    @Override public void method_5773() {
        super.method_5773();
        if (age >= 6000) method_31472();
    }

    @Override protected void method_5693() {}
    /**
     * Only the amount is saved here, while the real orb also saves its age and health.
     */
    @Override protected void method_5652(class_2487 tag) { tag.method_10569("Value", amount); }
    @Override protected void method_5749(class_2487 tag) { amount = tag.method_10550("Value"); }
}
