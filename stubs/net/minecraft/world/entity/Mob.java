// Stand-in for the game's Mob: a target, target goals and equipment drop chances.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
	public final GoalSelector targetSelector = new GoalSelector();
	private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
	private LivingEntity target;

	public Mob(Level level) {
		super(level);
	}

	@Nullable
	public LivingEntity getTarget() {
		return target;
	}

	/**
	 * Sets the target directly, posting no target-change event, unlike NeoForge's Mob.
	 */
	public void setTarget(@Nullable LivingEntity target) {
		this.target = target;
	}

	public void setDropChance(EquipmentSlot slot, float chance) {
		dropChances.put(slot, chance);
	}

	public float getEquipmentDropChance(EquipmentSlot slot) {
		return dropChances.getOrDefault(slot, 0.085f);
	}
}
