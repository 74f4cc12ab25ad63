// Stand-in for the game's net.minecraft.tags.FluidTags.
package net.minecraft.tags;

public final class FluidTags {
}
