// Stand-in for the game's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: a screen over a container menu, with the slot under the mouse.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.jspecify.annotations.Nullable;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected final T menu;
	protected final Inventory playerInventory;
	/**
	 * Stays null here unless a subclass sets it. The game updates it from the mouse while
	 * rendering.
	 */
	protected @Nullable Slot hoveredSlot;

	protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
		super(title);
		this.menu = menu;
		this.playerInventory = playerInventory;
	}

	public T getMenu() {
		return menu;
	}

	public @Nullable Slot getHoveredSlot() {
		return hoveredSlot;
	}
}
