// Stand-in for the game's net.minecraft.world.item.crafting.CraftingInput: a crafting grid's stacks, row by row.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class CraftingInput {
	private final int width;
	private final int height;
	/**
	 * Unlike the game's class, nothing reads back the size or stacks.
	 */
	private final List<ItemStack> items;

	private CraftingInput(int width, int height, List<ItemStack> items) {
		this.width = width;
		this.height = height;
		this.items = items;
	}

	public static CraftingInput of(int width, int height, List<ItemStack> items) {
		if (items.size() != width * height)
			throw new IllegalArgumentException("A " + width + "x" + height + " grid needs " + width * height + " stacks, not " + items.size());
		return new CraftingInput(width, height, List.copyOf(items));
	}
}
