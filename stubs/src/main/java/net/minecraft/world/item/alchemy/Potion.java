// Stand-in for the game's net.minecraft.world.item.alchemy.Potion: a named potion.
package net.minecraft.world.item.alchemy;

/**
 * Potions here hold only a name, whereas the game's also hold effects.
 */
public class Potion {
	private final String name;

	public Potion(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
