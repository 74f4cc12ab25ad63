// Stand-in for the game's net.minecraft.world.item.crafting.CraftingRecipe: a recipe made on a crafting grid.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public interface CraftingRecipe extends Recipe {
	PlacementInfo placementInfo();

	ItemStack assemble(CraftingInput input);
}
