// Stand-in for the game's net.minecraft.world.item.crafting.RecipeManager: the server's loaded recipes.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecipeManager {
	private final List<RecipeHolder<?>> recipes = new ArrayList<>();

	public Collection<RecipeHolder<?>> getRecipes() {
		return recipes;
	}

	public void add(RecipeHolder<?> recipe) {
		recipes.add(recipe);
	}
}
