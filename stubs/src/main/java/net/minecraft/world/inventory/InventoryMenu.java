// Stand-in for the game's net.minecraft.world.inventory.InventoryMenu: the player's own inventory, open whenever no other menu is.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
	public InventoryMenu(Inventory inventory) {
		super(null, 0);
		// No crafting, armour or offhand slots.
		addPlayerInventorySlots(inventory, 8, 84);
	}

	// The player's own inventory is always in reach.
	@Override
	public boolean stillValid(Player player) {
		return true;
	}
}
