// Stand-in for the game's net.minecraft.world.level.border.WorldBorder: a square around a centre.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
	private final double centerX;
	private final double centerZ;
	private final double size;

	public WorldBorder(double centerX, double centerZ, double size) {
		this.centerX = centerX;
		this.centerZ = centerZ;
		this.size = size;
	}

	public boolean isWithinBounds(BlockPos pos) {
		double half = size / 2.0;
		return pos.getX() + 1 > centerX - half && pos.getX() < centerX + half
				&& pos.getZ() + 1 > centerZ - half && pos.getZ() < centerZ + half;
	}
}
