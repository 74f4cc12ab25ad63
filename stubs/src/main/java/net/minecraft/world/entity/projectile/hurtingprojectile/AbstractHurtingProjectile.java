// Stand-in for the game's net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.projectile.Projectile;

public abstract class AbstractHurtingProjectile extends Projectile {
}
