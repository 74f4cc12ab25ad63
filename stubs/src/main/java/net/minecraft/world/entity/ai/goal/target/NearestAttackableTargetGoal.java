// Stand-in for the game's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal: every 10 ticks or so picks the nearest attackable entity of the class within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
	protected final Class<T> targetType;
	protected final int randomInterval;
	protected LivingEntity target;

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
		super(mob, mustSee);
		this.targetType = targetType;
		// Fixed at 10, unlike the game's goal, which halves it, rounding up, through
		// reducedTickDelay.
		this.randomInterval = 10;
		this.setFlags(EnumSet.of(Goal.Flag.TARGET));
	}

	@Override
	public boolean canUse() {
		if (this.randomInterval > 0 && this.mob.getRandom().nextInt(this.randomInterval) != 0) {
			return false;
		}
		this.findTarget();
		return this.target != null;
	}

	protected void findTarget() {
		double range = this.getFollowDistance();
		this.target = this.mob.level().getEntitiesOfClass(this.targetType, this.mob.getBoundingBox().inflate(range, 4.0D, range),
						entity -> entity != this.mob && entity.isAlive() && this.mob.canAttack(entity) && !this.mob.isAlliedTo(entity)
								&& (!this.mustSee || this.mob.hasLineOfSight(entity)))
				.stream().min(Comparator.comparingDouble(this.mob::distanceToSqr)).orElse(null);
	}

	@Override
	public void start() {
		this.mob.setTarget(this.target);
		this.targetMob = this.target;
	}
}
