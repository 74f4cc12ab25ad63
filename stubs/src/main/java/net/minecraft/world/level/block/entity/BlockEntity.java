// Stand-in for the game's net.minecraft.world.level.block.entity.BlockEntity: data kept at one block.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
	protected final BlockPos worldPosition;
	private BlockState blockState;
	protected Level level;
	private int changes;

	protected BlockEntity(BlockPos pos, BlockState blockState) {
		this.worldPosition = pos;
		this.blockState = blockState;
	}

	/** Makes the block entity of the state's block at pos; null when that block keeps none. */
	public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag, RegistryAccess registries) {
		// Ignores tag; the game also loads the entity's saved data from it.
		if (!(state.getBlock() instanceof EntityBlock entityBlock)) {
			return null;
		}
		return entityBlock.newBlockEntity(pos, state);
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public BlockPos getBlockPos() {
		return worldPosition;
	}

	public BlockState getBlockState() {
		return blockState;
	}

	public void setBlockState(BlockState blockState) {
		this.blockState = blockState;
	}

	public void setChanged() {
		changes++;
	}
}
