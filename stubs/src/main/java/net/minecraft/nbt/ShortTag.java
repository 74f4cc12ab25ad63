// Stand-in for the game's net.minecraft.nbt.ShortTag: one short value.
package net.minecraft.nbt;

public record ShortTag(short value) implements Tag {
	@Override
	public ShortTag copy() {
		return this;
	}

	@Override
	public String toString() {
		return value + "s";
	}
}
