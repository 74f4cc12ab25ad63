// Stand-in for the game's net.minecraft.core.RegistryAccess: finds a registry by its key, among the built-in ones and those a server adds.
package net.minecraft.core;

import java.util.List;
import java.util.NoSuchElementException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
	private final List<Registry<?>> registries;

	/** The given registries (the world's own: biomes, damage types, enchantments ...) come before the built-in ones. */
	public RegistryAccess(Registry<?>... registries) {
		this.registries = List.of(registries);
	}

	@SuppressWarnings("unchecked")
	public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
		for (Registry<?> registry : registries)
			if (registry.key() == key)
				return (Registry<E>) registry;
		return (Registry<E>) BuiltInRegistries.REGISTRY.get(key.identifier()).map(Holder.Reference::value)
				.orElseThrow(() -> new NoSuchElementException("Missing registry: " + key.identifier()));
	}
}
