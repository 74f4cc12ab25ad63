// Stand-in for the game's net.minecraft.tags.FluidTags: the fluid tag keys the mod names.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
	private static final ResourceKey<Registry<Fluid>> FLUID = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("fluid"));
	public static final TagKey<Fluid> WATER = new TagKey<>(FLUID, Identifier.withDefaultNamespace("water"));
	public static final TagKey<Fluid> LAVA = new TagKey<>(FLUID, Identifier.withDefaultNamespace("lava"));

	private FluidTags() {
	}
}
