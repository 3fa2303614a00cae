/*
 * Keeps four one-item coal inputs and one output slot, and heats them as a batch on server ticks.
 * While the state is POWERED, at least one input is filled and the output can take that many,
 * progress climbs to HEAT_TICKS; then every input is cleared and the same number of
 * HOT_HOOKAH_COAL is added to the output. After each tick and inventory change, LIT and COALS are
 * written back into the block state, which drives the block's particles. The menu reads progress,
 * HEAT_TICKS and POWERED through a three-value data object; the bottom face extracts output while
 * every other face feeds the inputs.
 */
package com.example.hookah;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3908;
import net.minecraft.class_3913;

import org.jetbrains.annotations.Nullable;

public class CoalHeaterBlockEntity extends class_2586 implements class_1278, class_3908 {
	public static final int INPUTS = 4;
	public static final int SLOT_OUT = 4;
	/**
	 * 1200 ticks per batch, however many coals the batch holds.
	 */
	public static final int HEAT_TICKS = 20 * 60;

	private static final int[] INPUT_SLOTS = {0, 1, 2, 3};
	private static final int[] OUTPUT_SLOTS = {SLOT_OUT};

	/**
	 * Slots 0 to 3 are inputs and slot 4 is SLOT_OUT, so SLOT_OUT must equal INPUTS for this
	 * layout to hold.
	 */
	private final class_2371<class_1799> items = class_2371.method_10213(INPUTS + 1, class_1799.field_8037);
	private int progress;

	/**
	 * Index 0 is progress, 1 is HEAT_TICKS, and any other index reads POWERED from the current
	 * state as 1 or 0; only progress can be set.
	 */
	private final class_3913 data = new class_3913() {
		@Override
		public int method_17390(int index) {
			return switch (index) {
				case 0 -> progress;
				case 1 -> HEAT_TICKS;
				default -> method_11010().method_11654(CoalHeaterBlock.POWERED) ? 1 : 0;
			};
		}

		@Override
		public void method_17391(int index, int value) {
			if (index == 0) progress = value;
		}

		@Override
		public int method_17389() {
			return 3;
		}
	};

	public CoalHeaterBlockEntity(class_2338 pos, class_2680 state) {
		super(HookahMod.COAL_HEATER_BLOCK_ENTITY, pos, state);
	}

	public static boolean isCoal(class_1799 stack) {
		return stack.method_31574(HookahMod.HOOKAH_COAL);
	}

	public int coals() {
		int n = 0;
		for (int i = 0; i < INPUTS; ++i) {
			if (!items.get(i).method_7960()) ++n;
		}
		return n;
	}

	/**
	 * Room for hot coals: a full stack's worth when empty, the remaining room when it already
	 * holds hot coals, and 0 when it holds anything else, which stops heating.
	 */
	private int outputSpace() {
		class_1799 out = items.get(SLOT_OUT);
		if (out.method_7960()) return HookahMod.HOT_HOOKAH_COAL.method_7882();
		if (out.method_31574(HookahMod.HOT_HOOKAH_COAL)) return out.method_7914() - out.method_7947();
		return 0;
	}

