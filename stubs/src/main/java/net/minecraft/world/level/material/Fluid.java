// Stand-in for the game's net.minecraft.world.level.material.Fluid: a kind of fluid with its tags.
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.tags.TagKey;

public class Fluid {
	final Set<TagKey<Fluid>> tags;
	private final FluidState defaultState;

	Fluid(Set<TagKey<Fluid>> tags) {
		this.tags = tags;
		this.defaultState = new FluidState(this);
	}

	public final FluidState defaultFluidState() {
		return defaultState;
	}
}
