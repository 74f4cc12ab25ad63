// Stand-in for the game's net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile: flies straight by its motion (no gravity), hitting what lies on its way.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
	protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
		super(type, level);
	}

	@Override
	public void tick() {
		super.tick();
		Vec3 motion = this.getDeltaMovement();
		if (!this.level().isClientSide()) {
			HitResult hit = this.findHit(motion);
			if (hit.getType() != HitResult.Type.MISS) {
				this.hitTargetOrDeflectSelf(hit);
			}
		}
		if (this.isRemoved()) {
			return;
		}
		// The motion is applied as it is, where the game's version also slows it by inertia and
		// adds its acceleration power each tick.
		motion = this.getDeltaMovement();
		this.setPos(this.getX() + motion.x, this.getY() + motion.y, this.getZ() + motion.z);
	}
}
