// Stand-in for the game's net.minecraft.nbt.NbtAccounter.
package net.minecraft.nbt;

public class NbtAccounter {
}
