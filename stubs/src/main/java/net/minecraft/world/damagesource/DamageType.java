// Stand-in for the game's net.minecraft.world.damagesource.DamageType.
package net.minecraft.world.damagesource;

/**
 * The game's record also holds scaling, effects and death message type.
 */
public record DamageType(String msgId, float exhaustion) {
}
