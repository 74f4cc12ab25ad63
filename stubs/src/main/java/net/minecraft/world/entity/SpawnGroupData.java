// Stand-in for the game's net.minecraft.world.entity.SpawnGroupData: data shared by mobs spawned together.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
