// Stand-in for Mojang's RenderSystem: draws nothing, keeps the current state for a run to read.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5944;

/**
 * Unlike RenderSystem, which changes OpenGL state, each call here only sets a field, and
 * applyModelViewMatrix only counts how often it is called.
 */
public final class RenderSystem {
    public static boolean blend, defaultBlendFunc, depthTest, depthMask = true, cull = true;
    public static int[] scissor;
    public static class_5944 shader;
    public static final Map<Integer, class_2960> shaderTextures = new HashMap<>();
    public static final class_4587 modelViewStack = new class_4587();
    public static int modelViewApplied;

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() { defaultBlendFunc = true; }
    public static void enableDepthTest() { depthTest = true; }
    public static void depthMask(boolean b) { depthMask = b; }
    public static void enableCull() { cull = true; }
    public static void disableCull() { cull = false; }
    public static void enableScissor(int x, int y, int w, int h) { scissor = new int[]{x, y, w, h}; }
    public static void disableScissor() { scissor = null; }
    public static class_4587 getModelViewStack() { return modelViewStack; }
    public static void applyModelViewMatrix() { modelViewApplied++; }
    public static void setShader(Supplier<class_5944> s) { shader = s.get(); }
    public static void setShaderTexture(int unit, class_2960 id) { shaderTextures.put(unit, id); }
}
