// Stand-in for the game's Item: a kind of item and how much damage it takes before it breaks (0: none).
package net.minecraft.world.item;

public class Item {
	private final int maxDamage;

	public Item(int maxDamage) {
		this.maxDamage = maxDamage;
	}

	public int getMaxDamage() {
		return maxDamage;
	}
}
