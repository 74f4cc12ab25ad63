// Stand-in for the game's net.minecraft.world.level.levelgen.Heightmap: which blocks count as a column's top.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
	private Heightmap() {
	}

	public enum Types {
		/**
		 * Fluids don't count here, unlike the game.
		 */
		MOTION_BLOCKING_NO_LEAVES(state -> state.blocksMotion() && !state.is(BlockTags.LEAVES));

		private final Predicate<BlockState> isOpaque;

		Types(Predicate<BlockState> isOpaque) {
			this.isOpaque = isOpaque;
		}

		public Predicate<BlockState> isOpaque() {
			return isOpaque;
		}
	}
}
