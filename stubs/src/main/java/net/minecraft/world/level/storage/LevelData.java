// Stand-in for the game's net.minecraft.world.level.storage.LevelData: game time and respawn point.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public interface LevelData {
	long getGameTime();

	RespawnData getRespawnData();

	/** Where players respawn: a dimension and a block. */
	record RespawnData(GlobalPos globalPos, float yaw, float pitch) {
		public BlockPos pos() {
			return globalPos.pos();
		}
	}

	/** A block in a given dimension. */
	record GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {
	}
}
