// Stand-in for the game's net.minecraft.world.entity.AgeableMob: keeps the age (negative while a baby).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
	private int age;

	protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
		super(type, level);
	}

	public int getAge() {
		return this.age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public boolean isBaby() {
		return this.age < 0;
	}

	/** A baby starts 24000 ticks (one day) from growing up. */
	public void setBaby(boolean baby) {
		this.setAge(baby ? -24000 : 0);
	}

	@Override
	public void aiStep() {
		super.aiStep();
		// Unlike the game, a positive age never counts down.
		if (this.isAlive() && this.age < 0) {
			this.age++;
		}
	}
}
