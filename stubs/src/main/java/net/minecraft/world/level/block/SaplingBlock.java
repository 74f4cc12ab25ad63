// Stand-in for the game's net.minecraft.world.level.block.SaplingBlock: grows a plain tree of logs and leaves.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SaplingBlock extends Block implements BonemealableBlock {
	public static final IntegerProperty STAGE = BlockStateProperties.STAGE;
	private static final int TRUNK_HEIGHT = 5;

	private final Block log;
	private final Block leaves;

	public SaplingBlock(Block log, Block leaves, Properties properties) {
		super(properties);
		this.log = log;
		this.leaves = leaves;
		addProperty(STAGE, 0);
	}

	@Override
	protected boolean canSurvive(BlockState state, Level level, BlockPos pos) {
		// The game also lets saplings stand on farmland.
		return level.getBlockState(pos.below()).is(BlockTags.DIRT);
	}

	@Override
	public boolean isValidBonemealTarget(Level level, BlockPos pos, BlockState state) {
		return true;
	}

	@Override
	public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
		advanceTree(level, pos, state, random);
	}

	/** Stage 0 moves to stage 1; stage 1 grows the tree if the trunk and crown have room. */
	public void advanceTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
		if (state.getValue(STAGE) == 0) {
			level.setBlock(pos, state.setValue(STAGE, 1), UPDATE_NEIGHBORS);
			return;
		}
		// Unlike the game's random tree features, this grows one fixed shape, five logs under a
		// leaf crown, and only when the six blocks above are empty.
		for (int y = 1; y <= TRUNK_HEIGHT + 1; y++) {
			if (!level.isEmptyBlock(pos.above(y))) {
				return;
			}
		}
		for (int y = 0; y < TRUNK_HEIGHT; y++) {
			level.setBlock(pos.above(y), log.defaultBlockState(), UPDATE_ALL);
		}
		for (int y = TRUNK_HEIGHT - 2; y <= TRUNK_HEIGHT; y++) {
			int radius = y == TRUNK_HEIGHT ? 1 : 2;
			for (int x = -radius; x <= radius; x++) {
				for (int z = -radius; z <= radius; z++) {
					BlockPos leaf = pos.offset(x, y, z);
					if (level.isEmptyBlock(leaf)) {
						level.setBlock(leaf, leaves.defaultBlockState(), UPDATE_ALL);
					}
				}
			}
		}
	}
}
