// Stand-in for the game's DoorBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class DoorBlock extends Block {
	public DoorBlock() {
		super(BlockStateProperties.OPEN);
	}
}
