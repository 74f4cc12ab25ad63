// Stand-in for the game's net.minecraft.world.level.block.BonemealableBlock.
package net.minecraft.world.level.block;

public interface BonemealableBlock {
}
