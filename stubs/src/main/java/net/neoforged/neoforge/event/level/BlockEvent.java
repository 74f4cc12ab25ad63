// Stand-in for the game's net.neoforged.neoforge.event.level.BlockEvent: the level, position and state of a block change.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
	private final Level level;
	private final BlockPos pos;
	private final BlockState state;

	protected BlockEvent(Level level, BlockPos pos, BlockState state) {
		this.level = level;
		this.pos = pos;
		this.state = state;
	}

	public Level getLevel() {
		return level;
	}

	public BlockPos getPos() {
		return pos;
	}

	public BlockState getState() {
		return state;
	}

	/** Posted when an entity places a block; the state is the placed block. */
	public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
		private final Entity entity;

		public EntityPlaceEvent(Level level, BlockPos pos, BlockState placedBlock, Entity entity) {
			super(level, pos, placedBlock);
			this.entity = entity;
		}

		public Entity getEntity() {
			return entity;
		}

		public BlockState getPlacedBlock() {
			return getState();
		}
	}

	/** Posted when a fluid flowing from pos places a block at liquidPos. */
	public static class FluidPlaceBlockEvent extends BlockEvent implements ICancellableEvent {
		/**
		 * The placed state is fixed here, while NeoForge's event lets listeners replace it with
		 * setNewState.
		 */
		private final BlockPos liquidPos;

		public FluidPlaceBlockEvent(Level level, BlockPos pos, BlockPos liquidPos, BlockState state) {
			super(level, pos, state);
			this.liquidPos = liquidPos;
		}

		public BlockPos getLiquidPos() {
			return liquidPos;
		}
	}
}
