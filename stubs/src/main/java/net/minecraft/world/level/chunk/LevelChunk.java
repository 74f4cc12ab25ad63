// Stand-in for the game's net.minecraft.world.level.chunk.LevelChunk: one loaded 16 by 16 column and its biomes.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.Climate;

public class LevelChunk {
	private final Level level;
	private final ChunkPos pos;
	/** Biomes per quart (4 by 4 by 4 cell), keyed by packed quart coordinates; empty until filled. */
	private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
	private boolean unsaved;

	public LevelChunk(Level level, ChunkPos pos) {
		this.level = level;
		this.pos = pos;
	}

	public Level getLevel() {
		return level;
	}

	public ChunkPos getPos() {
		return pos;
	}

	public void fillBiomesFromNoise(BiomeResolver resolver, Climate.Sampler sampler) {
		int minQuartY = level.getMinY() >> 2;
		int maxQuartY = level.getMaxY() >> 2;
		for (int qx = 0; qx < 4; qx++) {
			for (int qz = 0; qz < 4; qz++) {
				for (int qy = minQuartY; qy <= maxQuartY; qy++) {
					int x = (pos.getMinBlockX() >> 2) + qx;
					int z = (pos.getMinBlockZ() >> 2) + qz;
					biomes.put(quartKey(x, qy, z), resolver.getNoiseBiome(x, qy, z, sampler));
				}
			}
		}
	}

	/** The filled biome at a block, or null where nothing was filled. */
	public Holder<Biome> getNoiseBiome(int blockX, int blockY, int blockZ) {
		return biomes.get(quartKey(blockX >> 2, blockY >> 2, blockZ >> 2));
	}

	public void markUnsaved() {
		unsaved = true;
	}

	private static long quartKey(int x, int y, int z) {
		return ((long) x & 0x3FFFFFL) << 42 | ((long) z & 0x3FFFFFL) << 20 | (long) y & 0xFFFFFL;
	}
}
