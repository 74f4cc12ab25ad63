// Stand-in for the game's net.minecraft.client.multiplayer.ClientLevel: the client's copy of a level.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.LevelData;

public class ClientLevel extends Level {
	public ClientLevel(ResourceKey<Level> dimension, DimensionType dimensionType, LevelData levelData,
			RegistryAccess registryAccess, long seed) {
		super(dimension, dimensionType, levelData, registryAccess, true, seed);
	}

	/** The entities the client draws: every live entity of this level. */
	public Iterable<Entity> entitiesForRendering() {
		return liveEntities();
	}
}
