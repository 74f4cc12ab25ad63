// Stand-in for the game's net.minecraft.world.level.block.entity.FurnaceBlockEntity: 3 item slots.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class FurnaceBlockEntity extends BlockEntity implements Container {
	private final List<ItemStack> items = new ArrayList<>();

	public FurnaceBlockEntity(BlockPos pos, BlockState blockState) {
		super(pos, blockState);
		for (int slot = 0; slot < 3; slot++) {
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
		items.set(slot, stack);
		setChanged();
	}
}
