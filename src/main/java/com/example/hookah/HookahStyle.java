package com.example.hookah;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2960;

/**
 * Everything that differs between hookah looks: size, hose ports, hose texture cells
 * and the model boxes (in block pixels) used for collision.
 */
public enum HookahStyle {
    /**
     * Arguments in order: height in blocks, hoses, port x y z in pixels, bowl top in pixels, hose
     * texture, hose cell x y, rib cell x y, hose half-thickness, and collision boxes as {x0, y0,
     * z0, x1, y1, z1} in pixels.
     */
    CLASSIC(1, 1, 14.4, 9.4, 8.0, 24.8,
            "textures/block/hookah.png", 0, 1, 1, 1,
            0.075f,
            new double[][]{{2.4, 0.0, 2.4, 13.6, 24.0, 13.6}}),
    HEART(1, 1, 8.0, 9.9, 10.9, 15.6,
            "textures/block/hookah_heart.png", 0, 0, 1, 0,
            0.06f,
            new double[][]{{4.6, 0.0, 4.6, 11.4, 2.4, 11.4}, {5.9, 2.0, 4.2, 10.1, 9.2, 11.8},
                {5.9, 9.2, 5.6, 10.1, 15.6, 11.0}}),
    SKULL(2, 3, 8.0, 21.8, 11.8, 31.7,
            "textures/block/hookah_skull.png", 0, 0, 1, 0,
            0.072f,
            new double[][]{{1.5, 0.0, 2.0, 14.5, 15.0, 14.0}, {5.8, 15.0, 5.8, 10.2, 26.6, 12.0},
                {2.7, 26.6, 2.7, 13.3, 27.2, 13.3}, {5.1, 27.2, 5.1, 10.9, 31.7, 10.9}}),
    ORIENTAL(2, 2, 8.0, 18.95, 4.6, 31.8,
            "textures/block/hookah_oriental.png", 0, 0, 1, 0,
            0.08f,
            new double[][]{{3.4, 0.0, 3.4, 12.6, 9.0, 12.6}, {6.0, 9.0, 6.0, 10.0, 17.0, 10.0},
                {6.4, 17.0, 4.6, 9.6, 27.6, 11.0}, {4.25, 27.6, 4.25, 11.75, 28.3, 11.75},
                {5.5, 28.3, 5.5, 10.5, 31.8, 10.5}}),
    /**
     * A three-block model; box y values up to 47.8 pixels are split into 16-pixel parts by
     * shape().
     */
    AK47(3, 4, 8.0, 11.2, 11.3, 47.8,
            "textures/block/hookah_ak47.png", 0, 0, 1, 0,
            0.075f,
            new double[][]{{2.3, 0.0, 2.3, 13.7, 6.0, 13.7}, {4.5, 6.0, 4.5, 11.5, 12.6, 11.5},
                {7.0, 12.6, 1.2, 9.0, 43.6, 10.4}, {1.75, 43.6, 1.75, 14.25, 46.1, 14.25},
                {6.0, 46.1, 6.0, 10.0, 47.8, 10.0}}),
    // skin packs sharing one model
    PACK_CLASSIC(2, 1, 10.9, 18.5, 8.0, 31.3,
            "textures/block/hookah_classic.png", 0, 0, 1, 0,
            0.053f,
            new double[][]{{3.5, 0.0, 3.5, 12.5, 11.0, 12.5}, {5.9, 11.0, 5.9, 10.1, 13.5, 10.1},
                {6.4, 13.5, 6.4, 9.6, 26.0, 9.6}, {3.2, 26.0, 3.2, 12.8, 27.2, 12.8}, {5.8, 27.2, 5.8, 10.2, 31.3, 10.2}}),
    PACK_GOLD(2, 1, 10.9, 18.5, 8.0, 31.3,
            "textures/block/hookah_gold.png", 0, 0, 1, 0,
            0.053f,
            new double[][]{{3.5, 0.0, 3.5, 12.5, 11.0, 12.5}, {5.9, 11.0, 5.9, 10.1, 13.5, 10.1},
                {6.4, 13.5, 6.4, 9.6, 26.0, 9.6}, {3.2, 26.0, 3.2, 12.8, 27.2, 12.8}, {5.8, 27.2, 5.8, 10.2, 31.3, 10.2}}),
    PACK_CRYSTAL(2, 1, 10.9, 18.5, 8.0, 31.3,
            "textures/block/hookah_crystal.png", 0, 0, 1, 0,
            0.053f,
            new double[][]{{3.5, 0.0, 3.5, 12.5, 11.0, 12.5}, {5.9, 11.0, 5.9, 10.1, 13.5, 10.1},
                {6.4, 13.5, 6.4, 9.6, 26.0, 9.6}, {3.2, 26.0, 3.2, 12.8, 27.2, 12.8}, {5.8, 27.2, 5.8, 10.2, 31.3, 10.2}}),
    PACK_MECHANICAL(2, 1, 10.9, 18.5, 8.0, 31.3,
            "textures/block/hookah_mechanical.png", 0, 0, 1, 0,
            0.053f,
            new double[][]{{3.5, 0.0, 3.5, 12.5, 11.0, 12.5}, {5.9, 11.0, 5.9, 10.1, 13.5, 10.1},
                {6.4, 13.5, 6.4, 9.6, 26.0, 9.6}, {3.2, 26.0, 3.2, 12.8, 27.2, 12.8}, {5.8, 27.2, 5.8, 10.2, 31.3, 10.2}}),
    PACK_NETHERITE(2, 1, 10.9, 18.5, 8.0, 31.3,
            "textures/block/hookah_netherite.png", 0, 0, 1, 0,
            0.053f,
            new double[][]{{3.5, 0.0, 3.5, 12.5, 11.0, 12.5}, {5.9, 11.0, 5.9, 10.1, 13.5, 10.1},
                {6.4, 13.5, 6.4, 9.6, 26.0, 9.6}, {3.2, 26.0, 3.2, 12.8, 27.2, 12.8}, {5.8, 27.2, 5.8, 10.2, 31.3, 10.2}});

