// Stand-in for the game's FireworkRocketEntity.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Projectile {
	private final ItemStack item;
	private final boolean shotAtAngle;

	public FireworkRocketEntity(Level level, ItemStack item, @Nullable Entity shooter, boolean shotAtAngle) {
		super(level, shooter);
		this.item = item.copy();
		this.shotAtAngle = shotAtAngle;
	}

	public ItemStack getItem() {
		return item;
	}

	public boolean isShotAtAngle() {
		return shotAtAngle;
	}
}
