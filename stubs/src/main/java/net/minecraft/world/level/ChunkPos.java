// Stand-in for the game's net.minecraft.world.level.ChunkPos.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
}
