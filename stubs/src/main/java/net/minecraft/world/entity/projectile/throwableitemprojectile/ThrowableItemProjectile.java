// Stand-in for the game's net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

public abstract class ThrowableItemProjectile extends ThrowableProjectile {
}
