// Stand-in for the game's net.minecraft.nbt.DoubleTag: one double value.
package net.minecraft.nbt;

public record DoubleTag(double value) implements Tag {
	@Override
	public DoubleTag copy() {
		return this;
	}

	@Override
	public String toString() {
		return value + "d";
	}
}
