// Stand-in for the game's BowItem.
package net.minecraft.world.item;

public class BowItem extends Item {
	public BowItem(int maxDamage) {
		super(maxDamage);
	}
}
