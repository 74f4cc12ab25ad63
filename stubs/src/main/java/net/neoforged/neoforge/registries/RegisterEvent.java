// Stand-in for the game's net.neoforged.neoforge.registries.RegisterEvent: posted on the mod bus once per registry;
// entries registered through it go into that registry of BuiltInRegistries.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
	private final ResourceKey<? extends Registry<?>> registryKey;

	public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
		this.registryKey = registryKey;
	}

	public ResourceKey<? extends Registry<?>> getRegistryKey() {
		return registryKey;
	}

	/** The registry being filled, or null when the key names none of BuiltInRegistries. */
	@SuppressWarnings("unchecked")
	private <T> Registry<T> getRegistry(ResourceKey<? extends Registry<T>> key) {
		if (key != registryKey)
			return null;
		return (Registry<T>) BuiltInRegistries.REGISTRY.get(key.identifier()).map(Holder::value).orElse(null);
	}

	/** Creates the value and registers it under id, if this event is for that registry; returns its registry holder. */
	public <T> Holder.Reference<T> register(ResourceKey<? extends Registry<T>> key, Identifier id, Supplier<? extends T> valueSupplier) {
		// Returns the holder, or null for another registry's key, while NeoForge's register
		// returns nothing.
		if (key != registryKey)
			return null;
		Registry<T> registry = getRegistry(key);
		if (registry == null)
			throw new IllegalStateException("No registry " + key.identifier() + " in BuiltInRegistries");
		return Registry.registerForHolder(registry, id, valueSupplier.get());
	}
}
