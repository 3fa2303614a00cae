package com.example.hookah.client;

import com.example.hookah.Cough;
import com.example.hookah.HookahMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1293;
import net.minecraft.class_310;
import net.minecraft.class_746;

/** Applies coughing / dizzy screen shake on the client each frame. */
@Environment(EnvType.CLIENT)
public final class ScreenShakeClient {
	private ScreenShakeClient() {}

	/** Peak pitch deflection (degrees) from a single cough puff before decaying. */
	private static final float KICK_PITCH = 2.2F;
	/** Amplitude (degrees) of the cough's yaw sway. */
	private static final float SWAY_YAW = 0.9F;
	/** Amplitude (degrees) of the cough's pitch wobble. */
	private static final float SWAY_PITCH = 0.5F;

	/**
	 * Dizzy clock assumes a five-second effect; a longer remaining duration gives negative t and
	 * no shake until it counts down to 100 ticks.
	 */
	private static final int DIZZY_TICKS = 5 * 20;
	private static final float DIZZY_YAW = 0.8F;
	private static final float DIZZY_PITCH = 0.6F;

	/** Offset currently applied to the player's view, so each frame only the difference is added. */
	private static float appliedYaw;
	private static float appliedPitch;
	/**
	 * Tracks the player instance so a respawn or world change drops the stale offset instead of
	 * subtracting it from a new view.
	 */
	private static class_746 lastPlayer;

	public static void init() {
		WorldRenderEvents.START.register(ctx -> update(ctx.tickDelta()));
	}

	private static void update(float partialTicks) {
		class_310 mc = class_310.method_1551();
		class_746 player = mc.field_1724;
		// Resetting to zero here means the old offset is simply abandoned, not undone, on the new
		// player.
		if (player != lastPlayer) {
			lastPlayer = player;
			appliedYaw = 0.0F;
			appliedPitch = 0.0F;
		}
		// While paused the applied offset is kept, so shaking resumes without a jump.
		if (player == null || mc.method_1493()) {
			return;
		}
		float[] off = new float[2];
		cough(player.method_6112(HookahMod.COUGH), partialTicks, off);
		dizzy(player.method_6112(HookahMod.DIZZY), partialTicks, off);

		// Push only the change since last frame through the look-direction method.
		float dYaw = off[0] - appliedYaw;
		float dPitch = off[1] - appliedPitch;
		if (Math.abs(dYaw) > 0.0001F || Math.abs(dPitch) > 0.0001F) {
			// method_5872 scales its input by 0.15, so dividing first yields dYaw/dPitch in degrees.
			player.method_5872(dYaw / 0.15, dPitch / 0.15);
		}
		appliedYaw = off[0];
		appliedPitch = off[1];
	}

	private static void cough(class_1293 effect, float pt, float[] off) {
		if (effect == null) {
			return;
		}
		Cough.Kind kind = Cough.Kind.byAmplifier(effect.method_5578());
		// Elapsed seconds since the effect began, smoothed by partial ticks; e.g. duration 40,
		// remaining 30, pt 0.5 gives t = 0.525.
		float t = (kind.durationTicks - effect.method_5584() + pt) / 20.0F;
		float total = kind.durationTicks / 20.0F;
		if (t < 0.0F || t > total) {
			return;
		}
		// Envelope ramps in over 0.05 s and out over the last 0.6 s, so the view starts and ends
		// at zero offset.
		float env = smooth(0.0F, 0.05F, t) * (1.0F - smooth(total - 0.6F, total, t));
		float yaw = 0.0F;
		float pitch = 0.0F;
		for (int i = 0; i < kind.puffTicks.length; i++) {
			// Each puff starts its own damped kick at its tick offset; earlier times contribute
			// nothing.
			float tau = t - kind.puffTicks[i] / 20.0F;
			if (tau < 0.0F) {
				continue;
			}
			pitch += kind.puffStrength[i] * KICK_PITCH * (float) (Math.sin(6.4 * Math.PI * tau) * Math.exp(-tau * 5.5));
		}
		yaw += SWAY_YAW * (float) (Math.sin(2.6 * Math.PI * t) + 0.4 * Math.sin(6.2 * Math.PI * t + 1.0));
		pitch += SWAY_PITCH * (float) Math.sin(3.4 * Math.PI * t + 0.5);
		off[0] += yaw * env;
		off[1] += pitch * env;
	}

	private static void dizzy(class_1293 effect, float pt, float[] off) {
		if (effect == null) {
			return;
		}
		float t = (DIZZY_TICKS - effect.method_5584() + pt) / 20.0F;
		final float total = DIZZY_TICKS / 20.0F;
		if (t < 0.0F || t > total) {
			return;
		}
		float env = smooth(0.0F, 0.4F, t) * (1.0F - smooth(total - 1.0F, total, t));
		float yaw = DIZZY_YAW * (float) (Math.sin(1.6 * Math.PI * t) + 0.35 * Math.sin(5.8 * Math.PI * t + 0.7));
		float pitch = DIZZY_PITCH * (float) (Math.sin(2.2 * Math.PI * t + 0.3) + 0.4 * Math.sin(7.4 * Math.PI * t));
		off[0] += yaw * env;
		off[1] += pitch * env;
	}

	/**
	 * Hermite smoothstep clamped to 0..1; e0 must differ from e1 or the division is by zero.
	 */
	private static float smooth(float e0, float e1, float x) {
		float t = Math.max(0.0F, Math.min(1.0F, (x - e0) / (e1 - e0)));
		return t * t * (3.0F - 2.0F * t);
	}
}
