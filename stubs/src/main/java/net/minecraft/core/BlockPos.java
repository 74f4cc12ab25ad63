// Stand-in for the game's net.minecraft.core.BlockPos: an immutable block position (MutableBlockPos can move).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public static BlockPos containing(Vec3 position) {
		return containing(position.x, position.y, position.z);
	}

	/** Every position of the box between the two corners, both included. */
	public static Iterable<BlockPos> betweenClosed(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		// Each position is new here; the game reuses one mutable position, so keeping one needs
		// immutable(). The order also differs: the game steps y before z.
		List<BlockPos> positions = new ArrayList<>();
		for (int y = Math.min(minY, maxY); y <= Math.max(minY, maxY); y++)
			for (int z = Math.min(minZ, maxZ); z <= Math.max(minZ, maxZ); z++)
				for (int x = Math.min(minX, maxX); x <= Math.max(minX, maxX); x++)
					positions.add(new BlockPos(x, y, z));
		return positions;
	}

	/** Packs the position into a long: 26 bits of x, 26 bits of z, 12 bits of y. */
	public long asLong() {
		return ((long) getX() & 0x3FFFFFFL) << 38 | ((long) getZ() & 0x3FFFFFFL) << 12 | (long) getY() & 0xFFFL;
	}

	public BlockPos offset(int dx, int dy, int dz) {
		return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
	}

	public BlockPos above() {
		return above(1);
	}

	public BlockPos above(int distance) {
		return relative(Direction.UP, distance);
	}

	public BlockPos below() {
		return below(1);
	}

	public BlockPos below(int distance) {
		return relative(Direction.DOWN, distance);
	}

	public BlockPos south() {
		return relative(Direction.SOUTH);
	}

	public BlockPos east() {
		return relative(Direction.EAST);
	}

	public BlockPos relative(Direction direction) {
		return relative(direction, 1);
	}

	public BlockPos relative(Direction direction, int distance) {
		return offset(direction.stepX * distance, direction.stepY * distance, direction.stepZ * distance);
	}

	public Vec3 getCenter() {
		return Vec3.atCenterOf(this);
	}

	public BlockPos immutable() {
		return this;
	}

	/** A position that can be moved in place, for scans that would otherwise create one per block. */
	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() {
			super(0, 0, 0);
		}

		public MutableBlockPos set(int x, int y, int z) {
			setX(x);
			setY(y);
			setZ(z);
			return this;
		}

		@Override
		public BlockPos offset(int dx, int dy, int dz) {
			return new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
		}

		@Override
		public BlockPos immutable() {
			return new BlockPos(getX(), getY(), getZ());
		}
	}
}
