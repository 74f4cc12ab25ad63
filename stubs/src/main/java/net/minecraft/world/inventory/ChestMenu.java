// Stand-in for the game's net.minecraft.world.inventory.ChestMenu.
package net.minecraft.world.inventory;

public class ChestMenu extends AbstractContainerMenu {
}
