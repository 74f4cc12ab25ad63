// Stand-in for the game's net.minecraft.core.Registry: ids to values and back, each entry with its holder.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
	ResourceKey<? extends Registry<T>> key();

	Optional<Holder.Reference<T>> get(Identifier id);

	Optional<Holder.Reference<T>> get(ResourceKey<T> key);

	Holder.Reference<T> getOrThrow(ResourceKey<T> key);

	/** The id of a registered value, or null when the value is not registered. */
	Identifier getKey(T value);

	Set<Identifier> keySet();

	static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		return register(registry, ResourceKey.create(registry.key(), id), value);
	}

	@SuppressWarnings("unchecked")
	static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		((MappedRegistry<V>) registry).register(key, value);
		return value;
	}

	static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
		return ((MappedRegistry<T>) registry).register(ResourceKey.create(registry.key(), id), value);
	}
}
