// Stand-in for the game's net.minecraft.world.level.block.LightBlock: an invisible block giving off its LEVEL of light.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LightBlock extends Block {
	public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL;

	public LightBlock(Properties properties) {
		super(properties.lightLevel(state -> state.getValue(LEVEL)));
		addProperty(LEVEL, 15);
	}
}
