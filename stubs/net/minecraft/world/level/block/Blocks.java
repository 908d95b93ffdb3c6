// Stand-in for the game's Blocks.
package net.minecraft.world.level.block;

/**
 * AIR, WATER and TNT are plain Blocks with no properties here, unlike the game's own block
 * classes.
 */
public class Blocks {
	public static final Block AIR = new Block(), STONE = new Block(), WATER = new Block(), TNT = new Block(),
			REDSTONE_LAMP = new RedstoneLampBlock(), COPPER_BULB = new CopperBulbBlock(), OAK_DOOR = new DoorBlock(),
			OAK_TRAPDOOR = new TrapDoorBlock(), DISPENSER = new DispenserBlock(), POWERED_RAIL = new PoweredRailBlock();
}
