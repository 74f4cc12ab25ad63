// Stand-in for the game's net.minecraft.client.particle.SpriteSet: the textures a particle type animates through (the stand-in loads none).
package net.minecraft.client.particle;

/**
 * Declares none of the game's sprite lookup methods.
 */
public interface SpriteSet {
}
