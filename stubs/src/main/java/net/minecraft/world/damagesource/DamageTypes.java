// Stand-in for the game's net.minecraft.world.damagesource.DamageTypes.
package net.minecraft.world.damagesource;

public final class DamageTypes {
}
