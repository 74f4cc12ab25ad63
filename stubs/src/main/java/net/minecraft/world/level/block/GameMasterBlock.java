// Stand-in for the game's net.minecraft.world.level.block.GameMasterBlock.
package net.minecraft.world.level.block;

public interface GameMasterBlock {
}