	public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, CoalHeaterBlockEntity be) {
		be.tick(world, pos, state);
	}

	private void tick(class_1937 world, class_2338 pos, class_2680 state) {
		int coals = coals();
		// Batches are all-or-nothing: with 3 coals in and an output with room for only 2 more,
		// heating waits rather than overflowing.
		boolean heating = state.method_11654(CoalHeaterBlock.POWERED) && coals > 0 && outputSpace() >= coals;
		if (heating) {
			// Progress is kept when power drops, the output fills or coals are added mid-batch, so
			// heating resumes where it stopped.
			if (++progress >= HEAT_TICKS) {
				progress = 0;
				for (int i = 0; i < INPUTS; ++i) items.set(i, class_1799.field_8037);
				class_1799 out = items.get(SLOT_OUT);
				if (out.method_7960()) {
					items.set(SLOT_OUT, new class_1799(HookahMod.HOT_HOOKAH_COAL, coals));
				} else {
					out.method_7933(coals);
				}
				world.method_8396(null, pos, class_3417.field_15013, class_3419.field_15245,
						0.35f, 1.6f);
				method_5431();
				// Zeroing these makes updateState show an unlit, empty heater at once.
				coals = 0;
				heating = false;
			} else {
				world.method_8524(pos);
			}
		} else if (coals == 0 && progress != 0) {
			progress = 0;
			world.method_8524(pos);
		}

		updateState(state, heating, coals);
	}

	private void updateState(class_2680 state, boolean lit, int coals) {
		// Skipped while no world is attached; the state is written only when LIT or COALS actually
		// differ, not on every tick.
		if (field_11863 == null) return;
		if (state.method_11654(CoalHeaterBlock.LIT) != lit || state.method_11654(CoalHeaterBlock.COALS) != coals) {
			field_11863.method_8652(field_11867,
					state.method_11657(CoalHeaterBlock.LIT, lit).method_11657(CoalHeaterBlock.COALS, coals),
					2);
		}
	}

	@Override
	public void method_5431() {
		super.method_5431();
		// Runs only on the server and only while the block here is still COAL_HEATER; LIT is kept
		// or turned off when the coals reach zero, but never turned on here.
		if (field_11863 != null && !field_11863.field_9236) {
			class_2680 st = field_11863.method_8320(field_11867);
			if (st.method_27852(HookahMod.COAL_HEATER)) {
				int coals = coals();
				updateState(st, st.method_11654(CoalHeaterBlock.LIT) && coals > 0, coals);
			}
		}
	}

	@Override
	public void method_11014(class_2487 nbt) {
		super.method_11014(nbt);
		items.clear();
		class_1262.method_5429(nbt, items);
		progress = nbt.method_10550("Progress");
	}

	@Override
	protected void method_11007(class_2487 nbt) {
		super.method_11007(nbt);
		class_1262.method_5427(nbt, items, true);
		nbt.method_10569("Progress", progress);
	}

	// ==== Inventory ====

	@Override
	public int method_5439() {
		return items.size();
	}

	@Override
	public boolean method_5442() {
		for (class_1799 s : items) {
			if (!s.method_7960()) return false;
		}
		return true;
	}

	@Override
	public class_1799 method_5438(int slot) {
		return items.get(slot);
	}

	@Override
	public class_1799 method_5434(int slot, int amount) {
		class_1799 out = class_1262.method_5430(items, slot, amount);
		if (!out.method_7960()) method_5431();
		return out;
	}

	@Override
	public class_1799 method_5441(int slot) {
		return class_1262.method_5428(items, slot);
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		// Inputs hold one item at most: the passed stack itself is cut to 1 before it is stored.
		if (slot < INPUTS && stack.method_7947() > 1) stack.method_7939(1);
		items.set(slot, stack);
		if (stack.method_7947() > method_5444()) {
			stack.method_7939(method_5444());
		}
		method_5431();
	}

	@Override
	public boolean method_5437(int slot, class_1799 stack) {
		// Accepts only coal, and only into an empty input, which together with method_5447 keeps
		// each input at one item.
		return slot < INPUTS && isCoal(stack) && items.get(slot).method_7960();
	}

	@Override
	public int[] method_5494(class_2350 side) {
		// the bottom side takes the output, every other side feeds the inputs
		return side == class_2350.field_11033 ? OUTPUT_SLOTS : INPUT_SLOTS;
	}

	@Override
	public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
		return method_5437(slot, stack);
	}

	@Override
	public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
		// Only the output slot can be extracted, and method_5494 offers it only from below.
		return slot == SLOT_OUT;
	}

	@Override
	public boolean method_5443(class_1657 player) {
		return class_1263.method_49105(this, player);
	}

	@Override
	public void method_5448() {
		items.clear();
	}

	@Override
	public class_2561 method_5476() {
		return method_11010().method_26204().method_9518();
	}

	@Override
	public class_1703 createMenu(int syncId, class_1661 playerInv, class_1657 player) {
		return new CoalHeaterMenu(syncId, playerInv, this, data);
	}
}
