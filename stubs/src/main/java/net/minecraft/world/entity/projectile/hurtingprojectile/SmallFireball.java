// Stand-in for the game's net.minecraft.world.entity.projectile.hurtingprojectile.SmallFireball: sets what it hits on fire for 5 seconds and deals 5 damage (a refused hit leaves its fire as it was), then is gone.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class SmallFireball extends AbstractHurtingProjectile {
	public SmallFireball(EntityType<? extends SmallFireball> type, Level level) {
		super(type, level);
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		if (this.level() instanceof ServerLevel server) {
			Entity target = result.getEntity();
			int fireTicks = target.getRemainingFireTicks();
			target.igniteForSeconds(5.0F);
			if (!target.hurtServer(server, this.damageSources().source(DamageTypes.IN_FIRE, this, this.getOwner()), 5.0F)) {
				target.setRemainingFireTicks(fireTicks);
			}
		}
	}

	@Override
	protected void onHit(HitResult result) {
		// Unlike the game, a block hit never starts a fire here.
		super.onHit(result);
		if (!this.level().isClientSide()) {
			this.discard();
		}
	}
}
