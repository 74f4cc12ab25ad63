// Stand-in for the game's net.neoforged.neoforge.registries.DeferredHolder: a registry entry's id, bound to its object once the entry is created.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
	private final ResourceKey<R> key;
	private Holder.Reference<R> registered;
	private T value;

	protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, Identifier id) {
		this.key = ResourceKey.create(registryKey, id);
	}

	public Identifier getId() {
		return key.identifier();
	}

	/** Called when the registration event has created the entry and put it into its registry. */
	@SuppressWarnings("unchecked")
	void bind(Holder.Reference<R> registered) {
		this.registered = registered;
		this.value = (T) registered.value();
	}

	@Override
	public T get() {
		// The value is set only by bind, while NeoForge looks it up in the registry on access.
		if (value == null)
			throw new NullPointerException("Trying to access unbound value: " + key);
		return value;
	}

	@Override
	public T value() {
		return get();
	}

	@Override
	public boolean is(ResourceKey<R> other) {
		return key == other;
	}

	@Override
	public boolean is(TagKey<R> tag) {
		return registered != null && registered.is(tag);
	}

	@Override
	public String toString() {
		return "DeferredHolder{" + key + "}";
	}
}
