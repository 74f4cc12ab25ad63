// Stand-in for the game's net.minecraft.world.level.block.entity.BaseContainerBlockEntity: a block entity holding item slots.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
	private final List<ItemStack> items = new ArrayList<>();

	protected BaseContainerBlockEntity(BlockPos pos, BlockState blockState, int slots) {
		super(pos, blockState);
		for (int slot = 0; slot < slots; slot++) {
			items.add(ItemStack.EMPTY);
		}
	}

	@Override
	public int getContainerSize() {
		return items.size();
	}

	@Override
	public ItemStack getItem(int slot) {
		return items.get(slot);
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		// The stack keeps its count, whereas the game trims it to the slot's maximum.
		items.set(slot, stack);
		setChanged();
	}
}
