// Stand-in for the game's net.minecraft.world.level.block.entity.FurnaceBlockEntity: 3 item slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The game's furnace also tracks fuel and cooking; this holds only slots.
 */
public class FurnaceBlockEntity extends BaseContainerBlockEntity {
	public FurnaceBlockEntity(BlockPos pos, BlockState blockState) {
		super(pos, blockState, 3);
	}
}
