package com.example.hookah.client;

import com.example.hookah.TobaccoType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

import org.joml.Vector3f;

/**
 * Hookah smoke ring: a quad that expands, fades and frays into drifting wisps
 * as it rises. A puff that strikes a block bursts into wisps instead.
 */
@Environment(EnvType.CLIENT)
public class SmokeRingParticle extends class_4003 {
	/** Radial distance of spawned wisps from the quad centre, as a fraction of the quad size. */
	private static final float RING_RADIUS = 0.65625F;
	/** Lifetime fraction at which a particle starts dissolving into wisps. */
	private static final float DISSOLVE_FROM = 0.4F;

	private final Vector3f u = new Vector3f();
	private final Vector3f v = new Vector3f();
	private final float startSize;
	private final float peakAlpha;
	private final boolean big;
	private boolean hitBlock;

	protected SmokeRingParticle(class_638 level, double x, double y, double z,
	                            double xd, double yd, double zd, float r, float g, float b, boolean big) {
		super(level, x, y, z);
		this.field_3852 = xd;
		this.field_3869 = yd;
		this.field_3850 = zd;
		this.big = big;

		this.field_3844 = -0.004F;
		// Velocity multiplier per tick; 0.965 vs 0.955 lets big puffs travel further.
		this.field_28786 = big ? 0.965F : 0.955F; // big keeps more momentum
		this.field_3862 = true;

		this.field_3847 = big ? 95 + this.field_3840.method_43048(20) : 70 + this.field_3840.method_43048(20);
		this.startSize = big ? 0.25F : 0.11F;
		this.field_17867 = startSize;
		this.peakAlpha = big ? 0.85F : 0.78F;
		this.field_3841 = 0.0F;
		// Collision box size; needed so the movement override can detect blocks.
		this.method_3080(big ? 0.35F : 0.2F, big ? 0.35F : 0.2F);

		float shade = 0.92F + this.field_3840.method_43057() * 0.08F;
		this.field_3861 = r * shade;
		this.field_3842 = g * shade;
		this.field_3859 = b * shade;

		// The quad's orientation is fixed: the plane perpendicular to the initial velocity.
		class_243 dir = new class_243(xd, yd, zd);
		// A near-zero velocity has no direction, so the ring faces +Z.
		if (dir.method_1027() < 1e-6) {
			dir = new class_243(0.0, 0.0, 1.0);
		}
		dir = dir.method_1029();
		// Reference axis avoids a degenerate cross product when the direction is almost vertical.
		class_243 ref = Math.abs(dir.field_1351) > 0.9 ? new class_243(1.0, 0.0, 0.0) : new class_243(0.0, 1.0, 0.0);
		// u and v are unit vectors perpendicular to the direction and to each other, spanning the
		// ring plane.
		class_243 uu = dir.method_1036(ref).method_1029();
		class_243 vv = uu.method_1036(dir).method_1029();
		this.u.set((float) uu.field_1352, (float) uu.field_1351, (float) uu.field_1350);
		this.v.set((float) vv.field_1352, (float) vv.field_1351, (float) vv.field_1350);
	}

	@Override
	public void method_3069(double x, double y, double z) {
		// Position before the move, compared afterwards to see if collision shortened any axis.
		double ox = this.field_3874;
		double oy = this.field_3854;
		double oz = this.field_3871;
		super.method_3069(x, y, z);
		// a clamped component in any axis means the puff ran into a block
		double eps = 1.0E-4;
		// Any axis whose travelled distance differs from the requested delta by more than 1e-4 was
		// stopped by a block.
		if (Math.abs(this.field_3874 - ox - x) > eps
				|| Math.abs(this.field_3854 - oy - y) > eps
				|| Math.abs(this.field_3871 - oz - z) > eps) {
			this.hitBlock = true;
		}
	}

	@Override
	public void method_3070() {
		super.method_3070();
		// Stop if the base tick already ended the particle's life.
		if (!this.method_3086()) {
			return;
		}
		// A blocked puff bursts once and dies immediately instead of continuing to grow.
		if (this.hitBlock) {
			burst(big ? 22 : 14);
			this.method_3085();
			return;
		}
		// Age fraction 0..1 of lifetime.
		float t = (float) this.field_3866 / this.field_3847;
		// Expand quickly then taper, like dissipating smoke.
		this.field_17867 = this.startSize * (1.0F + 5.0F * (1.0F - (1.0F - t) * (1.0F - t)));
		// Fade in, hold, fade out.
		float in = class_3532.method_15363(t / 0.08F, 0.0F, 1.0F);
		// Fades out linearly from t = 0.45 to t = 1.
		float out = 1.0F - class_3532.method_15363((t - 0.45F) / 0.55F, 0.0F, 1.0F);
		this.field_3841 = this.peakAlpha * in * out;

		// Diffuse: fraying into individually drifting wisps as the puff ages.
		// Non-integer rates give a probabilistic per-tick chance so thinning is continuous.
		if (t > DISSOLVE_FROM) {
			float k = (t - DISSOLVE_FROM) / (1.0F - DISSOLVE_FROM);
			// Rate reaches 2.0 (big) or 1.125 per tick at end; whole units spawn surely, the
			// fraction as a chance, e.g. 1.6 gives one wisp plus a 60% second.
			float chance = (big ? 1.6F : 0.9F) * (0.25F + k);
			while (chance > 0.0F) {
				if (this.field_3840.method_43057() < chance) {
					wisp(0.008, 0.5);
				}
				chance -= 1.0F;
			}
		}
		// Final tick releases a last cluster so the ring does not just vanish.
		if (this.field_3866 >= this.field_3847) {
			burst(big ? 8 : 5);
		}
	}

