// Stand-in for the game's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
	/**
	 * Each sound event here holds only a plain string name, unlike the game, whose SoundEvent
	 * names a ResourceLocation.
	 */
	public static final SoundEvent PLAYER_SPLASH = new SoundEvent("player.splash"),
			ENDERMAN_TELEPORT = new SoundEvent("enderman.teleport"), ENCHANTMENT_TABLE_USE = new SoundEvent("enchantment_table.use"),
			AMETHYST_BLOCK_RESONATE = new SoundEvent("amethyst_block.resonate"), ANVIL_LAND = new SoundEvent("anvil.land"),
			PLAYER_ATTACK_CRIT = new SoundEvent("player.attack.crit"), AMETHYST_CLUSTER_BREAK = new SoundEvent("amethyst_cluster.break"),
			GLASS_BREAK = new SoundEvent("glass.break"), AMETHYST_BLOCK_CHIME = new SoundEvent("amethyst_block.chime"),
			COPPER_HIT = new SoundEvent("copper.hit"), WITHER_HURT = new SoundEvent("wither.hurt"), HUSK_HURT = new SoundEvent("husk.hurt"),
			LODESTONE_COMPASS_LOCK = new SoundEvent("lodestone_compass.lock"), TRIDENT_RIPTIDE_1 = new SoundEvent("trident.riptide_1"),
			SLIME_BLOCK_HIT = new SoundEvent("slime_block.hit"), SHIELD_BLOCK = new SoundEvent("shield.block"),
			TRIDENT_HIT = new SoundEvent("trident.hit"), FIRE_EXTINGUISH = new SoundEvent("fire.extinguish"),
			NETHERITE_BLOCK_BREAK = new SoundEvent("netherite_block.break"), SHULKER_BULLET_HIT = new SoundEvent("shulker_bullet.hit"),
			SHIELD_BREAK = new SoundEvent("shield.break"), VEX_CHARGE = new SoundEvent("vex.charge"),
			EXPERIENCE_ORB_PICKUP = new SoundEvent("experience_orb.pickup"), BEACON_POWER_SELECT = new SoundEvent("beacon.power_select"),
			TNT_PRIMED = new SoundEvent("tnt.primed"), COMPARATOR_CLICK = new SoundEvent("comparator.click");
	public static final Holder<SoundEvent> NOTE_BLOCK_CHIME = new Holder<>("minecraft:block.note_block.chime", new SoundEvent("note_block.chime"));
}
