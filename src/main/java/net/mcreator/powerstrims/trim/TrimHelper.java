/*
 * Reads the armor-trim pattern or material that a living entity wears on all four armor slots, and
 * supplies the small server helpers that the combat code uses with it: cooldowns stored as
 * game-time expiries in persistent data, sounds, and particle bursts.
 */
package net.mcreator.powerstrims.trim;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.trim.ArmorTrim;

/** Shared helpers for reading a player's worn armor trim set. */
public final class TrimHelper {

	private TrimHelper() {
	}

	public record TrimSet(String pattern, String material) {
		/** True if every equipped piece shares the given pattern OR material id. */
		public boolean has(String id) {
			// A field whose value differs across the pieces holds an empty string, so a match
			// comes from whichever of pattern or material is shared.
			return pattern.equals(id) || material.equals(id);
		}
	}

	private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

	/**
	 * Builds an id in this mod's powerstrims namespace.
	 */
	public static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("powerstrims", path);
	}

	/** "powerstrims:coast" -> "coast"; "minecraft:emerald" -> "emerald". */
	private static String name(Holder<?> holder) {
		String full = holder.getRegisteredName();
		int i = full.indexOf(':');
		// A name without a colon is returned whole.
		return i >= 0 ? full.substring(i + 1) : full;
	}

	/**
	 * Returns the trim set if all four armor pieces are trimmed and share a
	 * pattern or a material, otherwise null.
	 */
	@Nullable
	public static TrimSet get(LivingEntity entity) {
		String pattern = null;
		String material = null;
		boolean samePattern = true;
		boolean sameMaterial = true;
		// The first trimmed piece seeds both values, and later pieces can only clear the
		// same-flags; four coast-pattern pieces with mixed materials give TrimSet("coast", "").
		for (EquipmentSlot slot : ARMOR) {
			ItemStack stack = entity.getItemBySlot(slot);
			ArmorTrim trim = stack.get(DataComponents.TRIM);
			if (trim == null)
				return null; // a single untrimmed piece disqualifies
			String p = name(trim.pattern());
			String m = name(trim.material());
			if (pattern == null) {
				pattern = p;
				material = m;
			} else {
				if (!pattern.equals(p))
					samePattern = false;
				if (!material.equals(m))
					sameMaterial = false;
			}
		}
		if (!samePattern && !sameMaterial)
			return null;
		return new TrimSet(samePattern ? pattern : "", sameMaterial ? material : "");
	}

	/**
	 * Rebuilds the set on each call by reading all four slots again.
	 */
	public static boolean has(LivingEntity entity, String id) {
		TrimSet set = get(entity);
		return set != null && set.has(id);
	}

	/** Cooldown check using the level game time. */
	public static boolean ready(Entity entity, String key) {
		// A missing key reads as 0, so an ability that was never used is ready; with a stored
		// expiry of 1300, the entity is ready from game time 1300 on.
		return entity.level().getGameTime() >= entity.getPersistentData().getLong("ps_cd_" + key);
	}

	public static void setCooldown(Entity entity, String key, int ticks) {
		// Overwrites any earlier expiry with the current game time plus ticks.
		entity.getPersistentData().putLong("ps_cd_" + key, entity.level().getGameTime() + ticks);
	}

	public static void sound(Entity at, SoundEvent sound, float volume, float pitch) {
		// A null player excludes no listener, so everyone nearby hears the sound in the PLAYERS
		// category at the entity's feet.
		at.level().playSound(null, at.getX(), at.getY(), at.getZ(), sound, SoundSource.PLAYERS, volume, pitch);
	}

	public static void sound(Entity at, Holder<SoundEvent> sound, float volume, float pitch) {
		at.level().playSound(null, at.getX(), at.getY(), at.getZ(), sound, SoundSource.PLAYERS, volume, pitch);
	}

	public static void particles(Entity at, ParticleOptions type, int count, double spread, double speed) {
		// Only a server level can broadcast, so on a client level the call does nothing; the burst
		// is centred at half the entity's height and spreads equally on all three axes.
		if (at.level() instanceof ServerLevel sl) {
			sl.sendParticles(type, at.getX(), at.getY() + at.getBbHeight() * 0.5, at.getZ(),
					count, spread, spread, spread, speed);
		}
	}
}
