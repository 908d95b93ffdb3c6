// Stand-in for the game's PoweredRailBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Only POWERED is defined here, while the game's powered rail also has shape and waterlogged
 * properties.
 */
public class PoweredRailBlock extends Block {
	public PoweredRailBlock() {
		super(BlockStateProperties.POWERED);
	}
}
