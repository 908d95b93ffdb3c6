// Stand-in for the game's ThrownEnderpearl.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ThrownEnderpearl extends Projectile {
	public ThrownEnderpearl(Level level, @Nullable Entity owner) {
		super(level, owner);
	}
}
