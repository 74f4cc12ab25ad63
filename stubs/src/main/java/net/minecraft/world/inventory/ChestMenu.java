// Stand-in for the game's net.minecraft.world.inventory.ChestMenu: rows of nine container slots above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ChestMenu extends AbstractContainerMenu {
	public ChestMenu(MenuType<?> menuType, int containerId, Inventory inventory, Container container, int rows) {
		super(menuType, containerId);
		for (int row = 0; row < rows; row++)
			for (int column = 0; column < 9; column++)
				addSlot(new Slot(container, row * 9 + column, 8 + column * 18, 18 + row * 18));
		addPlayerInventorySlots(inventory, 8, 32 + rows * 18);
	}

	// A chest menu over a plain container has nothing that can go out of reach; the mod's menus narrow this.
	@Override
	public boolean stillValid(Player player) {
		return true;
	}
}
