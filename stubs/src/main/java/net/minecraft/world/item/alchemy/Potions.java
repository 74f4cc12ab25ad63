// Stand-in for the game's net.minecraft.world.item.alchemy.Potions: the vanilla potions the mod names, as registered holders.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Potions {
	public static final Holder<Potion> WATER = Registry.registerForHolder(BuiltInRegistries.POTION, Identifier.withDefaultNamespace("water"), new Potion("water"));

	private Potions() {
	}
}
