// Stand-in for Minecraft 1.20.1's EntityModelLoader (class_5599): builds the parts of the player layer, the only one asked.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5599 {
    /**
     * The layer is ignored: any layer gets these player parts, unlike Minecraft's per-layer
     * lookup.
     */
    public class_630 method_32072(class_5601 layer) {
        Map<String, class_630> parts = new LinkedHashMap<>();
        parts.put("head", part(-4, -8, -4, 8, 8, 8, 0, 0));
        parts.put("hat", part(-4, -8, -4, 8, 8, 8, 0, 0));
        parts.put("body", part(-4, 0, -2, 8, 12, 4, 0, 0));
        parts.put("right_arm", part(-3, -2, -2, 4, 12, 4, -5, 2));
        parts.put("left_arm", part(-1, -2, -2, 4, 12, 4, 5, 2));
        parts.put("right_leg", part(-2, 0, -2, 4, 12, 4, -1.9F, 12));
        parts.put("left_leg", part(-2, 0, -2, 4, 12, 4, 1.9F, 12));
        return new class_630(null, parts);
    }

    private static class_630 part(float x, float y, float z, float w, float h, float d, float px, float py) {
        class_630 p = new class_630(new float[]{x, y, z, w, h, d}, Map.of());
        p.pivotX = px;
        p.pivotY = py;
        return p;
    }
}
