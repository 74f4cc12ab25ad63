// Stand-in for the game's net.minecraft.world.inventory.ContainerInput: the kind of click a menu gets.
package net.minecraft.world.inventory;

public enum ContainerInput {
	PICKUP
}
