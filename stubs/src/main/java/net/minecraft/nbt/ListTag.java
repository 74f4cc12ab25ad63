// Stand-in for the game's net.minecraft.nbt.ListTag.
package net.minecraft.nbt;

public class ListTag implements Tag {
}
