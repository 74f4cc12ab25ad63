// Stand-in for the game's net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

public final class Blocks {
}
