// Stand-in for the game's Block: a kind of block whose boolean properties start false.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class Block {
	private final BlockState defaultState;

	public Block(BooleanProperty... properties) {
		Map<BooleanProperty, Boolean> values = new HashMap<>();
		for (BooleanProperty property : properties)
			values.put(property, false);
		defaultState = new BlockState(this, values);
	}

	public BlockState defaultBlockState() {
		return defaultState;
	}
}
