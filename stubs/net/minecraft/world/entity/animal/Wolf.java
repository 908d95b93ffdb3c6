// Stand-in for the game's Wolf: a pet that a player tames.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Wolf extends Mob implements OwnableEntity {
	private Player owner;

	public Wolf(Level level) {
		super(level);
	}

	public void tame(Player player) {
		owner = player;
	}

	@Override
	public LivingEntity getOwner() {
		return owner;
	}
}
