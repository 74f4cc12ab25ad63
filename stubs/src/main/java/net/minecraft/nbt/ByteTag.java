// Stand-in for the game's net.minecraft.nbt.ByteTag: one byte value.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
	@Override
	public ByteTag copy() {
		return this;
	}

	@Override
	public String toString() {
		return value + "b";
	}
}
