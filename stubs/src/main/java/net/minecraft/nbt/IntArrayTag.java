// Stand-in for the game's net.minecraft.nbt.IntArrayTag: an array of ints.
package net.minecraft.nbt;

import java.util.Arrays;

public record IntArrayTag(int[] value) implements Tag {
	@Override
	public IntArrayTag copy() {
		return new IntArrayTag(value.clone());
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof IntArrayTag tag && Arrays.equals(tag.value, value);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(value);
	}

	/**
	 * Prints [1, 2], not the game's SNBT [I;1,2].
	 */
	@Override
	public String toString() {
		return Arrays.toString(value);
	}
}
