// Stand-in for the game's net.neoforged.neoforge.event.level.PistonEvent: Pre is posted before a piston moves, with the blocks it would push and destroy.
package net.neoforged.neoforge.event.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PistonEvent extends BlockEvent {
	private final StructureHelper structureHelper;

	protected PistonEvent(Level level, BlockPos pos, BlockState state, StructureHelper structureHelper) {
		super(level, pos, state);
		this.structureHelper = structureHelper;
	}

	/**
	 * What the piston would move. (The game hands its PistonStructureResolver here; the stand-in has
	 * no such class in net.minecraft, so the event carries the two lists itself.)
	 */
	public StructureHelper getStructureHelper() {
		return structureHelper;
	}

	public record StructureHelper(List<BlockPos> toPush, List<BlockPos> toDestroy) {
		public List<BlockPos> getToPush() {
			return toPush;
		}

		public List<BlockPos> getToDestroy() {
			return toDestroy;
		}
	}

	public static class Pre extends PistonEvent implements ICancellableEvent {
		public Pre(Level level, BlockPos pos, BlockState state, StructureHelper structureHelper) {
			super(level, pos, state, structureHelper);
		}
	}
}
