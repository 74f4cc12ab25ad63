// Stand-in for the game's net.minecraft.world.entity.ai.navigation.PathNavigation: moves its mob in a straight line toward a point or an entity.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	/** Within this horizontal distance the target counts as reached. */
	private static final double REACHED = 0.5D;

	protected final Mob mob;
	protected final Level level;
	private Vec3 targetPos;
	private Entity targetEntity;
	private double speedModifier;

	public PathNavigation(Mob mob, Level level) {
		this.mob = mob;
		this.level = level;
	}

	public boolean moveTo(double x, double y, double z, double speedModifier) {
		this.targetEntity = null;
		this.targetPos = new Vec3(x, y, z);
		this.speedModifier = speedModifier;
		// Always true; the game gives false when no path is found.
		return true;
	}

	public boolean moveTo(Entity entity, double speedModifier) {
		this.targetEntity = entity;
		this.targetPos = entity.position();
		this.speedModifier = speedModifier;
		return true;
	}

	public void stop() {
		this.targetPos = null;
		this.targetEntity = null;
	}

	public boolean isDone() {
		return this.targetPos == null;
	}

	/**
	 * Sets the mob's horizontal motion straight at the target (movement speed attribute times the
	 * modifier, per tick), turns it that way, and stops once within half a block horizontally. An
	 * entity target is followed where it is now; a removed one ends the move.
	 */
	public void tick() {
		if (this.targetPos == null) {
			return;
		}
		if (this.targetEntity != null) {
			if (this.targetEntity.isRemoved()) {
				this.stop();
				return;
			}
			// The game's path keeps the entity's position from when it was set.
			this.targetPos = this.targetEntity.position();
		}
		Vec3 delta = this.targetPos.subtract(this.mob.position());
		double horizontal = Math.sqrt(delta.x * delta.x + delta.z * delta.z);
		if (horizontal < REACHED) {
			this.stop();
			return;
		}
		double speed = Math.min(horizontal, this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * this.speedModifier);
		Vec3 motion = this.mob.getDeltaMovement();
		this.mob.setDeltaMovement(delta.x / horizontal * speed, motion.y, delta.z / horizontal * speed);
		float yaw = (float) (Math.toDegrees(Math.atan2(delta.z, delta.x)) - 90.0D);
		this.mob.setYRot(yaw);
		this.mob.setYBodyRot(yaw);
		this.mob.setYHeadRot(yaw);
		if (this.mob.horizontalCollision && this.mob.onGround()) {
			this.mob.setJumping(true);
		} else {
			this.mob.setJumping(false);
		}
	}
}
