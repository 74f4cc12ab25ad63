// Stand-in for the game's net.minecraft.world.level.biome.Biomes.
package net.minecraft.world.level.biome;

public final class Biomes {
}
