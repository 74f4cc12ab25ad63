// Stand-in for the game's net.minecraft.util.Mth: the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
	public static final float PI = (float) Math.PI;
	public static final float HALF_PI = PI / 2.0F;
	public static final float DEG_TO_RAD = PI / 180.0F;

	private Mth() {
	}

	/**
	 * Computes the exact sine; the game's Mth.sin reads a precomputed lookup table, so its results
	 * differ slightly.
	 */
	public static float sin(double value) {
		return (float) Math.sin(value);
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}

	public static int clamp(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	public static float clamp(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	public static double clamp(double value, double min, double max) {
		return value < min ? min : Math.min(value, max);
	}

	public static float wrapDegrees(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F)
			wrapped -= 360.0F;
		if (wrapped < -180.0F)
			wrapped += 360.0F;
		return wrapped;
	}

	public static double wrapDegrees(double degrees) {
		double wrapped = degrees % 360.0;
		if (wrapped >= 180.0)
			wrapped -= 360.0;
		if (wrapped < -180.0)
			wrapped += 360.0;
		return wrapped;
	}

	public static double lerp(double delta, double from, double to) {
		return from + delta * (to - from);
	}

	public static float rotLerp(float delta, float from, float to) {
		return from + delta * wrapDegrees(to - from);
	}
}
