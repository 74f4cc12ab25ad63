// Stand-in for the game's net.minecraft.world.item.crafting.ShapedRecipe: a width x height pattern of optional ingredients and a result.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public class ShapedRecipe implements CraftingRecipe {
	private final int width;
	private final int height;
	private final List<Optional<Ingredient>> pattern;
	private final ItemStack result;

	public ShapedRecipe(int width, int height, List<Optional<Ingredient>> pattern, ItemStack result) {
		if (pattern.size() != width * height)
			throw new IllegalArgumentException("A " + width + "x" + height + " pattern needs " + width * height + " slots, not " + pattern.size());
		this.width = width;
		this.height = height;
		this.pattern = List.copyOf(pattern);
		this.result = result;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public List<Optional<Ingredient>> getIngredients() {
		return pattern;
	}

	@Override
	public PlacementInfo placementInfo() {
		return new PlacementInfo(pattern.stream().flatMap(Optional::stream).toList());
	}

	/**
	 * Unlike the game's recipe, no matches method tests a grid against this pattern.
	 */
	@Override
	public ItemStack assemble(CraftingInput input) {
		return result.copy();
	}
}
