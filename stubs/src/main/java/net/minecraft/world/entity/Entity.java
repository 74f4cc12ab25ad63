// Stand-in for the game's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

public abstract class Entity {
}
