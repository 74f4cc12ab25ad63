// Stand-in for the game's net.minecraft.world.entity.EntitySpawnReason.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
	/**
	 * The game has many more reasons.
	 */
	EVENT, LOAD
}
