// Stand-in for the game's net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
}
