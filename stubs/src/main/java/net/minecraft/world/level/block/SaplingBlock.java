// Stand-in for the game's net.minecraft.world.level.block.SaplingBlock.
package net.minecraft.world.level.block;

public class SaplingBlock extends Block implements BonemealableBlock {
}
