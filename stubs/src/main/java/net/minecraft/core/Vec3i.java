// Stand-in for the game's net.minecraft.core.Vec3i: three integer coordinates.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
	private int x;
	private int y;
	private int z;

	public Vec3i(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	protected Vec3i setX(int x) {
		this.x = x;
		return this;
	}

	protected Vec3i setY(int y) {
		this.y = y;
		return this;
	}

	protected Vec3i setZ(int z) {
		this.z = z;
		return this;
	}

	public double distSqr(Vec3i other) {
		double dx = x - other.getX();
		double dy = y - other.getY();
		double dz = z - other.getZ();
		return dx * dx + dy * dy + dz * dz;
	}

	public boolean closerThan(Vec3i other, double distance) {
		return distSqr(other) < distance * distance;
	}

	public int distManhattan(Vec3i other) {
		return Math.abs(other.getX() - x) + Math.abs(other.getY() - y) + Math.abs(other.getZ() - z);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Vec3i v && v.getX() == x && v.getY() == y && v.getZ() == z;
	}

	@Override
	public int hashCode() {
		return (y + z * 31) * 31 + x;
	}

	@Override
	public int compareTo(Vec3i other) {
		if (y != other.getY())
			return Integer.compare(y, other.getY());
		if (z != other.getZ())
			return Integer.compare(z, other.getZ());
		return Integer.compare(x, other.getX());
	}

	/**
	 * Prints [x, y, z], whereas the game's Vec3i prints Vec3i{x=.., y=.., z=..}.
	 */
	@Override
	public String toString() {
		return "[" + x + ", " + y + ", " + z + "]";
	}
}
