// Stand-in for the game's net.minecraft.nbt.StringTag: one string value.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
	@Override
	public StringTag copy() {
		return this;
	}

	@Override
	public String toString() {
		return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
