// Stand-in for the game's net.minecraft.world.level.material.FluidState.
package net.minecraft.world.level.material;

public class FluidState {
}
