// Stand-in for the game's net.minecraft.world.entity.player.Inventory: 36 item slots (0-8 the hotbar), the selected slot, and slots 36-40 onto the player's armour and off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	private static final int INVENTORY_SIZE = 36;
	private static final int HOTBAR_SIZE = 9;
	private static final int MAX_STACK = 99;
	private static final List<EquipmentSlot> EQUIPMENT_SLOTS = List.of(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD, EquipmentSlot.OFFHAND);

	private final Player player;
	private final List<ItemStack> items = new ArrayList<>();
	private int selected;

	public Inventory(Player player) {
		this.player = player;
		for (int i = 0; i < INVENTORY_SIZE; i++)
			items.add(ItemStack.EMPTY);
	}

	@Override
	public int getContainerSize() {
		return items.size() + EQUIPMENT_SLOTS.size();
	}

	@Override
	public ItemStack getItem(int slot) {
		if (slot >= 0 && slot < items.size())
			return items.get(slot);
		if (slot >= items.size() && slot < getContainerSize())
			return player.getItemBySlot(EQUIPMENT_SLOTS.get(slot - items.size()));
		return ItemStack.EMPTY;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		if (slot >= 0 && slot < items.size())
			items.set(slot, stack);
		else if (slot >= items.size() && slot < getContainerSize())
			player.setItemSlot(EQUIPMENT_SLOTS.get(slot - items.size()), stack);
	}

	public int getMaxStackSize() {
		return MAX_STACK;
	}

	public ItemStack removeItemNoUpdate(int slot) {
		ItemStack removed = getItem(slot);
		setItem(slot, ItemStack.EMPTY);
		return removed;
	}

	public List<ItemStack> getNonEquipmentItems() {
		return items;
	}

	public int getSelectedSlot() {
		return selected;
	}

	public void setSelectedSlot(int slot) {
		if (slot < 0 || slot >= HOTBAR_SIZE)
			throw new IllegalArgumentException("Invalid selected slot: " + slot);
		selected = slot;
	}

	public ItemStack getSelectedItem() {
		return items.get(selected);
	}

	// Fills stacks of the same item first (the selected slot before the others), then empty slots. True when
	// any of the stack went in; what went in is taken off the given stack. A creative player's stack that
	// does not fit at all is used up.
	public boolean add(ItemStack stack) {
		if (stack.isEmpty())
			return false;
		int before = stack.getCount();
		while (!stack.isEmpty()) {
			int slot = slotWithRemainingSpace(stack);
			if (slot >= 0) {
				ItemStack existing = items.get(slot);
				int moved = Math.min(stack.getCount(), maxStackSize(existing) - existing.getCount());
				existing.grow(moved);
				stack.shrink(moved);
				continue;
			}
			int free = freeSlot();
			if (free < 0)
				break;
			int moved = Math.min(stack.getCount(), maxStackSize(stack));
			items.set(free, stack.copyWithCount(moved));
			stack.shrink(moved);
		}
		if (stack.getCount() == before && player.getAbilities().instabuild) {
			stack.shrink(stack.getCount());
			return true;
		}
		return stack.getCount() < before;
	}

	// Adds what fits and drops the rest at the player's feet.
	public void placeItemBackInInventory(ItemStack stack) {
		add(stack);
		if (!stack.isEmpty())
			player.drop(stack, false);
	}

	private int maxStackSize(ItemStack stack) {
		return Math.min(stack.getMaxStackSize(), getMaxStackSize());
	}

	private boolean hasRemainingSpaceFor(ItemStack existing, ItemStack stack) {
		return !existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)
				&& existing.getCount() < maxStackSize(existing);
	}

	/**
	 * Skips the off hand slot, which the game checks right after the selected slot.
	 */
	private int slotWithRemainingSpace(ItemStack stack) {
		if (hasRemainingSpaceFor(items.get(selected), stack))
			return selected;
		for (int i = 0; i < items.size(); i++)
			if (hasRemainingSpaceFor(items.get(i), stack))
				return i;
		return -1;
	}

	private int freeSlot() {
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).isEmpty())
				return i;
		return -1;
	}
}