	/** Spawns a cluster of n drifting wisps at once. */
	private void burst(int n) {
		for (int i = 0; i < n; i++) {
			// Wider spread and little inherited velocity make the burst scatter outward.
			wisp(0.02, 0.15); // cloud disperses outward
		}
	}

	/** Spawns one drifting wisp around this puff's current position. */
	private void wisp(double spread, double keepVelocity) {
		float a = this.field_3840.method_43057() * 6.2831855F;
		// Wisps start on a circle scaled by the current size, so they appear at the ring's edge.
		float radius = this.field_17867 * RING_RADIUS;
		float cos = class_3532.method_15362(a);
		float sin = class_3532.method_15374(a);
		// radiate along this puff's u/v plane, so the burst keeps its orientation
		double ox = u.x() * cos + v.x() * sin;
		double oy = u.y() * cos + v.y() * sin;
		double oz = u.z() * cos + v.z() * sin;
		double s = spread * (0.6 + this.field_3840.method_43058() * 0.8);
		ColoredSmokeParticle p = ColoredSmokeParticle.wisp(this.field_3851,
				this.field_3874 + ox * radius, this.field_3854 + oy * radius, this.field_3871 + oz * radius,
				this.field_3852 * keepVelocity + ox * s,
				this.field_3869 * keepVelocity + oy * s + 0.004,
				this.field_3850 * keepVelocity + oz * s,
				this.field_3861, this.field_3842, this.field_3859);
		class_310.method_1551().field_1713.method_3058(p);
	}

	@Override
	public void method_3074(class_4588 builder, class_4184 camera, float partialTicks) {
		class_243 cam = camera.method_19326();
		// Positions are interpolated and made camera-relative, as the particle sheet expects.
		float px = (float) (class_3532.method_16436(partialTicks, this.field_3858, this.field_3874) - cam.method_10216());
		float py = (float) (class_3532.method_16436(partialTicks, this.field_3838, this.field_3854) - cam.method_10214());
		float pz = (float) (class_3532.method_16436(partialTicks, this.field_3856, this.field_3871) - cam.method_10215());
		float size = this.method_18132(partialTicks);
		float u0 = this.method_18133();
		float u1 = this.method_18134();
		float v0 = this.method_18135();
		float v1 = this.method_18136();
		int light = this.method_3068(partialTicks);

		// Quad spanned by the fixed u/v axes instead of a camera-facing billboard.
		Vector3f[] c = new Vector3f[4];
		// Corner signs for u and v; each corner is at size along each axis from the centre.
		float[][] k = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}};
		for (int i = 0; i < 4; i++) {
			c[i] = new Vector3f(this.u).mul(k[i][0] * size)
					.add(new Vector3f(this.v).mul(k[i][1] * size))
					.add(px, py, pz);
		}
		vertex(builder, c[0], u1, v1, light);
		vertex(builder, c[1], u1, v0, light);
		vertex(builder, c[2], u0, v0, light);
		vertex(builder, c[3], u0, v1, light);
		// double-sided: the camera cannot always see the ring plane's front face
		vertex(builder, c[3], u0, v1, light);
		vertex(builder, c[2], u0, v0, light);
		vertex(builder, c[1], u1, v0, light);
		vertex(builder, c[0], u1, v1, light);
	}

	private void vertex(class_4588 builder, Vector3f p, float u, float v, int light) {
		builder.method_22912(p.x(), p.y(), p.z()).method_22913(u, v)
				.method_22915(this.field_3861, this.field_3842, this.field_3859, this.field_3841)
				.method_22916(light).method_1344();
	}

	@Override
	public class_3999 method_18122() {
		// translucent sheet, since the alpha fades in and out
		return class_3999.field_17829;
	}

	@Environment(EnvType.CLIENT)
	public static class Provider implements class_707<class_2400> {
		private final class_4002 sprites;
		private final TobaccoType tobacco;
		private final boolean big;

		public Provider(class_4002 sprites, TobaccoType tobacco, boolean big) {
			this.sprites = sprites;
			this.tobacco = tobacco;
			this.big = big;
		}

		@Override
		public class_703 method_3090(class_2400 type, class_638 level,
		                             double x, double y, double z, double xd, double yd, double zd) {
			int rgb = tobacco.rgb();
			if (tobacco.isRainbow()) {
				// Rainbow picks a random hue with saturation 0.6 and full brightness per puff.
				rgb = class_3532.method_15369(level.field_9229.method_43057(), 0.6F, 1.0F);
			} else if (tobacco.isTwoTone() && level.field_9229.method_43056()) {
				rgb = tobacco.rgb2();
			}
			float r = ((rgb >> 16) & 0xFF) / 255.0F;
			float g = ((rgb >> 8) & 0xFF) / 255.0F;
			float b = (rgb & 0xFF) / 255.0F;
			SmokeRingParticle p = new SmokeRingParticle(level, x, y, z, xd, yd, zd, r, g, b, big);
			p.method_18140(this.sprites);
			return p;
		}
	}
}
