// Stand-in for the game's net.minecraft.world.level.block.LightBlock.
package net.minecraft.world.level.block;

public class LightBlock extends Block {
}
