// Stand-in for the game's net.minecraft.world.level.block.GameMasterBlock: marks blocks only operators may use.
package net.minecraft.world.level.block;

public interface GameMasterBlock {
}
