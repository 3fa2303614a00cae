// Stand-in for Minecraft 1.20.1's BipedEntityRenderer (class_909): a renderer holding its model and shadow size.
package net.minecraft;

public abstract class class_909<T extends class_1308, M extends class_572<T>> extends class_897<T> implements class_3883<T, M> {
    protected final M model;
    public final float shadowRadius;

    public class_909(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }
}
