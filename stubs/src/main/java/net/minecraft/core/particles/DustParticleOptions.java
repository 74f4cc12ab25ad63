// Stand-in for the game's net.minecraft.core.particles.DustParticleOptions: a coloured dust particle of a size.
package net.minecraft.core.particles;

public class DustParticleOptions implements ParticleOptions {
	private final int color;
	private final float scale;

	/**
	 * The scale is kept as given. The game clamps it to the range 0.01 to 4.
	 */
	public DustParticleOptions(int color, float scale) {
		this.color = color;
		this.scale = scale;
	}

	@Override
	public String toString() {
		return "dust[#" + Integer.toHexString(color) + " x" + scale + "]";
	}
}
