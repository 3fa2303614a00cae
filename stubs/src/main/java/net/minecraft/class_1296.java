// Stand-in for Minecraft 1.20.1's PassiveEntity (class_1296): only what this mod calls.
package net.minecraft;

public abstract class class_1296 extends class_1308 {
    int breedingAge;

    protected class_1296(class_1299<? extends class_1296> type, class_1937 world) { super(type, world); }

    public abstract class_1296 method_5613(class_3218 world, class_1296 other);
    public int method_5618() { return breedingAge; }
    /**
     * Only stores the age; Minecraft also runs its grow-up hook when a baby becomes adult.
     */
    public void method_5614(int age) { breedingAge = age; }
    @Override public boolean method_6109() { return breedingAge < 0; }

    @Override public void method_6007() {
        super.method_6007();
        if (breedingAge < 0) breedingAge++; else if (breedingAge > 0) breedingAge--;
    }

    @Override public void method_5652(class_2487 tag) { super.method_5652(tag); tag.method_10569("Age", breedingAge); }
    @Override public void method_5749(class_2487 tag) { super.method_5749(tag); breedingAge = tag.method_10550("Age"); }
}
