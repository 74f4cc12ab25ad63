// Stand-in for the game's net.minecraft.world.entity.ai.goal.target.TargetGoal: keeps the mob's target while it stays alive, attackable and within follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
	protected final Mob mob;
	protected final boolean mustSee;
	protected LivingEntity targetMob;

	public TargetGoal(Mob mob, boolean mustSee) {
		this.mob = mob;
		this.mustSee = mustSee;
	}

	protected double getFollowDistance() {
		return this.mob.getAttributeValue(Attributes.FOLLOW_RANGE);
	}

	@Override
	public boolean canContinueToUse() {
		LivingEntity target = this.mob.getTarget();
		if (target == null) {
			target = this.targetMob;
		}
		if (target == null || !target.isAlive() || !this.mob.canAttack(target) || this.mob.isAlliedTo(target)) {
			return false;
		}
		// mustSee is never checked here; the game's goal drops a target that has stayed out of
		// sight for a while.
		double range = this.getFollowDistance();
		if (this.mob.distanceToSqr(target) > range * range) {
			return false;
		}
		this.mob.setTarget(target);
		return true;
	}

	@Override
	public void stop() {
		this.mob.setTarget(null);
		this.targetMob = null;
	}
}
