// Stand-in for the game's net.minecraft.world.entity.WalkAnimationState: the limb swing speed and position a walk cycle draws from.
package net.minecraft.world.entity;

public class WalkAnimationState {
	private float speedOld;
	private float speed;
	private float position;

	/** Eases the speed toward the target by the factor and advances the cycle by speed times the multiplier. */
	public void update(float targetSpeed, float factor, float positionScale) {
		this.speedOld = this.speed;
		this.speed += (targetSpeed - this.speed) * factor;
		this.position += this.speed * positionScale;
	}

	public float speed() {
		return this.speed;
	}

	public float speed(float partialTick) {
		return this.speedOld + (this.speed - this.speedOld) * partialTick;
	}

	public float position() {
		return this.position;
	}
}
