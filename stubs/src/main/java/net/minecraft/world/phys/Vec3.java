// Stand-in for the game's net.minecraft.world.phys.Vec3: an immutable vector of doubles.
package net.minecraft.world.phys;

import com.mojang.serialization.Codec;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class Vec3 {
	public static final Vec3 ZERO = new Vec3(0.0, 0.0, 0.0);
	/** A list of three doubles. */
	public static final Codec<Vec3> CODEC = new Codec<>() {
		@Override
		public Tag encode(Vec3 value) {
			ListTag list = new ListTag();
			list.add(new DoubleTag(value.x));
			list.add(new DoubleTag(value.y));
			list.add(new DoubleTag(value.z));
			return list;
		}

		@Override
		public Vec3 decode(Tag tag) {
			// Only DoubleTag elements are accepted and a bad tag throws, whereas the game's codec
			// reads any numeric tag and reports a bad list as a failed result.
			if (!(tag instanceof ListTag list) || list.size() != 3 || !(list.get(0) instanceof DoubleTag x) || !(list.get(1) instanceof DoubleTag y) || !(list.get(2) instanceof DoubleTag z))
				throw new IllegalArgumentException("Not a list of three doubles: " + tag);
			return new Vec3(x.value(), y.value(), z.value());
		}
	};
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static Vec3 atCenterOf(Vec3i pos) {
		return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
	}

	public static Vec3 atBottomCenterOf(Vec3i pos) {
		return new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
	}

	/** The unit look vector for a pitch (xRot) and yaw (yRot) in degrees; yaw 0 looks toward +z. */
	public static Vec3 directionFromRotation(float xRot, float yRot) {
		// Computed exactly in doubles, while the game works in floats with a lookup-table sine, so
		// results can differ from the game in the last digits.
		double pitch = Math.toRadians(xRot);
		double yaw = Math.toRadians(yRot);
		double horizontal = Math.cos(pitch);
		return new Vec3(-Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
	}

	public Vec3 add(Vec3 other) {
		return add(other.x, other.y, other.z);
	}

	public Vec3 add(double dx, double dy, double dz) {
		return new Vec3(x + dx, y + dy, z + dz);
	}

	public Vec3 subtract(Vec3 other) {
		return subtract(other.x, other.y, other.z);
	}

	public Vec3 subtract(double dx, double dy, double dz) {
		return add(-dx, -dy, -dz);
	}

	public Vec3 scale(double factor) {
		return multiply(factor, factor, factor);
	}

	public Vec3 multiply(double fx, double fy, double fz) {
		return new Vec3(x * fx, y * fy, z * fz);
	}

	public Vec3 reverse() {
		return scale(-1.0);
	}

	public Vec3 normalize() {
		double length = length();
		return length < 1.0E-5 ? ZERO : new Vec3(x / length, y / length, z / length);
	}

	public double dot(Vec3 other) {
		return x * other.x + y * other.y + z * other.z;
	}

	public Vec3 cross(Vec3 other) {
		return new Vec3(y * other.z - z * other.y, z * other.x - x * other.z, x * other.y - y * other.x);
	}

	public Vec3 lerp(Vec3 to, double delta) {
		return new Vec3(x + (to.x - x) * delta, y + (to.y - y) * delta, z + (to.z - z) * delta);
	}

	public double lengthSqr() {
		return x * x + y * y + z * z;
	}

	public double length() {
		return Math.sqrt(lengthSqr());
	}

	public double horizontalDistanceSqr() {
		return x * x + z * z;
	}

	public double horizontalDistance() {
		return Math.sqrt(horizontalDistanceSqr());
	}

	public double distanceToSqr(Vec3 other) {
		double dx = other.x - x;
		double dy = other.y - y;
		double dz = other.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceTo(Vec3 other) {
		return Math.sqrt(distanceToSqr(other));
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Vec3 v && Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0;
	}

	@Override
	public int hashCode() {
		return 31 * (31 * Double.hashCode(x) + Double.hashCode(y)) + Double.hashCode(z);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
