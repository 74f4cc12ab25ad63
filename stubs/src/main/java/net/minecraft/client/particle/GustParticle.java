// Stand-in for the game's net.minecraft.client.particle.GustParticle: the wind gust puff, animated from its sprite set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public class GustParticle extends Particle {
	private final SpriteSet sprites;

	/**
	 * Unlike the game's, it sets no lifetime or sprite from the set.
	 */
	public GustParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
		super(level, x, y, z);
		this.sprites = sprites;
	}
}
