// Stand-in for the game's Items.
package net.minecraft.world.item;

public class Items {
	public static final Item IRON_HELMET = new Item(165), IRON_CHESTPLATE = new Item(240), IRON_LEGGINGS = new Item(225),
			IRON_BOOTS = new Item(195), IRON_SWORD = new Item(250), IRON_AXE = new AxeItem(250), BOW = new BowItem(384),
			CROSSBOW = new CrossbowItem(465), SHIELD = new Item(336), TOTEM_OF_UNDYING = new Item(0), ARROW = new Item(0),
			SPECTRAL_ARROW = new Item(0), FIREWORK_ROCKET = new Item(0), GOLDEN_APPLE = new Item(0),
			ENCHANTED_GOLDEN_APPLE = new Item(0);
}
