// Stand-in for Minecraft 1.20.1's Particle (class_703): moves, falls, collides with blocks and ages until dead.
package net.minecraft;

public abstract class class_703 {
    protected final class_638 field_3851;
    protected double field_3858, field_3838, field_3856, field_3874, field_3854, field_3871;
    protected double field_3852, field_3869, field_3850;
    protected boolean field_3862 = true, onGround;
    /**
     * The maximum age is a fixed 20 ticks here; Minecraft's Particle constructor picks a random
     * one between 4 and 40.
     */
    protected int field_3866, field_3847 = 20;
    protected float field_3844, field_28786 = 0.98F;
    protected float field_3861 = 1, field_3842 = 1, field_3859 = 1, field_3841 = 1;
    protected float field_3839, field_3857;
    protected float width = 0.2F, height = 0.2F;
    protected final class_5819 field_3840 = class_5819.method_43047();
    private boolean dead;

    protected class_703(class_638 world, double x, double y, double z) {
        field_3851 = world;
        field_3858 = field_3874 = x;
        field_3838 = field_3854 = y;
        field_3856 = field_3871 = z;
    }

    public void method_3070() {
        field_3858 = field_3874; field_3838 = field_3854; field_3856 = field_3871;
        if (field_3866++ >= field_3847) { method_3085(); return; }
        field_3869 -= 0.04 * field_3844;
        method_3069(field_3852, field_3869, field_3850);
        // Minecraft also multiplies horizontal velocity by 0.7 while the particle is on the
        // ground; this stub has no such friction.
        field_3852 *= field_28786; field_3869 *= field_28786; field_3850 *= field_28786;
    }

    /** Moves axis by axis; with collidesWithWorld, a step into a block with a collision shape is cancelled. */
    public void method_3069(double dx, double dy, double dz) {
        if (field_3862 && blocked(field_3874, field_3854 + dy, field_3871)) { onGround = dy < 0; dy = 0; field_3869 = 0; }
        field_3854 += dy;
        if (field_3862 && blocked(field_3874 + dx, field_3854, field_3871)) { dx = 0; field_3852 = 0; }
        field_3874 += dx;
        if (field_3862 && blocked(field_3874, field_3854, field_3871 + dz)) { dz = 0; field_3850 = 0; }
        field_3871 += dz;
    }

    /**
     * Tests only the one block at the particle's point, so width and height play no part;
     * Minecraft collides the particle's bounding box.
     */
    private boolean blocked(double x, double y, double z) {
        class_2338 p = class_2338.method_49637(x, y, z);
        return !field_3851.method_8320(p).method_26220(field_3851, p).method_1110();
    }

    public void method_3080(float width, float height) { this.width = width; this.height = height; }
    public void method_3085() { dead = true; }
    public boolean method_3086() { return !dead; }

    public int method_3068(float tickDelta) {
        return class_761.method_23794(field_3851, class_2338.method_49637(field_3874, field_3854, field_3871));
    }

    public abstract void method_3074(class_4588 buffer, class_4184 camera, float tickDelta);
    public abstract class_3999 method_18122();
}
