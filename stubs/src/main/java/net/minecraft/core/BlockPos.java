// Stand-in for the game's net.minecraft.core.BlockPos.
package net.minecraft.core;

public class BlockPos extends Vec3i {
}
