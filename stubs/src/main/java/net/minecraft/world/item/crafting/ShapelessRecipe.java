// Stand-in for the game's net.minecraft.world.item.crafting.ShapelessRecipe: ingredients in any arrangement and a result.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ShapelessRecipe implements CraftingRecipe {
	private final ItemStack result;
	private final List<Ingredient> ingredients;

	public ShapelessRecipe(ItemStack result, List<Ingredient> ingredients) {
		this.result = result;
		this.ingredients = List.copyOf(ingredients);
	}

	@Override
	public PlacementInfo placementInfo() {
		return new PlacementInfo(ingredients);
	}

	/**
	 * Unlike the game's recipe, no matches method checks a grid.
	 */
	@Override
	public ItemStack assemble(CraftingInput input) {
		return result.copy();
	}
}
