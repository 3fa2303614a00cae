/*
 * Limits each jigsaw placer instance to one lounge piece. A per-instance flag is set when a piece
 * whose element is a lounge element is added to the piece list; after that, each candidate list
 * the pool returns inside method_19306 is copied with lounge elements removed.
 */
package com.example.hookah.mixin;

import com.example.hookah.lounge.LoungeWorldgen;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3784;
import net.minecraft.class_3790;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * At most one lounge per placement: once a lounge piece has been added, lounge
 * elements are dropped from later candidate lists.
 */
@Mixin(targets = "net.minecraft.class_3778$class_4182")
public abstract class JigsawPlacerMixin {
    /**
     * Starts false, is set only in hookah$rememberLounge and is never cleared here.
     */
    @Unique private boolean hookah$hasLounge;

    @ModifyExpressionValue(
        method = "method_19306",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3785;method_16633(Lnet/minecraft/class_5819;)Ljava/util/List;")
    )
    private List<class_3784> hookah$oneLounge(List<class_3784> candidates) {
        // Until a lounge is placed, the candidate list passes through unchanged.
        if (!hookah$hasLounge) return candidates;
        // Filters a copy, so the list returned by the pool is left as it was.
        List<class_3784> out = new ArrayList<>(candidates);
        out.removeIf(LoungeWorldgen::isLounge);
        return out;
    }

    @WrapOperation(
        method = "method_19306",
        at = @At(value = "INVOKE", target = "Ljava/util/List;add(Ljava/lang/Object;)Z")
    )
    private boolean hookah$rememberLounge(List<Object> pieces, Object piece, Operation<Boolean> original) {
        // The flag is set before the add runs, and every add still goes through.
        if (piece instanceof class_3790 p && LoungeWorldgen.isLounge(p.method_16644())) hookah$hasLounge = true;
        return original.call(pieces, piece);
    }
}
