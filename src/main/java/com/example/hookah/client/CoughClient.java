package com.example.hookah.client;

import com.example.hookah.Cough;
import com.example.hookah.HookahMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1293;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Client-side application of cough camera shakes. Each frame only the
 * <em>delta</em> between the offset applied on the previous frame and this
 * frame's target offset is applied through the player's turn method, so the
 * shake never accumulates. All client state resets if the local player object
 * is replaced.
 */
@Environment(EnvType.CLIENT)
public final class CoughClient {
    /** Puff-kick peak, degrees of pitch per unit of puff strength. */
    private static final float KICK_PITCH = 2.2f;
    /** Residual wheeze sway amplitudes, degrees. */
    private static final float SWAY_YAW = 0.9f;
    private static final float SWAY_PITCH = 0.5f;

    private static float appliedYaw;
    private static float appliedPitch;
    /** The player instance the applied offsets were accumulated for. */
    private static class_746 lastPlayer;

    private CoughClient() {
    }

    /** Registers the per-frame offset applier. Call once from the client init. */
    public static void init() {
        WorldRenderEvents.START.register(context -> update(context.tickDelta()));
    }

    private static void update(float partialTicks) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        // Comparing by reference also catches a switch to null, such as leaving the world.
        if (player != lastPlayer) {
            // new player instance (world join/respawn): carry no stale offsets
            lastPlayer = player;
            appliedPitch = 0.0f;
            appliedYaw = 0.0f;
        }

        // While the game is paused the applied offsets stay as they are, so resuming continues
        // from the same point.
        if (player != null && !mc.method_1493()) {
            float targetYaw = 0.0f;
            float targetPitch = 0.0f;
            class_1293 effect = player.method_6112(HookahMod.COUGH);
            if (effect != null) {
                Cough.Kind kind = Cough.Kind.byAmplifier(effect.method_5578());
                int remaining = effect.method_5584();
                // Elapsed seconds into the effect: with 40 total ticks and 30 remaining, t is 0.5
                // s plus the partial tick.
                float t = (kind.durationTicks - remaining + partialTicks) / 20.0f;
                float total = kind.durationTicks / 20.0f;
                // Outside the effect window the target is zero, so the next delta takes back any
                // offset that is still applied.
                if (t >= 0.0f && t <= total) {
                    // 50 ms fade-in and a 0.6 s release
                    float env = smooth(0.0f, 0.05f, t) * (1.0f - smooth(total - 0.6f, total, t));
                    for (int i = 0; i < kind.puffTicks.length; i++) {
                        float tau = t - kind.puffTicks[i] / 20.0f;
                        // A puff that has not started yet adds nothing.
                        if (tau < 0.0f) continue;
                        // wheeze bursts (3.2 Hz carrier, fast decay)
                        float wheeze = (float) (Math.sin(2.0 * Math.PI * 3.2 * tau) * Math.exp(-tau * 5.5));
                        targetPitch += kind.puffStrength[i] * KICK_PITCH * wheeze;
                    }
                    // slow residual sway between the bursts
                    targetYaw += SWAY_YAW * (float) (Math.sin(2.0 * Math.PI * 1.3 * t) + 0.4 * Math.sin(2.0 * Math.PI * 3.1 * t + 1.0));
                    targetPitch += SWAY_PITCH * (float) Math.sin(2.0 * Math.PI * 1.7 * t + 0.5);
                    targetYaw *= env;
                    targetPitch *= env;
                }
            }

            // Only the change since the last frame is applied, so the player's own mouse movement
            // is kept and the shake does not build up.
            float dYaw = targetYaw - appliedYaw;
            float dPitch = targetPitch - appliedPitch;
            if (Math.abs(dYaw) > 1.0e-4f || Math.abs(dPitch) > 1.0e-4f) {
                // turn scales its input by 0.15, so divide to get degrees
                player.method_5872(dYaw / 0.15, dPitch / 0.15);
            }
            // Recorded even when the change was too small to apply, so tiny differences are
            // dropped instead of carried forward.
            appliedYaw = targetYaw;
            appliedPitch = targetPitch;
        }
    }

    private static float smooth(float e0, float e1, float x) {
        float t = Math.max(0.0f, Math.min(1.0f, (x - e0) / (e1 - e0)));
        return t * t * (3.0f - 2.0f * t);
    }
}
