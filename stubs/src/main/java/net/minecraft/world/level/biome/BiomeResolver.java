// Stand-in for the game's net.minecraft.world.level.biome.BiomeResolver: picks the biome at quart coordinates.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

@FunctionalInterface
public interface BiomeResolver {
	Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler);
}
