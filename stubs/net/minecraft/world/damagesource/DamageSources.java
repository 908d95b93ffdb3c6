// Stand-in for the game's DamageSources.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	public DamageSource indirectMagic(Entity source, @Nullable Entity causing) {
		return new DamageSource("indirectMagic", source, causing);
	}

	public DamageSource mobAttack(LivingEntity mob) {
		return new DamageSource("mob", mob, mob);
	}

	public DamageSource playerAttack(Player player) {
		return new DamageSource("player", player, player);
	}
}
