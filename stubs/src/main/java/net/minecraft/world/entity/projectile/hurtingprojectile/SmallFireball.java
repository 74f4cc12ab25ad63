// Stand-in for the game's net.minecraft.world.entity.projectile.hurtingprojectile.SmallFireball.
package net.minecraft.world.entity.projectile.hurtingprojectile;

public class SmallFireball extends AbstractHurtingProjectile {
}
