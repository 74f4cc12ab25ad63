// Stand-in for the game's net.minecraft.world.level.material.FluidState: the fluid in one block.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
	private final Fluid fluid;

	FluidState(Fluid fluid) {
		this.fluid = fluid;
	}

	public boolean is(Fluid other) {
		return fluid == other;
	}

	public boolean is(TagKey<Fluid> tag) {
		return fluid.tags.contains(tag);
	}
}
