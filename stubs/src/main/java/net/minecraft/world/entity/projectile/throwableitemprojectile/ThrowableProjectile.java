// Stand-in for the game's net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableProjectile: flies by its motion with gravity and drag, hitting what lies on its way.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
		super(type, level);
	}

	protected double getDefaultGravity() {
		return 0.03D;
	}

	/**
	 * Checks for a hit along this tick's motion (server side) and moves there (to the hit's point, or
	 * by the whole motion), then the hit lands; then it slows by 1% and falls by the gravity.
	 */
	@Override
	public void tick() {
		super.tick();
		Vec3 motion = this.getDeltaMovement();
		HitResult hit = this.level().isClientSide() ? null : this.findHit(motion);
		Vec3 to = hit != null && hit.getType() != HitResult.Type.MISS ? hit.getLocation() : this.position().add(motion);
		this.setPos(to.x, to.y, to.z);
		if (hit != null && hit.getType() != HitResult.Type.MISS) {
			this.hitTargetOrDeflectSelf(hit);
		}
		if (this.isRemoved()) {
			return;
		}
		motion = this.getDeltaMovement();
		// Drag is always 0.99 here, even in water, where the game slows it to 0.8.
		motion = motion.scale(0.99D);
		if (!this.isNoGravity()) {
			motion = motion.add(0.0D, -this.getDefaultGravity(), 0.0D);
		}
		this.setDeltaMovement(motion);
	}
}
