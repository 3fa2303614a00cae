/*
 * Holds the settings of one tobacco tier added from outside the mod: its id, two colours, rarity,
 * an effects callback, a gauge icon with its gradient, and a hookah particle with its spawn
 * chance. Callers get a Builder from builder(id, rgb), chain any optional setters, then call
 * build(), which copies every builder field into the final fields in one step.
 */
package com.example.hookah;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.class_1814;
import net.minecraft.class_2394;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * A third-party tobacco tier, created through {@link #builder}.
 */
public final class AddonTobacco {
	public final class_2960 id;
	public final int rgb;
	public final int rgb2;
	public final class_1814 rarity;
	/**
	 * Package-private, unlike the colour and gauge fields; the builder defaults it to a callback
	 * that does nothing.
	 */
	final BiConsumer<class_3222, TobaccoType> effects;
	public final class_2960 gaugeIcon;
	/**
	 * The varargs array is stored as passed, so a caller holding an explicit array shares it with
	 * the builder and the built tier.
	 */
	public final int[] gaugeGradient;
	/**
	 * Stays null, with a chance of 0, when hookahParticle() is never called on the builder.
	 */
	final Supplier<? extends class_2394> hookahParticle;
	final float hookahParticleChance;

	private AddonTobacco(Builder b) {
		this.id = b.id;
		this.rgb = b.rgb;
		this.rgb2 = b.rgb2;
		this.rarity = b.rarity;
		this.effects = b.effects;
		this.gaugeIcon = b.gaugeIcon;
		this.gaugeGradient = b.gaugeGradient;
		this.hookahParticle = b.hookahParticle;
		this.hookahParticleChance = b.hookahParticleChance;
	}

	public static Builder builder(class_2960 id, int rgb) {
		return new Builder(id, rgb);
	}

	public static final class Builder {
		private final class_2960 id;
		private final int rgb;
		private int rgb2 = 0xFFFFFFFF;
		private class_1814 rarity = class_1814.field_8906;
		private BiConsumer<class_3222, TobaccoType> effects = (p, t) -> { };
		/**
		 * gaugeIcon and gaugeGradient stay null unless gauge() is called.
		 */
		private class_2960 gaugeIcon;
		private int[] gaugeGradient;
		private Supplier<? extends class_2394> hookahParticle;
		private float hookahParticleChance;

		private Builder(class_2960 id, int rgb) {
			this.id = id;
			this.rgb = rgb;
		}

		public Builder secondColor(int rgb2) { this.rgb2 = rgb2; return this; }
		public Builder rarity(class_1814 rarity) { this.rarity = rarity; return this; }
		public Builder effects(BiConsumer<class_3222, TobaccoType> effects) { this.effects = effects; return this; }

		/** Gauge icon and the colour gradient used with it. */
		public Builder gauge(class_2960 icon, int... gradient) {
			this.gaugeIcon = icon;
			this.gaugeGradient = gradient;
			return this;
		}

		/** Particle shown for this tier at the hookah, with its spawn chance. */
		public Builder hookahParticle(Supplier<? extends class_2394> particle, float chance) {
			this.hookahParticle = particle;
			this.hookahParticleChance = chance;
			return this;
		}

		/**
		 * Each call makes a new tier from the builder's current values, so one builder can produce
		 * several tiers.
		 */
		public AddonTobacco build() { return new AddonTobacco(this); }
	}
}
