// Stand-in for the game's net.minecraft.world.entity.EntityDimensions.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height, float eyeHeight, boolean fixed) {
	/** Eyes sit at 85% of the height unless set otherwise. */
	public static EntityDimensions scalable(float width, float height) {
		return new EntityDimensions(width, height, height * 0.85F, false);
	}

	public EntityDimensions withEyeHeight(float eyeHeight) {
		return new EntityDimensions(this.width, this.height, eyeHeight, this.fixed);
	}

	/** Fixed dimensions don't scale. */
	public EntityDimensions scale(float factor) {
		return this.fixed || factor == 1.0F ? this : new EntityDimensions(this.width * factor, this.height * factor, this.eyeHeight * factor, false);
	}
}
