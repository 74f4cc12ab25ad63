// Stand-in for the game's net.minecraft.world.phys.HitResult.
package net.minecraft.world.phys;

public abstract class HitResult {
}
