// Stand-in for the game's net.minecraft.world.level.biome.Biomes: the biome keys the mod names.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Holds only eight of the game's many biome keys.
 */
public final class Biomes {
	public static final ResourceKey<Biome> PLAINS = register("plains");
	public static final ResourceKey<Biome> DESERT = register("desert");
	public static final ResourceKey<Biome> JUNGLE = register("jungle");
	public static final ResourceKey<Biome> BAMBOO_JUNGLE = register("bamboo_jungle");
	public static final ResourceKey<Biome> RIVER = register("river");
	public static final ResourceKey<Biome> OCEAN = register("ocean");
	public static final ResourceKey<Biome> DEEP_OCEAN = register("deep_ocean");
	public static final ResourceKey<Biome> FROZEN_OCEAN = register("frozen_ocean");

	private Biomes() {
	}

	private static ResourceKey<Biome> register(String name) {
		return ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name));
	}
}
