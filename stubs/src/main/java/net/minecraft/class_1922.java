// Stand-in for Minecraft 1.20.1's BlockView (class_1922): only what this mod calls.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    class_2586 method_8321(class_2338 pos);

    /** Walks the segment in small steps; the first block whose collision boxes hold the point is the hit. */
    default class_3965 method_17742(class_3959 c) {
        class_243 d = c.end.method_1020(c.start);
        double ax = Math.abs(d.field_1352), ay = Math.abs(d.field_1351), az = Math.abs(d.field_1350);
        class_2350 side = ay >= ax && ay >= az ? (d.field_1351 > 0 ? class_2350.field_11033 : class_2350.field_11036)
                : ax >= az ? (d.field_1352 > 0 ? class_2350.field_11039 : class_2350.field_11034)
                : (d.field_1350 > 0 ? class_2350.field_11043 : class_2350.field_11035);
        // Samples every 1/20 block, so the hit point and side are approximate; Minecraft finds the
        // exact entry point and face.
        int steps = (int) Math.ceil(d.method_1033() * 20);
        for (int i = 0; i <= steps; i++) {
            class_243 p = c.start.method_1019(d.method_1021(steps == 0 ? 0 : (double) i / steps));
            class_2338 pos = class_2338.method_49638(p);
            for (class_238 b : method_8320(pos).method_26220(this, pos).boxes)
                if (b.offset(pos.x, pos.y, pos.z).contains(p.field_1352, p.field_1351, p.field_1350))
                    return new class_3965(class_239.class_240.BLOCK, p, side, pos);
        }
        return new class_3965(class_239.class_240.field_1333, c.end, side, class_2338.method_49638(c.end));
    }
}
