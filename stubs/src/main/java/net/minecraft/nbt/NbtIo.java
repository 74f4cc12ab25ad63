// Stand-in for the game's net.minecraft.nbt.NbtIo.
package net.minecraft.nbt;

public final class NbtIo {
}
