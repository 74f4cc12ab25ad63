// Stand-in for the game's net.minecraft.world.level.block.state.properties.BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
}
