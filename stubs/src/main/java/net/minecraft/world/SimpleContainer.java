// Stand-in for the game's net.minecraft.world.SimpleContainer: a fixed number of slots in a list.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
	private final List<ItemStack> items;

	public SimpleContainer(int size) {
		this.items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
	}

	@Override
	public int getContainerSize() {
		return items.size();
	}

	@Override
	public ItemStack getItem(int slot) {
		return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
	}

	/**
	 * The game's also caps the stack's count and calls setChanged here.
	 */
	@Override
	public void setItem(int slot, ItemStack stack) {
		items.set(slot, stack);
	}
}
