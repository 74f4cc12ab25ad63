// Stand-in for the game's net.minecraft.world.effect.MobEffects.
package net.minecraft.world.effect;

public final class MobEffects {
}
