// Stand-in for the game's net.minecraft.world.level.material.Fluids.
package net.minecraft.world.level.material;

public final class Fluids {
}
