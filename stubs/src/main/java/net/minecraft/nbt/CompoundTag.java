// Stand-in for the game's net.minecraft.nbt.CompoundTag: a map of names to tags, with typed getters that fall back to defaults.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.mojang.serialization.Codec;

public class CompoundTag implements Tag {
	/** Stores a compound as a copy of itself. */
	public static final Codec<CompoundTag> CODEC = new Codec<>() {
		@Override
		public Tag encode(CompoundTag value) {
			return value.copy();
		}

		@Override
		public CompoundTag decode(Tag tag) {
			if (!(tag instanceof CompoundTag compound))
				throw new IllegalArgumentException("Not a compound: " + tag);
			return compound.copy();
		}
	};
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	public CompoundTag() {
	}

	/**
	 * A null value is stored as it is. The game rejects it with an IllegalArgumentException.
	 */
	public Tag put(String key, Tag value) {
		return tags.put(key, value);
	}

	public Tag get(String key) {
		return tags.get(key);
	}

	/** Writes the value under the key in the codec's form. */
	public <T> void store(String key, Codec<T> codec, T value) {
		tags.put(key, codec.encode(value));
	}

	/** The value under the key read through the codec; empty when missing or not in the codec's form. */
	public <T> Optional<T> read(String key, Codec<T> codec) {
		Tag tag = tags.get(key);
		if (tag == null)
			return Optional.empty();
		try {
			return Optional.of(codec.decode(tag));
		} catch (IllegalArgumentException e) {
			return Optional.empty();
		}
	}

	public void putBoolean(String key, boolean value) {
		tags.put(key, new ByteTag((byte) (value ? 1 : 0)));
	}

	public void putInt(String key, int value) {
		tags.put(key, new IntTag(value));
	}

	public void putLong(String key, long value) {
		tags.put(key, new LongTag(value));
	}

	public void putFloat(String key, float value) {
		tags.put(key, new FloatTag(value));
	}

	public void putDouble(String key, double value) {
		tags.put(key, new DoubleTag(value));
	}

	public void putString(String key, String value) {
		tags.put(key, new StringTag(value));
	}

	/** The number stored under the key, whatever its width, or null when there is none. */
	private Number number(String key) {
		return switch (tags.get(key)) {
			case ByteTag tag -> tag.value();
			case ShortTag tag -> tag.value();
			case IntTag tag -> tag.value();
			case LongTag tag -> tag.value();
			case FloatTag tag -> tag.value();
			case DoubleTag tag -> tag.value();
			case null, default -> null;
		};
	}

	public boolean getBooleanOr(String key, boolean fallback) {
		Number number = number(key);
		return number == null ? fallback : number.byteValue() != 0;
	}

	public int getIntOr(String key, int fallback) {
		Number number = number(key);
		return number == null ? fallback : number.intValue();
	}

	public long getLongOr(String key, long fallback) {
		Number number = number(key);
		return number == null ? fallback : number.longValue();
	}

	public float getFloatOr(String key, float fallback) {
		Number number = number(key);
		return number == null ? fallback : number.floatValue();
	}

	public double getDoubleOr(String key, double fallback) {
		Number number = number(key);
		return number == null ? fallback : number.doubleValue();
	}

	public String getStringOr(String key, String fallback) {
		return tags.get(key) instanceof StringTag tag ? tag.value() : fallback;
	}

	public Optional<CompoundTag> getCompound(String key) {
		return tags.get(key) instanceof CompoundTag tag ? Optional.of(tag) : Optional.empty();
	}

	/** The stored compound itself, or a new empty one (not stored) when there is none. */
	public CompoundTag getCompoundOrEmpty(String key) {
		return getCompound(key).orElseGet(CompoundTag::new);
	}

	/** The stored list itself, or a new empty one (not stored) when there is none. */
	public ListTag getListOrEmpty(String key) {
		return tags.get(key) instanceof ListTag list ? list : new ListTag();
	}

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	public void remove(String key) {
		tags.remove(key);
	}

	public Set<String> keySet() {
		return tags.keySet();
	}

	public boolean isEmpty() {
		return tags.isEmpty();
	}

	/** Copies the other's entries in; where both hold a compound under a name, the two are merged. */
	public CompoundTag merge(CompoundTag other) {
		other.tags.forEach((key, value) -> {
			if (value instanceof CompoundTag incoming && tags.get(key) instanceof CompoundTag existing)
				existing.merge(incoming);
			else
				tags.put(key, value.copy());
		});
		return this;
	}

	@Override
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((key, value) -> copy.tags.put(key, value.copy()));
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CompoundTag tag && tag.tags.equals(tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder("{");
		tags.forEach((key, value) -> {
			if (out.length() > 1)
				out.append(',');
			out.append(key).append(':').append(value);
		});
		return out.append('}').toString();
	}
}
