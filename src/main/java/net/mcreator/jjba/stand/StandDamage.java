package net.mcreator.jjba.stand;

/** Fixed +80% scaling for normal Stand attack damage, never below zero. */
public final class StandDamage {
	public static final float NORMAL_ATTACK_MULTIPLIER = 1.8F;

	private StandDamage() {
	}

	/**
	 * For example, a base of 5 gives 9. A negative base is clamped to 0.
	 */
	public static float normal(float baseDamage) {
		return Math.max(0.0F, baseDamage * NORMAL_ATTACK_MULTIPLIER);
	}
}
