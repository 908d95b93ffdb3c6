// Stand-in for the game's DispenserBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Only TRIGGERED is defined here, while the game's dispenser also has FACING.
 */
public class DispenserBlock extends Block {
	public DispenserBlock() {
		super(BlockStateProperties.TRIGGERED);
	}
}
