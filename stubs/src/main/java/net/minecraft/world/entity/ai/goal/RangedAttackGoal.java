// Stand-in for the game's net.minecraft.world.entity.ai.goal.RangedAttackGoal: closes in to the attack radius and fires every attack interval while it sees the target.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedAttackGoal extends Goal {
	private final Mob mob;
	private final RangedAttackMob rangedAttackMob;
	private final double speedModifier;
	private final int attackInterval;
	private final float attackRadius;
	private int attackTime = -1;

	public RangedAttackGoal(RangedAttackMob rangedAttackMob, double speedModifier, int attackInterval, float attackRadius) {
		if (!(rangedAttackMob instanceof Mob asMob)) {
			throw new IllegalArgumentException("RangedAttackGoal requires Mob implements RangedAttackMob");
		}
		this.mob = asMob;
		this.rangedAttackMob = rangedAttackMob;
		this.speedModifier = speedModifier;
		this.attackInterval = attackInterval;
		this.attackRadius = attackRadius;
		this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		LivingEntity target = this.mob.getTarget();
		return target != null && target.isAlive();
	}

	@Override
	public void stop() {
		this.attackTime = -1;
		this.mob.getNavigation().stop();
	}

	@Override
	public void tick() {
		LivingEntity target = this.mob.getTarget();
		if (target == null) {
			return;
		}
		double distanceSqr = this.mob.distanceToSqr(target);
		boolean seen = this.mob.hasLineOfSight(target);
		if (distanceSqr > (double) (this.attackRadius * this.attackRadius) || !seen) {
			this.mob.getNavigation().moveTo(target, this.speedModifier);
		} else {
			this.mob.getNavigation().stop();
		}
		this.mob.lookAt(target, 30.0F, 30.0F);
		if (--this.attackTime <= 0 && seen && distanceSqr <= (double) (this.attackRadius * this.attackRadius)) {
			float distanceFactor = (float) Math.sqrt(distanceSqr) / this.attackRadius;
			this.rangedAttackMob.performRangedAttack(target, Math.max(0.1F, Math.min(1.0F, distanceFactor)));
			// A fixed interval here; the game's goal sets the next wait from the distance, between
			// a minimum and a maximum.
			this.attackTime = this.attackInterval;
		} else if (this.attackTime < 0) {
			this.attackTime = this.attackInterval;
		}
	}
}
