// Stand-in for the game's net.minecraft.nbt.Tag.
package net.minecraft.nbt;

public interface Tag {
}
