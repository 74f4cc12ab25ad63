// Stand-in for the game's net.minecraft.core.particles.ColorParticleOption: a particle type with an ARGB colour.
package net.minecraft.core.particles;

public class ColorParticleOption implements ParticleOptions {
	private final ParticleType<ColorParticleOption> type;
	private final int color;

	private ColorParticleOption(ParticleType<ColorParticleOption> type, int color) {
		this.type = type;
		this.color = color;
	}

	public static ColorParticleOption create(ParticleType<ColorParticleOption> type, int argb) {
		return new ColorParticleOption(type, argb);
	}

	@Override
	public String toString() {
		return type + "[#" + Integer.toHexString(color) + "]";
	}
}
