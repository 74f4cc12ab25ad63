// Stand-in for the game's net.minecraft.core.particles.ColorParticleOption.
package net.minecraft.core.particles;

public class ColorParticleOption implements ParticleOptions {
}
