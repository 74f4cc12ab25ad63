// Stand-in for the game's net.minecraft.world.entity.ai.goal.RandomStrollGoal: now and then (1 in 120 ticks) walks to a random spot within 10 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
	protected final PathfinderMob mob;
	private final double speedModifier;
	private final int interval;

	public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
		this(mob, speedModifier, 120);
	}

	public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.interval = interval;
		this.setFlags(EnumSet.of(Goal.Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		return this.mob.getTarget() == null && this.mob.getRandom().nextInt(this.interval) == 0;
	}

	@Override
	public boolean canContinueToUse() {
		return !this.mob.getNavigation().isDone();
	}

	@Override
	public void start() {
		// Any spot in a 21 by 21 square at the mob's own height, never checked, unlike the game's
		// goal, which asks for a reachable random position.
		double x = this.mob.getX() + this.mob.getRandom().nextInt(21) - 10;
		double z = this.mob.getZ() + this.mob.getRandom().nextInt(21) - 10;
		this.mob.getNavigation().moveTo(x, this.mob.getY(), z, this.speedModifier);
	}

	@Override
	public void stop() {
		this.mob.getNavigation().stop();
	}
}
