// Stand-in for the game's net.minecraft.core.Holder: a registered value, reachable through its key and its tags.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
	T value();

	boolean is(ResourceKey<T> key);

	boolean is(TagKey<T> tag);

	/** Whether both hold the same value. */
	default boolean is(Holder<T> other) {
		return value() == other.value();
	}

	/** A holder of a value that is in no registry: it has no key and no tags. */
	static <T> Holder<T> direct(T value) {
		return new Direct<>(value);
	}

	record Direct<T>(T value) implements Holder<T> {
		@Override
		public boolean is(ResourceKey<T> key) {
			return false;
		}

		@Override
		public boolean is(TagKey<T> tag) {
			return false;
		}
	}

	/** The holder of a registry entry: its key, its value and the tags its registry bound to it. */
	final class Reference<T> implements Holder<T> {
		private final ResourceKey<T> key;
		private final T value;
		private final Set<TagKey<T>> tags = new HashSet<>();

		Reference(ResourceKey<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		public ResourceKey<T> key() {
			return key;
		}

		@Override
		public T value() {
			return value;
		}

		@Override
		public boolean is(ResourceKey<T> other) {
			return key == other;
		}

		@Override
		public boolean is(TagKey<T> tag) {
			return tags.contains(tag);
		}

		void bindTag(TagKey<T> tag) {
			tags.add(tag);
		}

		@Override
		public String toString() {
			return "Reference{" + key + "=" + value + "}";
		}
	}
}
