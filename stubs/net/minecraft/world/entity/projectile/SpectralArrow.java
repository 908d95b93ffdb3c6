// Stand-in for the game's SpectralArrow.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class SpectralArrow extends AbstractArrow {
	public SpectralArrow(Level level, @Nullable Entity owner) {
		super(level, owner);
	}
}
