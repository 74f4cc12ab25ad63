// Stand-in for the game's net.minecraft.resources.ResourceKey: a registry name plus an entry id; keys are interned, so == compares them.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
	private static final Identifier ROOT = Identifier.withDefaultNamespace("root");
	private static final Map<String, ResourceKey<?>> INTERNED = new ConcurrentHashMap<>();
	private final Identifier registryName;
	private final Identifier identifier;

	private ResourceKey(Identifier registryName, Identifier identifier) {
		this.registryName = registryName;
		this.identifier = identifier;
	}

	@SuppressWarnings("unchecked")
	private static <T> ResourceKey<T> intern(Identifier registryName, Identifier identifier) {
		return (ResourceKey<T>) INTERNED.computeIfAbsent(registryName + " / " + identifier, text -> new ResourceKey<>(registryName, identifier));
	}

	public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier identifier) {
		return intern(registry.identifier, identifier);
	}

	/** The key of a registry itself, filed under the root registry. */
	public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier identifier) {
		return intern(ROOT, identifier);
	}

	public Identifier identifier() {
		return identifier;
	}

	@Override
	public String toString() {
		return "ResourceKey[" + registryName + " / " + identifier + "]";
	}
}
