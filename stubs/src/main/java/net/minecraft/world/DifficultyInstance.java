// Stand-in for the game's net.minecraft.world.DifficultyInstance: the local difficulty a spawn is finalized with.
package net.minecraft.world;

public final class DifficultyInstance {
	private final float effectiveDifficulty;

	public DifficultyInstance(float effectiveDifficulty) {
		this.effectiveDifficulty = effectiveDifficulty;
	}
}
