// Stand-in for the game's Projectile.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
	/**
	 * Owner is fixed here; the game's Projectile can change it with setOwner.
	 */
	private final Entity owner;

	public Projectile(Level level, @Nullable Entity owner) {
		super(level);
		this.owner = owner;
	}

	@Nullable
	public Entity getOwner() {
		return owner;
	}
}
