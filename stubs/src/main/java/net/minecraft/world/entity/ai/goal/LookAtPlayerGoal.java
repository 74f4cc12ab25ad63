// Stand-in for the game's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal: now and then (2% a tick) looks at the nearest entity of the kind within range for 40 to 80 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
	protected final Mob mob;
	protected final Class<? extends LivingEntity> lookAtType;
	protected final float lookDistance;
	protected LivingEntity lookAt;
	private int lookTime;

	public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
		this.mob = mob;
		this.lookAtType = lookAtType;
		this.lookDistance = lookDistance;
		this.setFlags(EnumSet.of(Goal.Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		if (this.mob.getRandom().nextFloat() >= 0.02F) {
			return false;
		}
		this.lookAt = this.mob.level().getEntitiesOfClass(this.lookAtType, this.mob.getBoundingBox().inflate(this.lookDistance),
						entity -> entity != this.mob && entity.isAlive() && !entity.isSpectator())
				.stream().min(Comparator.comparingDouble(this.mob::distanceToSqr)).orElse(null);
		return this.lookAt != null;
	}

	@Override
	public boolean canContinueToUse() {
		return this.lookAt != null && this.lookAt.isAlive()
				&& this.mob.distanceToSqr(this.lookAt) <= (double) (this.lookDistance * this.lookDistance) && this.lookTime > 0;
	}

	@Override
	public void start() {
		this.lookTime = 40 + this.mob.getRandom().nextInt(40);
	}

	@Override
	public void stop() {
		this.lookAt = null;
	}

	@Override
	public void tick() {
		if (this.lookAt != null) {
			// Only the head's yaw is set, straight from the positions; the game's goal aims
			// through the mob's look control at the target's eyes, pitch included.
			this.mob.setYHeadRot((float) (Math.toDegrees(Math.atan2(this.lookAt.getZ() - this.mob.getZ(), this.lookAt.getX() - this.mob.getX())) - 90.0D));
		}
		this.lookTime--;
	}
}
