// Stand-in for the game's Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
	public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = of("entity_interaction_range", 3.0),
			BLOCK_INTERACTION_RANGE = of("block_interaction_range", 4.5), ATTACK_SPEED = of("attack_speed", 4.0),
			KNOCKBACK_RESISTANCE = of("knockback_resistance", 0.0);

	/**
	 * These have no bounds here; the game's attributes clamp values to a range.
	 */
	private static Holder<Attribute> of(String name, double defaultValue) {
		return new Holder<>("minecraft:" + name, new Attribute(defaultValue));
	}
}
