// Stand-in for Minecraft 1.20.1's PlayerEntityModel (class_591): a biped model with thin or wide arms.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
    public final boolean thinArms;

    public class_591(class_630 root, boolean thinArms) {
        super(root);
        this.thinArms = thinArms;
    }
}
