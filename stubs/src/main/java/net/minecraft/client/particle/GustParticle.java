// Stand-in for the game's net.minecraft.client.particle.GustParticle.
package net.minecraft.client.particle;

public class GustParticle {
}
