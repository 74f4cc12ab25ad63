// Stand-in for the game's net.minecraft.world.effect.MobEffect: a category and a colour.
package net.minecraft.world.effect;

public class MobEffect {
	private final MobEffectCategory category;
	private final int color;

	protected MobEffect(MobEffectCategory category, int color) {
		this.category = category;
		this.color = color;
	}

	public MobEffectCategory getCategory() {
		return category;
	}

	public int getColor() {
		return color;
	}

	// Instant effects (healing, harming) apply once; none of the stand-in's effects is one.
	public boolean isInstantenous() {
		return false;
	}
}
