package com.example.hookah.client;

import com.example.hookah.TobaccoType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A single smoke/haze particle. Its {@link Kind} follows from the spawn velocity:
 * <ul>
 *     <li>{@link Kind#EXHALE} — a moving puff that grows and rises;</li>
 *     <li>{@link Kind#HAZE} — a large, slow, long-lived cloud, used when the
 *         particle is spawned with (almost) no velocity;</li>
 *     <li>{@link Kind#WISP} — a tiny, short-lived rising wisp, created through
 *         {@link #wisp}.</li>
 * </ul>
 * Depending on {@link ShaderCompat#active()}, rendering is via the vanilla
 * particle sheet or the smoke-fog renderer.
 */
@Environment(EnvType.CLIENT)
public class ColoredSmokeParticle extends class_703 {
    /**
     * Unit quad corners in view space, in the same order the emit method writes its vertices.
     */
    private static final Vector3f[] CORNERS = {
            new Vector3f(-1, -1, 0), new Vector3f(-1, 1, 0),
            new Vector3f(1, 1, 0), new Vector3f(1, -1, 0)
    };

    /** Squared velocity below which a particle is a {@link Kind#HAZE}. */
    private static final double HAZE_SPEED_SQ_THRESHOLD = 1e-6;

    enum Kind { EXHALE, HAZE, WISP }

    private final boolean haze;
    private final boolean vanilla;
    private final class_1058 sprite;
    private final float fadeIn, fadeOutFrom;
    private final float peakAlpha, startSize, growth, rollSpeed;
    /** sprite variant 0..3 — picks the sprite or the quadrant of the smoke texture */
    private final int variant;

    protected ColoredSmokeParticle(class_638 level, double x, double y, double z,
                                   double xd, double yd, double zd,
                                   float r, float g, float b) {
        // Callers that pass a velocity near zero get a haze cloud instead of a puff.
        this(level, x, y, z, xd, yd, zd, r, g, b,
                xd * xd + yd * yd + zd * zd < HAZE_SPEED_SQ_THRESHOLD ? Kind.HAZE : Kind.EXHALE);
    }

    /** Creates a small, short-lived rising wisp. */
    static ColoredSmokeParticle wisp(class_638 level, double x, double y, double z,
                                     double xd, double yd, double zd,
                                     float r, float g, float b) {
        return new ColoredSmokeParticle(level, x, y, z, xd, yd, zd, r, g, b, Kind.WISP);
    }

    private ColoredSmokeParticle(class_638 level, double x, double y, double z,
                                 double xd, double yd, double zd,
                                 float r, float g, float b, Kind kind) {
        super(level, x, y, z);
        this.field_3852 = xd;
        this.field_3869 = yd;
        this.field_3850 = zd;
        // per-particle shade jitter so a puff is not perfectly uniform
        float jitter = 0.90f + this.field_3840.method_43057() * 0.10f;
        this.field_3861 = r * jitter;
        this.field_3842 = g * jitter;
        this.field_3859 = b * jitter;
        this.field_3862 = true;
        // pick one of four sprite variants so adjacent particles
        // don't sample the exact same texture
        this.variant = this.field_3840.method_43048(4);
        // A random starting roll; the previous roll is set equal so the first frame does not
        // interpolate from zero.
        this.field_3839 = this.field_3840.method_43057() * (float) Math.PI * 2f;
        this.field_3857 = this.field_3839;

        // draw through the vanilla particle sheet when ShaderCompat is active,
        // otherwise through SmokeFogRenderer
        this.vanilla = ShaderCompat.active();
        // The sprite is only looked up on the vanilla path; the fog path uses texture quadrants
        // and leaves this null.
        this.sprite = vanilla ? particleSprite("smoke_" + variant) : null;

        this.haze = (kind == Kind.HAZE);
        if (kind == Kind.WISP) {
            // tiny rising wisp: much smaller scale and a shorter life
            this.startSize = 0.07f + this.field_3840.method_43057() * 0.05f;
            this.growth = 2.4f;
            this.field_3847 = 24 + this.field_3840.method_43048(18);
            this.field_28786 = 0.90f;      // settle quickly — small, no momentum
            this.field_3844 = -0.006f;     // wisps drift up
            this.peakAlpha = 0.36f + this.field_3840.method_43057() * 0.12f;
            this.fadeIn = 0.10f;
            this.fadeOutFrom = 0.0f;    // straight smooth decay
            this.rollSpeed = (this.field_3840.method_43057() - 0.5f) * 0.08f;
        } else if (haze) {
            // large, long-lived, faint cloud
            this.startSize = 0.70f + this.field_3840.method_43057() * 0.40f;
            this.growth = 0.6f;
            this.field_3847 = 240 + this.field_3840.method_43048(100);
            this.field_28786 = 0.985f;
            this.field_3844 = -0.0015f;
            this.peakAlpha = 0.12f + this.field_3840.method_43057() * 0.05f;
            this.fadeIn = 0.25f;
            this.fadeOutFrom = 0.45f;
            this.rollSpeed = (this.field_3840.method_43057() - 0.5f) * 0.008f;
            // near-frozen horizontal drift
            this.field_3852 = (this.field_3840.method_43057() - 0.5f) * 0.006f;
            this.field_3850 = (this.field_3840.method_43057() - 0.5f) * 0.006f;
        } else {
            this.startSize = 0.20f + this.field_3840.method_43057() * 0.16f;
            this.growth = 3.4f;
            this.field_3847 = 55 + this.field_3840.method_43048(35);
            this.field_28786 = 0.92f;
            this.field_3844 = -0.012f;     // visible lift: the trail rises
            this.peakAlpha = 0.40f + this.field_3840.method_43057() * 0.14f;
            this.fadeIn = 0.06f;
            this.fadeOutFrom = 0.0f;    // straight smooth fade from birth
            this.rollSpeed = (this.field_3840.method_43057() - 0.5f) * 0.05f;
        }
        // Alpha is set to zero so base rendering never shows the particle at the default opacity.
        this.field_3841 = 0.0f; // alpha is computed per frame in emit
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // Keep the previous roll before advancing, so rendering can interpolate between ticks.
        this.field_3857 = this.field_3839;
        this.field_3839 += this.rollSpeed;
    }

    private static float smooth(float e0, float e1, float x) {
        // Callers must pass e0 different from e1, or the division yields NaN or infinity.
        float t = class_3532.method_15363((x - e0) / (e1 - e0), 0.0f, 1.0f);
        return t * t * (3.0f - 2.0f * t);
    }

    private float lifeFraction(float pt) {
        // The partial tick is added to smooth motion between ticks; the clamp keeps t at 1 past
        // the lifetime.
        return class_3532.method_15363((this.field_3866 + pt) / this.field_3847, 0.0f, 1.0f);
    }

    private float sizeAt(float pt) {
        float t = lifeFraction(pt);
        // With growth 3.4, size reaches 1 + 3.4 * 0.75 = 3.55 times the start size halfway through
        // life.
        float ease = 1.0f - (1.0f - t) * (1.0f - t); // ease-out
        return this.startSize * (1.0f + this.growth * ease);
    }

    private float alphaAt(float pt) {
        float t = lifeFraction(pt);
        float in = smooth(0.0f, this.fadeIn, t);
        // With fadeOutFrom at 0 the fade-out starts at birth, so alpha peaks early and then falls
        // off smoothly.
        float out = 1.0f - smooth(this.fadeOutFrom, 1.0f, t);
        return this.peakAlpha * in * out;
    }

    private static class_1058 particleSprite(String name) {
        class_1059 atlas = (class_1059) class_310.method_1551()
                .method_1531().method_4619(class_1059.field_17898);
        return atlas.method_4608(new class_2960("hookah", name));
    }

    @Override
    public void method_3074(class_4588 buffer, class_4184 camera, float partialTicks) {
        if (vanilla) {
            emit(buffer, camera, partialTicks);
        } else {
            SmokeFogRenderer.queue(this, camera, partialTicks);
        }
    }

    void emit(class_4588 bb, class_4184 camera, float pt) {
        class_243 cam = camera.method_19326();
        float px = (float) (class_3532.method_16436(pt, this.field_3858, this.field_3874) - cam.field_1352);
        float py = (float) (class_3532.method_16436(pt, this.field_3838, this.field_3854) - cam.field_1351);
        float pz = (float) (class_3532.method_16436(pt, this.field_3856, this.field_3871) - cam.field_1350);

        float size = sizeAt(pt);
        float a = alphaAt(pt);
        // The vanilla sheet blends more thinly, so alpha is boosted (haze 2.2x, exhale 1.3x) and
        // capped at 1.
        if (vanilla) a = Math.min(1.0f, a * (haze ? 2.2f : 1.3f)); // density under vanilla blend

        // fade out particles close to the camera
        float dist = class_3532.method_15355(px * px + py * py + pz * pz);
        // Larger particles fade from farther away; a 1-block puff is fully hidden under 0.45
        // blocks and fully shown beyond 1.8.
        a *= smooth(0.15f + size * 0.3f, 0.6f + size * 1.2f, dist);
        if (a < 0.003f) return;

        Quaternionf q = new Quaternionf(camera.method_23767())
                .rotateZ(class_3532.method_16439(pt, this.field_3857, this.field_3839));

        float u0, u1, v0, v1;
        if (vanilla) {
            u0 = sprite.method_4594(); u1 = sprite.method_4577();
            v0 = sprite.method_4593(); v1 = sprite.method_4575();
        } else {
            // one quadrant of the smoke texture, inset 0.002
            u0 = (variant & 1) * 0.5f + 0.002f; u1 = u0 + 0.496f;
            v0 = (variant >> 1) * 0.5f + 0.002f; v1 = v0 + 0.496f;
        }
        int light = this.method_3068(pt);

        Vector3f[] c = new Vector3f[4];
        for (int i = 0; i < 4; i++) {
            c[i] = new Vector3f(CORNERS[i]).rotate(q).mul(size).add(px, py, pz);
        }

        // corners: bottom-left, top-left, top-right, bottom-right
        bb.method_22912(c[0].x(), c[0].y(), c[0].z()).method_22913(u1, v1)
                .method_22915(this.field_3861, this.field_3842, this.field_3859, a)
                .method_22916(light).method_1344();
        bb.method_22912(c[1].x(), c[1].y(), c[1].z()).method_22913(u1, v0)
                .method_22915(this.field_3861, this.field_3842, this.field_3859, a)
                .method_22916(light).method_1344();
        bb.method_22912(c[2].x(), c[2].y(), c[2].z()).method_22913(u0, v0)
                .method_22915(this.field_3861, this.field_3842, this.field_3859, a)
                .method_22916(light).method_1344();
        bb.method_22912(c[3].x(), c[3].y(), c[3].z()).method_22913(u0, v1)
                .method_22915(this.field_3861, this.field_3842, this.field_3859, a)
                .method_22916(light).method_1344();
    }

    @Override
    public class_3999 method_18122() {
        // The sheet has to match the draw path: only the vanilla path writes vertices here.
        return vanilla ? class_3999.field_17829
                : class_3999.field_17831;
    }

    /** Particle provider: tobacco tint, rainbow or two-tone colours, optionally whitened. */
    @Environment(EnvType.CLIENT)
    public static class Provider implements class_707<class_2400> {
        /** whiten target: a light neutral grey */
        private static final float LIGHT_R = 0.93f, LIGHT_G = 0.93f, LIGHT_B = 0.95f;

        private final TobaccoType tobacco;
        private final float r, g, b;
        /** 0 = pure tint, 1 = pure light grey */
        private final float whiten;

        public Provider(class_4002 sprites, TobaccoType tobacco) {
            this(sprites, tobacco, 0.0f);
        }

        /** Tinted provider blended toward light grey by {@code whiten}. */
        public Provider(class_4002 sprites, TobaccoType tobacco, float whiten) {
            this.tobacco = tobacco;
            this.r = tobacco.r;
            this.g = tobacco.g;
            this.b = tobacco.b;
            this.whiten = whiten;
        }

        /** Fixed-colour provider. */
        public Provider(class_4002 sprites, float r, float g, float b) {
            this.tobacco = null;
            this.r = r;
            this.g = g;
            this.b = b;
            this.whiten = 0.0f;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                                     double x, double y, double z,
                                     double xd, double yd, double zd) {
            float pr = r, pg = g, pb = b;
            if (tobacco != null && tobacco.isRainbow()) {
                // Random hue at 0.70 saturation and full brightness, unpacked from packed RGB.
                int c = class_3532.method_15369(level.field_9229.method_43057(), 0.70f, 1.0f);
                pr = ((c >> 16) & 0xFF) / 255.0f;
                pg = ((c >> 8) & 0xFF) / 255.0f;
                pb = (c & 0xFF) / 255.0f;
            } else if (tobacco != null && tobacco.isTwoTone()) {
                // each particle leans toward one of the two tints, so the puff
                // alternates colors instead of blending into a muddy middle
                boolean nearFirst = level.field_9229.method_43056();
                // t stays at or below 0.25 or at or above 0.75, so each particle stays near one of
                // the two tints.
                float t = nearFirst ? level.field_9229.method_43057() * 0.25f
                        : 1.0f - level.field_9229.method_43057() * 0.25f;
                int c2 = tobacco.rgb2();
                pr = class_3532.method_16439(t, pr, ((c2 >> 16) & 0xFF) / 255.0f);
                pg = class_3532.method_16439(t, pg, ((c2 >> 8) & 0xFF) / 255.0f);
                pb = class_3532.method_16439(t, pb, (c2 & 0xFF) / 255.0f);
            }
            // Whitening is applied after the rainbow or two-tone colour, so it pales those colours
            // as well.
            if (whiten > 0.0f) {
                pr = class_3532.method_16439(whiten, pr, LIGHT_R);
                pg = class_3532.method_16439(whiten, pg, LIGHT_G);
                pb = class_3532.method_16439(whiten, pb, LIGHT_B);
            }
            return new ColoredSmokeParticle(level, x, y, z, xd, yd, zd, pr, pg, pb);
        }
    }
}