    /** Model height in blocks. */
    public final int height;
    public final int hoses;
    // hose port of the first prong, in block pixels before rotation
    private final double portX, portY, portZ;
    private final double bowlTop;
    /** Texture sampled for the hoses. */
    public final class_2960 hoseTexture;
    /** UV center of the hose cell in a 16x16 grid of the texture. */
    public final float hoseU, hoseV;
    /** UV center of the rib cell in a 16x16 grid of the texture. */
    public final float ribU, ribV;
    /** Half-thickness of a hose, in blocks. */
    public final float hoseHalfThick;
    private final double[][] boxes;
    private final Map<class_2350, class_265[]> shapes = new EnumMap<>(class_2350.class);

    HookahStyle(int height, int hoses, double portX, double portY, double portZ, double bowlTop,
                String hoseTexture, int hoseCellX, int hoseCellY, int ribCellX, int ribCellY,
                float hoseHalfThick, double[][] boxes) {
        this.height = height;
        this.hoses = hoses;
        this.portX = portX; this.portY = portY; this.portZ = portZ;
        this.bowlTop = bowlTop;
        // Textures are looked up in the "hookah" namespace.
        this.hoseTexture = new class_2960("hookah", hoseTexture);
        // cell centers in a 16x16 grid
        this.hoseU = (hoseCellX + 0.5f) / 16f;
        this.hoseV = (hoseCellY + 0.5f) / 16f;
        this.ribU = (ribCellX + 0.5f) / 16f;
        this.ribV = (ribCellY + 0.5f) / 16f;
        this.hoseHalfThick = hoseHalfThick;
        this.boxes = boxes;
    }

    /**
     * Returns {x, z} in pixels; the same facing is applied to both corners of a box.
     */
    private static double[] rotate(double x, double z, class_2350 facing) {
        // quarter turns around the block center (8, 8) in pixels; other facings keep the model as authored
        double dx = x - 8.0, dz = z - 8.0;
        return switch (facing) {
            case field_11035 -> new double[]{8.0 - dz, 8.0 + dx};
            case field_11039 -> new double[]{8.0 - dx, 8.0 - dz};
            case field_11043 -> new double[]{8.0 + dz, 8.0 - dx};
            default -> new double[]{x, z};
        };
    }

    /** Hose port of the first prong, in world coordinates. */
    public class_243 port(class_2338 pos, class_2350 facing) {
        return port(pos, facing, 0);
    }

    /** Hose port for one prong; prongs sit a quarter turn apart around the block center. */
    public class_243 port(class_2338 pos, class_2350 facing, int index) {
        // Prong 1 sits opposite the first port and prongs 2 and 3 a quarter turn to either side,
        // before the facing is applied.
        double dx = portX - 8.0, dz = portZ - 8.0;
        // Indexes wrap every four, so a fifth prong shares the first one's port.
        double[] base = switch (index % 4) {
            case 1 -> new double[]{8.0 - dx, 8.0 - dz};
            case 2 -> new double[]{8.0 - dz, 8.0 + dx};
            case 3 -> new double[]{8.0 + dz, 8.0 - dx};
            default -> new double[]{portX, portZ};
        };
        double[] c = rotate(base[0], base[1], facing);
        return new class_243(
                pos.method_10263() + c[0] / 16.0,
                pos.method_10264() + portY / 16.0,
                pos.method_10260() + c[1] / 16.0);
    }

    /**
     * Converts pixels to blocks: CLASSIC's 24.8 gives 1.55.
     */
    public double bowlTop() { return bowlTop / 16.0; }

    public class_265 shape(class_2350 facing, int part) {
        // Shapes are built once per facing and cached; all height parts are built together.
        shapes.computeIfAbsent(facing, f -> {
            class_265[] parts = new class_265[height];
            for (int i = 0; i < height; i++) {
                class_265 s = class_259.method_1073();
                // A one-block model keeps everything above its base in its single part, so
                // CLASSIC's 24-pixel box is not cut at 16.
                double lo = i * 16.0, hi = height == 1 ? Double.MAX_VALUE : lo + 16.0;
                for (double[] b : boxes) {
                    double y0 = Math.max(b[1], lo), y1 = Math.min(b[4], hi);
                    if (y1 - y0 < 0.01) continue; // box has no height within this part
                    // Rotation can swap corners, so min and max are taken again below.
                    double[] a = rotate(b[0], b[2], f), c = rotate(b[3], b[5], f);
                    s = class_259.method_1084(s,
                            class_259.method_1081(
                                    Math.min(a[0], c[0]) / 16.0, (y0 - lo) / 16.0, Math.min(a[1], c[1]) / 16.0,
                                    Math.max(a[0], c[0]) / 16.0, (y1 - lo) / 16.0, Math.max(a[1], c[1]) / 16.0));
                }
                // A part with no boxes still gets a thin central post so it keeps a shape.
                parts[i] = s.method_1110() ? class_259.method_1081(0.4, 0.0, 0.4, 0.6, 1.0, 0.6) : s.method_1097();
            }
            return parts;
        });
        // Part indexes past the top are clamped to the highest part.
        return shapes.get(facing)[Math.min(part, height - 1)];
    }

}
