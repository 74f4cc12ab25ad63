// Stand-in for the game's net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableProjectile.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.projectile.Projectile;

public abstract class ThrowableProjectile extends Projectile {
}
