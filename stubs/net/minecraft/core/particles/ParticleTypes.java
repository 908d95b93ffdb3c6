// Stand-in for the game's ParticleTypes.
package net.minecraft.core.particles;

public class ParticleTypes {
	/**
	 * Each is only a named record; in the game, ParticleOptions is an interface and these are
	 * registered particle types.
	 */
	public static final ParticleOptions LARGE_SMOKE = new ParticleOptions("large_smoke"),
			CAMPFIRE_COSY_SMOKE = new ParticleOptions("campfire_cosy_smoke"), SCULK_SOUL = new ParticleOptions("sculk_soul"),
			SPLASH = new ParticleOptions("splash"), BUBBLE = new ParticleOptions("bubble"),
			HAPPY_VILLAGER = new ParticleOptions("happy_villager"), FLAME = new ParticleOptions("flame"),
			ELECTRIC_SPARK = new ParticleOptions("electric_spark"), ENCHANT = new ParticleOptions("enchant"),
			PORTAL = new ParticleOptions("portal"), END_ROD = new ParticleOptions("end_rod"), CLOUD = new ParticleOptions("cloud"),
			CRIT = new ParticleOptions("crit"), ENCHANTED_HIT = new ParticleOptions("enchanted_hit"),
			FLASH = new ParticleOptions("flash"), SCRAPE = new ParticleOptions("scrape"), SOUL = new ParticleOptions("soul"),
			WHITE_ASH = new ParticleOptions("white_ash"), ITEM_SLIME = new ParticleOptions("item_slime"),
			EXPLOSION = new ParticleOptions("explosion"), ASH = new ParticleOptions("ash"),
			SOUL_FIRE_FLAME = new ParticleOptions("soul_fire_flame"), GLOW = new ParticleOptions("glow");
}
