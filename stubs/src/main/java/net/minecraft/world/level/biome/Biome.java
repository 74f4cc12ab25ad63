// Stand-in for the game's net.minecraft.world.level.biome.Biome: whether it rains there.
package net.minecraft.world.level.biome;

public class Biome {
	private final boolean hasPrecipitation;

	public Biome(boolean hasPrecipitation) {
		this.hasPrecipitation = hasPrecipitation;
	}

	public boolean hasPrecipitation() {
		return hasPrecipitation;
	}
}
