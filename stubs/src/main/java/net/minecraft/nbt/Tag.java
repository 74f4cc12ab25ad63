// Stand-in for the game's net.minecraft.nbt.Tag: one NBT value (a number, string, array, list or compound).
package net.minecraft.nbt;

public interface Tag {
	Tag copy();
}
