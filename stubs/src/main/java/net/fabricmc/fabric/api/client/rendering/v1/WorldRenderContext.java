// Stand-in for Fabric API's WorldRenderContext: what a world render pass hands its listeners.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_761;
import net.minecraft.class_765;

public record WorldRenderContext(class_761 worldRenderer, class_4587 matrixStack, float tickDelta, class_4184 camera,
                                 class_765 lightmapTextureManager, class_638 world, class_4597 consumers) {
}
