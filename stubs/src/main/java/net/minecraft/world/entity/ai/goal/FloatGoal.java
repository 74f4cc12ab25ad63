// Stand-in for the game's net.minecraft.world.entity.ai.goal.FloatGoal: jumps to keep the mob afloat while it is in water.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
	private final Mob mob;

	public FloatGoal(Mob mob) {
		this.mob = mob;
		this.setFlags(EnumSet.of(Goal.Flag.JUMP));
	}

	@Override
	public boolean canUse() {
		// Unlike the game, ignores lava.
		return this.mob.isInWater();
	}

	@Override
	public void tick() {
		this.mob.setJumping(true);
	}

	@Override
	public void stop() {
		this.mob.setJumping(false);
	}
}
