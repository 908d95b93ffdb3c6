// Stand-in for the game's MinecartTNT.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class MinecartTNT extends Entity {
	private int fuse = -1;

	public MinecartTNT(Level level) {
		super(level);
	}

	public void primeFuse() {
		fuse = 80;
	}

	public boolean isPrimed() {
		return fuse > -1;
	}
}
