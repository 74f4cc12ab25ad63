// Stand-in for the game's net.minecraft.world.inventory.Slot.
package net.minecraft.world.inventory;

public class Slot {
}
