// Stand-in for the game's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
	public static final BooleanProperty LIT = new BooleanProperty("lit"), OPEN = new BooleanProperty("open"),
			TRIGGERED = new BooleanProperty("triggered"), POWERED = new BooleanProperty("powered");
}
