// Stand-in for the game's net.minecraft.core.MappedRegistry: the registry that keeps its entries in maps.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	/**
	 * Entries can be added at any time here, whereas the game's MappedRegistry throws once it has
	 * been frozen.
	 */
	public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
		if (byId.containsKey(entryKey.identifier()))
			throw new IllegalStateException("Duplicate registration of " + entryKey.identifier() + " in " + key.identifier());
		if (byValue.containsKey(value))
			throw new IllegalStateException("Value already registered as " + byValue.get(value).key().identifier() + " in " + key.identifier());
		Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
		byId.put(entryKey.identifier(), holder);
		byValue.put(value, holder);
		return holder;
	}

	/** Puts a registered value in a tag, so its holder's is(tag) answers true. */
	public void bindTag(TagKey<T> tag, T value) {
		Holder.Reference<T> holder = byValue.get(value);
		if (holder == null)
			throw new IllegalArgumentException("Not registered in " + key.identifier() + ": " + value);
		holder.bindTag(tag);
	}

	@Override
	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	@Override
	public Optional<Holder.Reference<T>> get(Identifier id) {
		return Optional.ofNullable(byId.get(id));
	}

	@Override
	public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
		return get(entryKey.identifier());
	}

	@Override
	public Holder.Reference<T> getOrThrow(ResourceKey<T> entryKey) {
		return get(entryKey).orElseThrow(() -> new NoSuchElementException("Missing key in " + key.identifier() + ": " + entryKey.identifier()));
	}

	@Override
	public Identifier getKey(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder == null ? null : holder.key().identifier();
	}

	@Override
	public Set<Identifier> keySet() {
		return Collections.unmodifiableSet(byId.keySet());
	}

	@Override
	public String toString() {
		return "Registry[" + key.identifier() + " (" + byId.size() + " entries)]";
	}
}
