// Stand-in for the game's net.minecraft.world.entity.EntityType.
package net.minecraft.world.entity;

public final class EntityType<T extends Entity> {
}
