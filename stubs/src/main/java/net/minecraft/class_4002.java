// Stand-in for Minecraft 1.20.1's SpriteProvider (class_4002): picks a sprite for a particle.
package net.minecraft;

public interface class_4002 {
    class_1058 getSprite(class_5819 random);
}
