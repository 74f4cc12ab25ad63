// Stand-in for the game's net.minecraft.nbt.ByteArrayTag: an array of bytes.
package net.minecraft.nbt;

import java.util.Arrays;

public record ByteArrayTag(byte[] value) implements Tag {
	@Override
	public ByteArrayTag copy() {
		return new ByteArrayTag(value.clone());
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ByteArrayTag tag && Arrays.equals(tag.value, value);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(value);
	}

	/**
	 * Prints [1, 2], not the game's SNBT [B;1B,2B].
	 */
	@Override
	public String toString() {
		return Arrays.toString(value);
	}
}
