// Stand-in for the game's net.minecraft.world.item.crafting.CraftingInput.
package net.minecraft.world.item.crafting;

public class CraftingInput {
}
