// Stand-in for the game's net.minecraft.world.item.enchantment.Enchantments: keys of the vanilla enchantments the mod names.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Enchantments {
	public static final ResourceKey<Enchantment> EFFICIENCY = key("efficiency");
	public static final ResourceKey<Enchantment> FORTUNE = key("fortune");

	private Enchantments() {
	}

	private static ResourceKey<Enchantment> key(String name) {
		return ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(name));
	}

	// Fills a world's enchantment registry with the vanilla enchantments above.
	public static void bootstrap(Registry<Enchantment> registry) {
		Registry.register(registry, EFFICIENCY.identifier(), new Enchantment("enchantment.minecraft.efficiency"));
		Registry.register(registry, FORTUNE.identifier(), new Enchantment("enchantment.minecraft.fortune"));
	}
}
