// Stand-in for the game's CrossbowItem.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
	public CrossbowItem(int maxDamage) {
		super(maxDamage);
	}
}
