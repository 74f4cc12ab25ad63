// Stand-in for the game's net.minecraft.nbt.FloatTag: one float value.
package net.minecraft.nbt;

public record FloatTag(float value) implements Tag {
	@Override
	public FloatTag copy() {
		return this;
	}

	@Override
	public String toString() {
		return value + "f";
	}
}
