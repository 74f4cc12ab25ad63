// Stand-in for the game's net.minecraft.world.entity.Relative: which parts of a teleport are relative to the current state.
package net.minecraft.world.entity;

import java.util.Set;

public enum Relative {
	/**
	 * The game's enum also has ROTATE_DELTA.
	 */
	X, Y, Z, Y_ROT, X_ROT, DELTA_X, DELTA_Y, DELTA_Z;

	/** Keeps the whole current motion through a teleport. */
	public static final Set<Relative> DELTA = Set.of(DELTA_X, DELTA_Y, DELTA_Z);
}
