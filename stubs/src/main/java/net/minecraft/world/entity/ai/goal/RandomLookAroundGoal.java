// Stand-in for the game's net.minecraft.world.entity.ai.goal.RandomLookAroundGoal: now and then (2% a tick) turns the head to a random side for 20 to 40 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
	private final Mob mob;
	private float relYaw;
	private int lookTime;

	public RandomLookAroundGoal(Mob mob) {
		this.mob = mob;
		this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		return this.mob.getRandom().nextFloat() < 0.02F;
	}

	@Override
	public boolean canContinueToUse() {
		return this.lookTime >= 0;
	}

	@Override
	public void start() {
		this.relYaw = (this.mob.getRandom().nextFloat() * 2.0F - 1.0F) * 180.0F;
		this.lookTime = 20 + this.mob.getRandom().nextInt(20);
	}

	@Override
	public void tick() {
		this.lookTime--;
		// Snaps the head; the game uses look control.
		this.mob.setYHeadRot(this.mob.getYRot() + this.relYaw);
	}
}
