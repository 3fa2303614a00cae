// Stand-in for Minecraft 1.20.1's WorldRenderer (class_761): draws nothing; holds one recording buffer per layer.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_761 {
    public final class_276 particlesFramebuffer = new class_276("particles");
    /** What the last frame drew, per render layer. */
    public final Map<class_1921, class_287> buffers = new LinkedHashMap<>();

    public class_4588 buffer(class_1921 layer) { return buffers.computeIfAbsent(layer, l -> new class_287()); }

    public class_276 method_29362() { return particlesFramebuffer; }

    /** Packed light: sky 15 where the sky is visible; block light is the world's light with the sky darkened away. */
    public static int method_23794(class_1920 world, class_2338 pos) {
        // In the game, sky light here is graded, not just 0 or 15.
        return class_765.method_23687(world.method_22335(pos, 15), world.method_8311(pos) ? 15 : 0);
    }
}
