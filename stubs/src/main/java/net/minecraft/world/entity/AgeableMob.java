// Stand-in for the game's net.minecraft.world.entity.AgeableMob.
package net.minecraft.world.entity;

public abstract class AgeableMob extends PathfinderMob {
}
