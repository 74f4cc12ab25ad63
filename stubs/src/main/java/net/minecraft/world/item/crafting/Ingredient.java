// Stand-in for the game's net.minecraft.world.item.crafting.Ingredient: the items one recipe slot accepts.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;

public final class Ingredient {
	private final List<Holder<Item>> items;

	public Ingredient(List<Holder<Item>> items) {
		this.items = List.copyOf(items);
	}

	public Stream<Holder<Item>> items() {
		return items.stream();
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	// The stand-in has only plain item-list ingredients, none of NeoForge's custom ingredient types.
	public boolean isCustom() {
		return false;
	}
}
