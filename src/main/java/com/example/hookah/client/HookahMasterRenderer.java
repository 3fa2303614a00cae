/*
 * Renders the hookah master entity with the player model and one fixed skin texture.
 */
package com.example.hookah.client;

import com.example.hookah.HookahMasterEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_909;

@Environment(EnvType.CLIENT)
public class HookahMasterRenderer extends class_909<HookahMasterEntity, class_591<HookahMasterEntity>> {

    private static final class_2960 TEXTURE =
            new class_2960("hookah", "textures/entity/hookah_master.png");

    public HookahMasterRenderer(class_5617.class_5618 context) {
        // The player model from its baked layer, with wide (not slim) arms.
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 0.5F);
    }

    @Override
    public class_2960 method_3931(HookahMasterEntity entity) {
        // The same texture is returned for every entity.
        return TEXTURE;
    }
}
