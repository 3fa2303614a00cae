/*
 * Lays out the heater screen as four coal slots, the output slot, 27 main inventory slots and 9
 * hotbar slots, in that index order, which method_7601 relies on. The two-argument constructor
 * uses an empty five-slot container and a three-value data holder; the block entity passes its own
 * inventory and data. The accessors turn the tracked values into a heat fraction, the remaining
 * ticks and a power flag.
 */
package com.example.hookah;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

/** Four coal input slots, one output slot and the player inventory. */
public class CoalHeaterMenu extends class_1703 {
	public static final int[][] INPUT_POS = {
			{35, 36}, {53, 36}, {35, 54}, {53, 54}
	};
	public static final int OUT_X = 112;
	public static final int OUT_Y = 45;
	public static final int INV_Y = 112;

	private final class_1263 container;
	private final class_3913 data;

	public CoalHeaterMenu(int id, class_1661 playerInv) {
		this(id, playerInv, new class_1277(CoalHeaterBlockEntity.INPUTS + 1),
				new class_3919(3));
	}

	public CoalHeaterMenu(int id, class_1661 playerInv, class_1263 container, class_3913 data) {
		super(HookahMod.COAL_HEATER_MENU, id);
		// Sized against INPUTS + 1 and 3, the same counts the block entity's inventory and data
		// use.
		method_17359(container, CoalHeaterBlockEntity.INPUTS + 1);
		method_17361(data, 3);
		this.container = container;
		this.data = data;
		container.method_5435(playerInv.field_7546);

		for (int i = 0; i < CoalHeaterBlockEntity.INPUTS; ++i) {
			method_7621(new CoalSlot(container, i, INPUT_POS[i][0], INPUT_POS[i][1]));
		}
		method_7621(new OutputSlot(container, CoalHeaterBlockEntity.SLOT_OUT, OUT_X, OUT_Y));

		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 9; ++col) {
				// Player indices 9 to 35 are the three main rows, 18 pixels apart; indices 0 to 8
				// form the hotbar 58 pixels below INV_Y.
				method_7621(new class_1735(playerInv, col + row * 9 + 9, 8 + col * 18, INV_Y + row * 18));
			}
		}
		for (int col = 0; col < 9; ++col) {
			method_7621(new class_1735(playerInv, col, 8 + col * 18, INV_Y + 58));
		}
		method_17360(data);
	}

	public float heatFraction() {
		int max = data.method_17390(1);
		// Example: progress 600 of 1200 gives 0.5; a zero max returns 0 instead of dividing, and
		// the result is capped at 1.
		return max <= 0 ? 0f : Math.min(1f, (float) data.method_17390(0) / max);
	}

	public int ticksLeft() {
		return Math.max(0, data.method_17390(1) - data.method_17390(0));
	}

	public boolean powered() {
		return data.method_17390(2) != 0;
	}

	public int coals() {
		int n = 0;
		for (int i = 0; i < CoalHeaterBlockEntity.INPUTS; ++i) {
			// Counts filled slots 0 to 3 of this menu, not the block state's COALS.
			if (field_7761.get(i).method_7681()) ++n;
		}
		return n;
	}

	@Override
	public boolean method_7597(class_1657 player) {
		return container.method_5443(player);
	}

	@Override
	public void method_7595(class_1657 player) {
		super.method_7595(player);
		container.method_5432(player);
	}

	@Override
	public class_1799 method_7601(class_1657 player, int index) {
		class_1735 slot = field_7761.get(index);
		if (!slot.method_7681()) return class_1799.field_8037;
		class_1799 stack = slot.method_7677();
		class_1799 copy = stack.method_7972();
		// Menu slots 0 to 4 belong to the heater, the rest up to playerEnd to the player, and the
		// last 9 are the hotbar.
		int own = CoalHeaterBlockEntity.INPUTS + 1;
		int playerEnd = field_7761.size();

		if (index < own) {
			// Heater slots move into the player's slots, with the last argument true.
			if (!method_7616(stack, own, playerEnd, true)) return class_1799.field_8037;
		} else if (CoalHeaterBlockEntity.isCoal(stack)) {
			boolean moved = false;
			// Coal goes one item into each empty input until the inputs fill or the stack runs
			// out; a stack of 10 with two empty inputs leaves 8.
			for (int i = 0; i < CoalHeaterBlockEntity.INPUTS && !stack.method_7960(); ++i) {
				class_1735 s = field_7761.get(i);
				if (!s.method_7681()) {
					s.method_48931(stack.method_7971(1));
					moved = true;
				}
			}
			if (!moved) return class_1799.field_8037;
		} else {
			// Other player items move between the main rows and the hotbar.
			int hotbarStart = playerEnd - 9;
			if (index < hotbarStart) {
				if (!method_7616(stack, hotbarStart, playerEnd, false)) return class_1799.field_8037;
			} else if (!method_7616(stack, own, hotbarStart, false)) {
				return class_1799.field_8037;
			}
		}

		if (stack.method_7960()) {
			slot.method_48931(class_1799.field_8037);
		} else {
			slot.method_7668();
		}
		// Returning empty when no item moved ends the transfer; otherwise the copy taken before
		// moving is returned.
		if (stack.method_7947() == copy.method_7947()) return class_1799.field_8037;
		slot.method_7667(player, stack);
		return copy;
	}

	private static class CoalSlot extends class_1735 {
		CoalSlot(class_1263 inv, int index, int x, int y) {
			super(inv, index, x, y);
		}

		@Override
		public boolean method_7680(class_1799 stack) {
			return CoalHeaterBlockEntity.isCoal(stack);
		}

		@Override
		public int method_7675() {
			// Caps each coal slot at one item, matching the block entity's one-item inputs.
			return 1;
		}
	}

	private static class OutputSlot extends class_1735 {
		OutputSlot(class_1263 inv, int index, int x, int y) {
			super(inv, index, x, y);
		}

		@Override
		public boolean method_7680(class_1799 stack) {
			// Nothing can be placed into the output; items only leave it.
			return false;
		}
	}
}
