/*
 * Defines the heater block, whose state carries a facing, a POWERED flag, a LIT flag and a COALS
 * count, and which owns a CoalHeaterBlockEntity that does the heating on server ticks. The block
 * re-reads its power on neighbour changes, opens the entity's menu on use, drops the entity's
 * contents when replaced by another block, and returns a signal level computed from that entity.
 * Outline shapes are built once from a north-facing model turned to each facing. While LIT, the
 * client shows two kinds of particle and an occasional sound above the heater.
 */
package com.example.hookah;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_10;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2758;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/** Redstone-powered heater that turns hookah coals into hot hookah coals. */
public class CoalHeaterBlock extends class_2237 {
	public static final class_2753 FACING = class_2741.field_12481;
	public static final class_2746 POWERED = class_2741.field_12484;
	public static final class_2746 LIT = class_2741.field_12548;
	/**
	 * Tracks the number of filled input slots, 0 to CoalHeaterBlockEntity.INPUTS.
	 */
	public static final class_2758 COALS = class_2758.method_11867("coals", 0, CoalHeaterBlockEntity.INPUTS);

	public CoalHeaterBlock(class_4970.class_2251 settings) {
		super(settings);
		// Default state is north-facing, unpowered, unlit and empty; method_9605 replaces facing
		// and POWERED at placement.
		method_9590(field_10647.method_11664()
				.method_11657(FACING, class_2350.field_11043)
				.method_11657(POWERED, false)
				.method_11657(LIT, false)
				.method_11657(COALS, 0));
	}

	private static final class_265 NORTH_SHAPE = class_259.method_17786(
			method_9541(3.6, 0.0, 2.6, 15.2, 2.7, 14.2),
			method_9541(4.2, 2.7, 3.2, 14.6, 13.4, 13.6),
			method_9541(0.0, 8.8, 7.4, 5.0, 12.4, 9.4));

	/**
	 * Filled once by the static block below for every direction in
	 * class_2350.class_2353.field_11062, and read by method_9530 using the state's FACING.
	 */
	private static final Map<class_2350, class_265> SHAPES = new EnumMap<>(class_2350.class);

	static {
		for (class_2350 d : class_2350.class_2353.field_11062) {
			SHAPES.put(d, rotate(NORTH_SHAPE, d));
		}
	}

