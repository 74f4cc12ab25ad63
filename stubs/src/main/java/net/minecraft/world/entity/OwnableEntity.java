// Stand-in for the game's net.minecraft.world.entity.OwnableEntity.
package net.minecraft.world.entity;

public interface OwnableEntity {
	LivingEntity getOwner();
}
