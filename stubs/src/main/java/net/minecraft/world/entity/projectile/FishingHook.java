// Stand-in for the game's net.minecraft.world.entity.projectile.FishingHook.
package net.minecraft.world.entity.projectile;

public class FishingHook extends Projectile {
}
