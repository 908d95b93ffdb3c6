// Stand-in for the game's ThrownTrident.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
	public ThrownTrident(Level level, @Nullable Entity owner) {
		super(level, owner);
	}
}
