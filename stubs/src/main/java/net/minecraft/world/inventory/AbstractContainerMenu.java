// Stand-in for the game's net.minecraft.world.inventory.AbstractContainerMenu: slots, the stack on the cursor and plain clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();
	public final int containerId;
	private final MenuType<?> menuType;
	private ItemStack carried = ItemStack.EMPTY;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	protected Slot addSlot(Slot slot) {
		slots.add(slot);
		return slot;
	}

	// The player's 27 main slots in three rows, then the 9 hotbar slots, starting at screen row y.
	protected void addPlayerInventorySlots(Inventory inventory, int x, int y) {
		for (int row = 0; row < 3; row++)
			for (int column = 0; column < 9; column++)
				addSlot(new Slot(inventory, 9 + row * 9 + column, x + column * 18, y + row * 18));
		for (int column = 0; column < 9; column++)
			addSlot(new Slot(inventory, column, x + column * 18, y + 58));
	}

	public ItemStack getCarried() {
		return carried;
	}

	public void setCarried(ItemStack carried) {
		this.carried = carried;
	}

	public abstract boolean stillValid(Player player);

	// The stand-in's client reads the server's stacks directly, so there is nothing to send.
	public void broadcastChanges() {
	}

	// A plain left click: picks a slot's stack up, puts the carried one down, tops it up, or swaps.
	public void clicked(int slotId, int button, ContainerInput input, Player player) {
		// The button and the input kind are ignored, so every click acts as a full left click. In
		// the game, a right click picks up or places half.
		if (slotId < 0 || slotId >= slots.size())
			return;
		Slot slot = slots.get(slotId);
		ItemStack inSlot = slot.getItem();
		if (carried.isEmpty()) {
			carried = inSlot;
			slot.set(ItemStack.EMPTY);
		} else if (inSlot.isEmpty()) {
			slot.set(carried);
			carried = ItemStack.EMPTY;
		} else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
			int moved = Math.min(carried.getCount(), inSlot.getMaxStackSize() - inSlot.getCount());
			inSlot.grow(moved);
			carried.shrink(moved);
			if (carried.isEmpty())
				carried = ItemStack.EMPTY;
		} else {
			slot.set(carried);
			carried = inSlot;
		}
	}

	// Closing hands the carried stack back to the player, or drops it when the inventory is full.
	public void removed(Player player) {
		if (carried.isEmpty())
			return;
		if (!player.getInventory().add(carried))
			player.drop(carried, false);
		carried = ItemStack.EMPTY;
	}
}
