// Stand-in for the game's net.minecraft.world.level.biome.Climate: the noise sampler biomes are picked with.
package net.minecraft.world.level.biome;

public final class Climate {
	private Climate() {
	}

	/** The stand-in's worlds have no noise: a sampler only carries the world seed. */
	public record Sampler(long seed) {
	}
}
