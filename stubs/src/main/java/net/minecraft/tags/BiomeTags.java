// Stand-in for the game's net.minecraft.tags.BiomeTags: the biome tag keys the mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
	public static final TagKey<Biome> IS_OCEAN = new TagKey<>(Registries.BIOME, Identifier.withDefaultNamespace("is_ocean"));
	public static final TagKey<Biome> IS_RIVER = new TagKey<>(Registries.BIOME, Identifier.withDefaultNamespace("is_river"));

	private BiomeTags() {
	}
}
