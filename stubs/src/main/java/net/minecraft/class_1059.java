// Stand-in for Minecraft 1.20.1's SpriteAtlasTexture (class_1059): sprites laid out in a 16x16 grid, in the order asked.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1059 extends class_1044 {
    public static final class_2960 field_17898 = new class_2960("minecraft", "textures/atlas/particles.png");
    public final Map<class_2960, class_1058> sprites = new LinkedHashMap<>();

    public class_1058 method_4608(class_2960 id) {
        // Unknown ids get a new slot, not missingno.
        return sprites.computeIfAbsent(id, k -> {
            int n = sprites.size();
            float u = (n % 16) / 16F, v = (n / 16) / 16F;
            return new class_1058(k, u, u + 1 / 16F, v, v + 1 / 16F);
        });
    }
}
