// Stand-in for the game's net.minecraft.nbt.IntTag: one int value.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
	@Override
	public IntTag copy() {
		return this;
	}

	@Override
	public String toString() {
		return value + "";
	}
}
