/*
 * Batches smoke particles that are queued during a frame and draws them in one pass after
 * translucent world geometry, using a registered core shader and a fog texture. The queue is
 * cleared at frame start and after each flush, so a particle is drawn only in the frame it was
 * queued. The shader handle is captured when the core shader loads. The flush changes the
 * model-view stack, lightmap, blend, depth mask, cull and bound render target, then puts each one
 * back afterwards.
 */
package com.example.hookah.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_276;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5944;

/**
 * Draws the queued {@link ColoredSmokeParticle}s after translucent geometry
 * with the {@code hookah:fog_particle} core shader.
 */
@Environment(EnvType.CLIENT)
public final class SmokeFogRenderer {
	private SmokeFogRenderer() {}

	private static final class_2960 SHADER_ID = new class_2960("hookah", "fog_particle");
	private static final class_2960 TEXTURE = new class_2960("hookah", "textures/misc/fog.png");

	private static final List<ColoredSmokeParticle> QUEUE = new ArrayList<>();
	private static class_5944 shader;
	/**
	 * These hold only the values from the most recent queue call, and every particle in a flush is
	 * emitted with them.
	 */
	private static class_4184 camera;
	private static float partialTicks;

	public static void init() {
		CoreShaderRegistrationCallback.EVENT.register(context ->
				context.register(SHADER_ID, class_290.field_1584, program -> shader = program));
		WorldRenderEvents.AFTER_TRANSLUCENT.register(SmokeFogRenderer::flush);
		WorldRenderEvents.START.register(ctx -> QUEUE.clear());
	}

	/** Collects a particle to be drawn in the next flush. */
	static void queue(ColoredSmokeParticle particle, class_4184 cam, float pt) {
		QUEUE.add(particle);
		camera = cam;
		partialTicks = pt;
	}

	private static void flush(WorldRenderContext ctx) {
		if (QUEUE.isEmpty()) {
			return;
		}
		// When the shader is not loaded yet, the batch is dropped instead of kept, so the list
		// cannot grow from frame to frame.
		if (shader == null || camera == null) {
			QUEUE.clear(); // nothing to draw with
			return;
		}
		class_310 mc = class_310.method_1551();

		// Draw into the particles target if the level renderer has one.
		class_276 particlesTarget = mc.field_1769.method_29362();
		if (particlesTarget != null) {
			// The main target is rebound at the end only when this branch ran, so the two checks
			// must stay paired.
			particlesTarget.method_1235(false);
		}

		// Render with the world view matrix from the render context.
		class_4587 modelView = RenderSystem.getModelViewStack();
		// This push is matched by the pop near the end. Without that pop, the shared model-view
		// stack would be left one level deeper after each flush.
		modelView.method_22903();
		modelView.method_34426();
		modelView.method_34425(ctx.matrixStack().method_23760().method_23761());
		RenderSystem.applyModelViewMatrix();
		ctx.lightmapTextureManager().method_3316();

		RenderSystem.setShader(() -> shader);
		mc.method_1531().method_4619(TEXTURE).method_4527(true, false);
		RenderSystem.setShaderTexture(0, TEXTURE);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.enableDepthTest();
		RenderSystem.depthMask(false); // no depth writes, like vanilla translucent particles
		RenderSystem.disableCull();

		class_289 tesselator = class_289.method_1348();
		class_287 builder = tesselator.method_1349();
		// The vertex format here is the same one passed when the shader was registered in init.
		builder.method_1328(class_293.class_5596.field_27382, class_290.field_1584);
		for (ColoredSmokeParticle p : QUEUE) {
			p.emit(builder, camera, partialTicks);
		}
		tesselator.method_1350();

		RenderSystem.enableCull();
		RenderSystem.depthMask(true);
		RenderSystem.disableBlend();
		ctx.lightmapTextureManager().method_3315();
		modelView.method_22909();
		RenderSystem.applyModelViewMatrix();
		// rebind the main target
		if (particlesTarget != null) {
			mc.method_1522().method_1235(false);
		}
		QUEUE.clear();
	}
}
