// Stand-in for the game's net.minecraft.world.entity.ai.goal.MeleeAttackGoal: walks to the target and hits it when in reach, every 20 ticks at most.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
	protected final PathfinderMob mob;
	private final double speedModifier;
	private final boolean followingTargetEvenIfNotSeen;
	private int ticksUntilNextAttack;
	private int ticksUntilNextPathRecalculation;

	public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
		this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		LivingEntity target = this.mob.getTarget();
		// Needs only a living target; the game's goal also limits this check to once every 20
		// ticks and wants a path to the target.
		return target != null && target.isAlive();
	}

	@Override
	public boolean canContinueToUse() {
		LivingEntity target = this.mob.getTarget();
		if (target == null || !target.isAlive()) {
			return false;
		}
		return this.followingTargetEvenIfNotSeen || !this.mob.getNavigation().isDone();
	}

	@Override
	public void start() {
		this.mob.getNavigation().moveTo(this.mob.getTarget(), this.speedModifier);
		this.mob.setAggressive(true);
		this.ticksUntilNextPathRecalculation = 0;
		this.ticksUntilNextAttack = 0;
	}

	@Override
	public void stop() {
		this.mob.setAggressive(false);
		this.mob.getNavigation().stop();
	}

	@Override
	public void tick() {
		LivingEntity target = this.mob.getTarget();
		if (target == null) {
			return;
		}
		this.mob.lookAt(target, 30.0F, 30.0F);
		if (--this.ticksUntilNextPathRecalculation <= 0) {
			this.ticksUntilNextPathRecalculation = 4 + this.mob.getRandom().nextInt(7);
			this.mob.getNavigation().moveTo(target, this.speedModifier);
		}
		this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
		if (this.ticksUntilNextAttack <= 0 && this.isInReach(target) && this.mob.level() instanceof ServerLevel level) {
			this.ticksUntilNextAttack = 20;
			this.mob.swing(InteractionHand.MAIN_HAND);
			this.mob.doHurtTarget(level, target);
		}
	}

	/** Reach: the two boxes, grown by the mob's width, meet. */
	protected boolean isInReach(LivingEntity target) {
		// Compares the squared centre distance with twice the mob's width squared plus the
		// target's width, unlike the game, which tests its attack box against the target's box.
		double reach = this.mob.getBbWidth() * 2.0D;
		return this.mob.distanceToSqr(target) <= reach * reach + target.getBbWidth();
	}
}
