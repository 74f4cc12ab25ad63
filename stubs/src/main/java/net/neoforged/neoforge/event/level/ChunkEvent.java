// Stand-in for the game's net.neoforged.neoforge.event.level.ChunkEvent: keeps the chunk; Load is posted when a chunk loads.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class ChunkEvent extends LevelEvent {
	private final LevelChunk chunk;

	protected ChunkEvent(Level level, LevelChunk chunk) {
		super(level);
		this.chunk = chunk;
	}

	public LevelChunk getChunk() {
		return chunk;
	}

	public static class Load extends ChunkEvent {
		public Load(Level level, LevelChunk chunk) {
			super(level, chunk);
		}
	}
}
