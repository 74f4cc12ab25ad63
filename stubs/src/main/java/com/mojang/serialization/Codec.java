// Stand-in for the game's com.mojang.serialization.Codec: turns a value into an NBT tag and back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.Tag;

/**
 * Real codecs work through DynamicOps, report failures as a DataResult, and let INT, LONG and BOOL
 * read any numeric tag; in this stub they throw instead, and each accepts only its own tag type.
 */
public interface Codec<A> {
	Codec<Boolean> BOOL = new Codec<>() {
		@Override
		public Tag encode(Boolean value) {
			return new ByteTag((byte) (value ? 1 : 0));
		}

		@Override
		public Boolean decode(Tag tag) {
			if (!(tag instanceof ByteTag b))
				throw new IllegalArgumentException("Not a boolean: " + tag);
			return b.value() != 0;
		}
	};
	Codec<Integer> INT = new Codec<>() {
		@Override
		public Tag encode(Integer value) {
			return new IntTag(value);
		}

		@Override
		public Integer decode(Tag tag) {
			if (!(tag instanceof IntTag i))
				throw new IllegalArgumentException("Not an int: " + tag);
			return i.value();
		}
	};
	Codec<Long> LONG = new Codec<>() {
		@Override
		public Tag encode(Long value) {
			return new LongTag(value);
		}

		@Override
		public Long decode(Tag tag) {
			if (!(tag instanceof LongTag l))
				throw new IllegalArgumentException("Not a long: " + tag);
			return l.value();
		}
	};

	Tag encode(A value);

	A decode(Tag tag);

	default Codec<List<A>> listOf() {
		Codec<A> element = this;
		return new Codec<>() {
			@Override
			public Tag encode(List<A> values) {
				ListTag list = new ListTag();
				for (A value : values)
					list.add(element.encode(value));
				return list;
			}

			@Override
			public List<A> decode(Tag tag) {
				if (!(tag instanceof ListTag list))
					throw new IllegalArgumentException("Not a list: " + tag);
				List<A> values = new ArrayList<>();
				for (Tag item : list)
					values.add(element.decode(item));
				return values;
			}
		};
	}

	/** A field of a record: the value under the name, or the default when the name is missing. */
	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return new MapCodec<>(name, this, defaultValue);
	}
}
