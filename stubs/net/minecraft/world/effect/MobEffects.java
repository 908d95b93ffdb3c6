// Stand-in for the game's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
	public static final Holder<MobEffect> MOVEMENT_SPEED = of("speed"), MOVEMENT_SLOWDOWN = of("slowness"), DIG_SPEED = of("haste"),
			DAMAGE_BOOST = of("strength"), DAMAGE_RESISTANCE = of("resistance"), WATER_BREATHING = of("water_breathing"),
			DOLPHINS_GRACE = of("dolphins_grace"), CONFUSION = of("nausea"), WITHER = of("wither"), HUNGER = of("hunger"),
			GLOWING = of("glowing"), INVISIBILITY = of("invisibility"), REGENERATION = of("regeneration"),
			ABSORPTION = of("absorption"), FIRE_RESISTANCE = of("fire_resistance"), LEVITATION = of("levitation");

	/**
	 * Each effect is a bare MobEffect, lacking the game's category and color.
	 */
	private static Holder<MobEffect> of(String name) {
		return new Holder<>("minecraft:" + name, new MobEffect());
	}
}
