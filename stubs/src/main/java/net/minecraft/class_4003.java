// Stand-in for Minecraft 1.20.1's SpriteBillboardParticle (class_4003): a billboard showing one sprite.
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    protected class_1058 sprite;

    protected class_4003(class_638 world, double x, double y, double z) { super(world, x, y, z); }

    public void method_18140(class_4002 provider) { sprite = provider.getSprite(field_3840); }

    protected float method_18133() { return sprite.method_4594(); }
    protected float method_18134() { return sprite.method_4577(); }
    protected float method_18135() { return sprite.method_4593(); }
    protected float method_18136() { return sprite.method_4575(); }
}
