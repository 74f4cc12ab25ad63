// Stand-in for the game's com.mojang.serialization.MapCodec: one named field of a record codec.
package com.mojang.serialization;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public final class MapCodec<A> {
	private final String name;
	private final Codec<A> codec;
	private final A defaultValue;

	MapCodec(String name, Codec<A> codec, A defaultValue) {
		this.name = name;
		this.codec = codec;
		this.defaultValue = defaultValue;
	}

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return RecordCodecBuilder.of(getter, this);
	}

	public void encode(A value, CompoundTag fields) {
		// DataFixerUpper leaves out a value equal to the default; this stub always writes it.
		fields.put(name, codec.encode(value));
	}

	public A decode(CompoundTag fields) {
		Tag tag = fields.get(name);
		return tag == null ? defaultValue : codec.decode(tag);
	}
}
