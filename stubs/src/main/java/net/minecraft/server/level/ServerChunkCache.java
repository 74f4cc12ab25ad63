// Stand-in for the game's net.minecraft.server.level.ServerChunkCache: a server level's chunk source.
package net.minecraft.server.level;

import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache {
	private final RandomState randomState;

	public ServerChunkCache(RandomState randomState) {
		this.randomState = randomState;
	}

	public RandomState randomState() {
		return randomState;
	}
}
