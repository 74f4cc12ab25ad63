// Stand-in for the game's net.minecraft.world.level.material.Fluid.
package net.minecraft.world.level.material;

public class Fluid {
}
