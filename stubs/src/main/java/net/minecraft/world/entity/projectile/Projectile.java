// Stand-in for the game's net.minecraft.world.entity.projectile.Projectile: an owner, a shot's motion, and the hit dispatch (posting ProjectileImpactEvent first).
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
	private UUID ownerId;
	private Entity cachedOwner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	public void setOwner(Entity owner) {
		this.cachedOwner = owner;
		this.ownerId = owner == null ? null : owner.getUUID();
	}

	/** The owner while it is still in the projectile's level (found again by id after a reload). */
	public Entity getOwner() {
		if (this.cachedOwner != null && !this.cachedOwner.isRemoved()) {
			return this.cachedOwner;
		}
		if (this.ownerId != null && this.level() instanceof net.minecraft.server.level.ServerLevel server) {
			this.cachedOwner = server.getEntity(this.ownerId);
			return this.cachedOwner;
		}
		return null;
	}

	/** Sends the projectile along (x, y, z) at the velocity, spread by the inaccuracy, and faces it that way. */
	public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
		Vec3 direction = new Vec3(x, y, z).normalize();
		if (inaccuracy != 0.0F) {
			direction = direction.add(this.getRandom().nextGaussian() * 0.0075D * inaccuracy,
					this.getRandom().nextGaussian() * 0.0075D * inaccuracy, this.getRandom().nextGaussian() * 0.0075D * inaccuracy);
		}
		Vec3 motion = direction.scale(velocity);
		this.setDeltaMovement(motion);
		double horizontal = motion.horizontalDistance();
		this.setYRot((float) Math.toDegrees(Math.atan2(motion.x, motion.z)));
		this.setXRot((float) Math.toDegrees(Math.atan2(motion.y, horizontal)));
		this.yRotO = this.getYRot();
		this.xRotO = this.getXRot();
	}

	/** Shoots where the shooter looks (pitch, yaw), adding the shooter's own motion. */
	public void shootFromRotation(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
		double pitch = Math.toRadians(xRot);
		double yaw = Math.toRadians(yRot);
		double x = -Math.sin(yaw) * Math.cos(pitch);
		double y = -Math.sin(Math.toRadians(xRot + zRot));
		double z = Math.cos(yaw) * Math.cos(pitch);
		this.shoot(x, y, z, velocity, inaccuracy);
		Vec3 shooterMotion = shooter.getDeltaMovement();
		this.setDeltaMovement(this.getDeltaMovement().add(shooterMotion.x, shooter.onGround() ? 0.0D : shooterMotion.y, shooterMotion.z));
	}

	/** Whether the projectile may hit the entity: not itself, not a spectator, not its owner's vehicle. */
	protected boolean canHitEntity(Entity target) {
		if (target == this || !target.isAlive() || target.isSpectator() || !target.isPickable()) {
			return false;
		}
		Entity owner = this.getOwner();
		return owner == null || target != owner && !owner.isPassengerOfSameVehicle(target);
	}

	/**
	 * What the move by the motion would hit first: the hittable entity whose box (grown by 0.3) the
	 * path enters nearest, at the point it enters, else the first block on the way, else a miss.
	 */
	protected HitResult findHit(Vec3 motion) {
		Vec3 from = this.position();
		Vec3 to = from.add(motion);
		HitResult block = this.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (block.getType() != HitResult.Type.MISS) {
			to = block.getLocation();
		}
		AABB swept = this.getBoundingBox().expandTowards(to.subtract(from)).inflate(1.0D);
		Entity nearest = null;
		// In this stub the owner can never be hit. The game lets a projectile hit its owner once
		// it has left the owner's box, as with an arrow shot straight up.
		Vec3 nearestAt = null;
		for (Entity entity : this.level().getEntities(this, swept, this::canHitEntity)) {
			Vec3 at = entity.getBoundingBox().inflate(0.3D).clip(from, to).orElse(null);
			if (at != null && (nearestAt == null || from.distanceToSqr(at) < from.distanceToSqr(nearestAt))) {
				nearest = entity;
				nearestAt = at;
			}
		}
		if (nearest != null) {
			return new EntityHitResult(nearest, nearestAt);
		}
		return block;
	}

	/** Posts ProjectileImpactEvent; unless it is cancelled, the hit goes to onHit. */
	protected void hitTargetOrDeflectSelf(HitResult result) {
		if (!NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, result)).isCanceled()) {
			this.onHit(result);
		}
	}

	protected void onHit(HitResult result) {
		if (result.getType() == HitResult.Type.ENTITY) {
			this.onHitEntity((EntityHitResult) result);
		} else if (result.getType() == HitResult.Type.BLOCK) {
			this.onHitBlock((BlockHitResult) result);
		}
	}

	protected void onHitEntity(EntityHitResult result) {
	}

	protected void onHitBlock(BlockHitResult result) {
	}
}