	/** Turns a north-facing shape clockwise around the block centre until it faces {@code d}. */
	private static class_265 rotate(class_265 shape, class_2350 d) {
		// A one-element array lets the lambda passed to method_1089 replace the accumulated shape,
		// since a lambda cannot assign a local variable.
		class_265[] out = {class_259.method_1073()};
		// Any direction not listed, north included, gets zero turns and keeps the boxes unchanged.
		int turns = switch (d) {
			case field_11034 -> 1;
			case field_11035 -> 2;
			case field_11039 -> 3;
			default -> 0;
		};
		shape.method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> {
			double x1 = minX, z1 = minZ, x2 = maxX, z2 = maxZ;
			for (int i = 0; i < turns; ++i) {
				// One quarter-turn maps (x, z) to (1 - z, x); taking 1 - z2 as the new minimum
				// keeps min below max. Example: x 0.2 to 0.4, z 0.0 to 0.1 becomes x 0.9 to 1.0, z
				// 0.2 to 0.4.
				double nx1 = 1.0 - z2, nx2 = 1.0 - z1;
				z1 = x1;
				z2 = x2;
				x1 = nx1;
				x2 = nx2;
			}
			// Each turned box is joined to the union so far; the Y bounds are never changed.
			out[0] = class_259.method_1084(out[0], class_259.method_1081(x1, minY, z1, x2, maxY, z2));
		});
		return out[0];
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(FACING, POWERED, LIT, COALS);
	}

	@Nullable
	@Override
	public class_2680 method_9605(class_1750 ctx) {
		// Facing is the opposite of ctx.method_8042(), and POWERED is read from the world at the
		// placed position, so the block starts in step with its power without waiting for a
		// neighbour change.
		return method_9564()
				.method_11657(FACING, ctx.method_8042().method_10153())
				.method_11657(POWERED, ctx.method_8045().method_49803(ctx.method_8037()));
	}

	@Override
	public class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Override
	public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 ctx) {
		return SHAPES.get(state.method_11654(FACING));
	}

	@Override
	public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 ctx) {
		// This shape query always returns an empty shape, unlike method_9530, which returns the
		// turned outline.
		return class_259.method_1073();
	}

	@Override
	public boolean method_9516(class_2680 state, class_1922 world, class_2338 pos, class_10 type) {
		return true;
	}

	@Override
	public class_2680 method_9598(class_2680 state, class_2470 rotation) {
		return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
	}

	@Override
	public class_2680 method_9569(class_2680 state, class_2415 mirror) {
		return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
	}

	@Override
	public void method_9612(
			class_2680 state, class_1937 world, class_2338 pos, class_2248 block, class_2338 from, boolean moved) {
		// Only the server changes POWERED, and the state is rewritten only when the reading
		// differs, so repeated neighbour calls with unchanged power neither rewrite the state nor
		// play the sound.
		if (world.field_9236) return;
		boolean powered = world.method_49803(pos);
		if (powered != state.method_11654(POWERED)) {
			world.method_8652(pos, state.method_11657(POWERED, powered), 2);
			world.method_8396(null, pos, class_3417.field_14791, class_3419.field_15245, 0.3f,
					powered ? 1.2f : 0.9f);
		}
	}

	@Override
	public boolean method_9498(class_2680 state) {
		return true;
	}

	@Override
	public int method_9572(class_2680 state, class_1937 world, class_2338 pos) {
		return class_1703.method_7608(world.method_8321(pos));
	}

	@Override
	public class_1269 method_9534(
			class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		// The menu is opened only on the server and only for a class_3222 player; the entity
		// supplies the menu itself through createMenu.
		if (!world.field_9236 && world.method_8321(pos) instanceof CoalHeaterBlockEntity be
				&& player instanceof class_3222 sp) {
			sp.method_17355(be);
		}
		return class_1269.method_29236(world.field_9236);
	}

	@Override
	public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
		// Contents drop only when the block becomes a different block, so POWERED, LIT or COALS
		// changes keep the inventory; this runs before super so the entity can still be read.
		if (!state.method_27852(newState.method_26204())
				&& world.method_8321(pos) instanceof CoalHeaterBlockEntity be) {
			class_1264.method_5451(world, pos, be);
			world.method_8455(pos, this);
		}
		super.method_9536(state, world, pos, newState, moved);
	}

	@Nullable
	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new CoalHeaterBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends class_2586> class_5558<T> method_31645(
			class_1937 world, class_2680 state, class_2591<T> type) {
		// Clients get no ticker; on the server the entity's serverTick is wired in through
		// method_31618 for COAL_HEATER_BLOCK_ENTITY.
		return world.field_9236 ? null
				: method_31618(type, HookahMod.COAL_HEATER_BLOCK_ENTITY, CoalHeaterBlockEntity::serverTick);
	}

	@Override
	public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
		// Effects run only while LIT, which the entity turns on only during active heating.
		if (!state.method_11654(LIT)) return;
		class_2350 facing = state.method_11654(FACING);
		// particle origin relative to the block centre for a north-facing heater
		double cx = 0.08750000000000002, cz = 0.025000000000000022;
		// The origin is turned once per quarter-turn of the facing, each mapping (x, z) to (-z,
		// x), the same turn rotate applies to the shape; one turn moves (0.0875, 0.025) to
		// (-0.025, 0.0875).
		for (int i = 0; i < (facing == class_2350.field_11034 ? 1 : facing == class_2350.field_11035 ? 2 : facing == class_2350.field_11039 ? 3 : 0); ++i) {
			double x = cx, z = cz;
			cx = -z;
			cz = x;
		}
		// Each spawn point jitters by up to 0.2 on x and z around the turned origin, at a fixed
		// height of 0.86 above the block base.
		double px = pos.method_10263() + 0.5 + cx + (random.method_43058() - 0.5) * 0.4;
		double py = pos.method_10264() + 0.86;
		double pz = pos.method_10260() + 0.5 + cz + (random.method_43058() - 0.5) * 0.4;
		// Three independent rolls per call: the first particle appears 60% of the time, the second
		// 12%, and the sound 8%.
		if (random.method_43057() < 0.6f) {
			world.method_8406(class_2398.field_11251, px, py, pz, 0, 0.02, 0);
		}
		if (random.method_43057() < 0.12f) {
			world.method_8406(class_2398.field_27783, px, py, pz, 0, 0.01, 0);
		}
		if (random.method_43057() < 0.08f) {
			world.method_8486(px, py, pz, class_3417.field_17483, class_3419.field_15245,
					0.4f, 1.3f, false);
		}
	}
}
