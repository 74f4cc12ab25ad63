// Stand-in for the game's net.minecraft.nbt.LongArrayTag: an array of longs.
package net.minecraft.nbt;

import java.util.Arrays;

public record LongArrayTag(long[] value) implements Tag {
	@Override
	public LongArrayTag copy() {
		return new LongArrayTag(value.clone());
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof LongArrayTag tag && Arrays.equals(tag.value, value);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(value);
	}

	/**
	 * Prints [1, 2], not the game's SNBT [L;1L,2L].
	 */
	@Override
	public String toString() {
		return Arrays.toString(value);
	}
}
