// Stand-in for the game's net.minecraft.world.level.block.LiquidBlock: a block that is a fluid source.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
	private final Fluid fluid;

	public LiquidBlock(Fluid fluid, Properties properties) {
		super(properties);
		this.fluid = fluid;
	}

	/**
	 * Always a source here; the game's follows LEVEL.
	 */
	@Override
	protected FluidState getFluidState(BlockState state) {
		return fluid.defaultFluidState();
	}
}
