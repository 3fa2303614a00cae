/*
 * Block for the lounge stand: it renders its model, creates a LoungeBlockEntity, ticks that entity
 * on the server only, and tells it to shut down when the block is replaced by a different block.
 */
package com.example.hookah.lounge;

import com.example.hookah.HookahMod;

import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

/** The bar keeper's stand. All the shop logic lives in its block entity. */
public class LoungeBlock extends class_2237 {

    public LoungeBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // The block-with-entity base renders nothing by default; returning the model render type
        // makes the block visible.
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new LoungeBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Client levels get no ticker; method_31618 hands out serverTick only when the requested
        // type is the lounge entity type.
        return level.field_9236 ? null
            : method_31618(type, HookahMod.LOUNGE_BLOCK_ENTITY, LoungeBlockEntity::serverTick);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        // Only a different block closes the shop; a state-only change keeps it running.
        if (!state.method_27852(newState.method_26204())
            && level.method_8321(pos) instanceof LoungeBlockEntity be) {
            // Runs before super.method_9536, which removes the block entity, so the lookup above
            // still finds it.
            be.shutdown();
        }
        super.method_9536(state, level, pos, newState, moved);
    }
}
