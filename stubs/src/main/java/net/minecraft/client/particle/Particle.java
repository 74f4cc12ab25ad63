// Stand-in for the game's net.minecraft.client.particle.Particle: a client particle's level, position, motion and size (never drawn).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
	protected final ClientLevel level;
	protected double x;
	protected double y;
	protected double z;
	protected double xd;
	protected double yd;
	protected double zd;
	protected float size = 1.0F;

	protected Particle(ClientLevel level, double x, double y, double z) {
		this.level = level;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Multiplies the particle's size. */
	public Particle scale(float scale) {
		size *= scale;
		return this;
	}
}
