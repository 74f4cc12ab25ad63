// Stand-in for the game's net.minecraft.world.inventory.MenuType: the named kinds of menu the mod opens.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
	public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>("generic_9x3");
	public static final MenuType<ChestMenu> GENERIC_9x4 = new MenuType<>("generic_9x4");

	private final String name;

	private MenuType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
