/*
 * A wolf-bodied companion whose AI is switched off, so each server tick moves it by hand. Every
 * tick it first checks that its owner is online, alive and holds the Baby Face stand, and discards
 * itself if not. It then chases a hunt target set through setHuntTarget, or else follows the
 * owner. The target only takes damage while a barrage window opened by beginBarrage is running.
 * The owner UUID is mirrored into persistent data by configure, so ownerId can rebuild it when the
 * field is null.
 */
package net.mcreator.jjba.entity;

import java.util.UUID;

import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class JuniorEntity extends Wolf {
	private static final String OWNER_KEY = "jjba_baby_face_owner";
	private static final String TARGET_KEY = "jjba_junior_hunt_target";
	private UUID ownerId;
	private UUID huntTargetId;
	private long barrageUntil;
	private long nextAttackAt;

	public JuniorEntity(EntityType<? extends JuniorEntity> type, Level level) {
		super(type, level);
		// With AI off, vanilla wolf goals never run, so every movement comes from tick and
		// steerToward setting velocity and calling move directly.
		setNoAi(true);
		setNoGravity(false);
		setTame(true, true);
		setHealth(getMaxHealth());
	}

	public void configure(UUID owner) {
		this.ownerId = owner;
		// Stored as a string so ownerId can restore the field whenever it is null.
		getPersistentData().putString(OWNER_KEY, owner.toString());
		getPersistentData().putBoolean("jjba_baby_face_junior", true);
		setTame(true, true);
		setCustomName(Component.literal("Junior"));
		setCustomNameVisible(false);
	}

	public UUID ownerId() {
		if (ownerId == null) {
			try {
				// A missing key gives the empty string, which fails to parse. The exception is
				// swallowed and null is returned, so owner must handle null.
				ownerId = UUID.fromString(getPersistentData().getStringOr(OWNER_KEY, ""));
			} catch (IllegalArgumentException ignored) {
			}
		}
		return ownerId;
	}

	public void beginBarrage(long now) {
		// Extends rather than resets the window. With barrageUntil 150 and now 100 it becomes 180,
		// while a barrageUntil of 200 stays 200.
		barrageUntil = Math.max(barrageUntil, now + 80);
	}

	public void stopBarrage() {
		barrageUntil = 0;
	}

	public boolean isBarrageActive() {
		return level().getGameTime() < barrageUntil;
	}

	public void setHuntTarget(Entity target) {
		// Non-living entities, Junior itself and its owner are ignored, and any earlier target is
		// left in place.
		if (!(target instanceof LivingEntity living) || target == this || target.getUUID().equals(ownerId()))
			return;
		huntTargetId = living.getUUID();
		getPersistentData().putString(TARGET_KEY, huntTargetId.toString());
	}

	@Override
	public void tick() {
		super.tick();
		if (level().isClientSide() || !(level() instanceof ServerLevel level))
			return;
		ServerPlayer owner = owner(level);
		if (owner == null || !owner.isAlive() || !StandData.hasStand(owner, StandType.BABY_FACE)) {
			discard();
			return;
		}
		// Every level is searched for the UUID, but the chase below runs only when the target
		// shares Junior's level; otherwise Junior follows the owner.
		LivingEntity target = findLiving(level.getServer(), huntTargetId);
		if (target != null && (!target.isAlive()
				|| target instanceof ServerPlayer targetPlayer && targetPlayer.isSpectator())) {
			huntTargetId = null;
			getPersistentData().remove(TARGET_KEY);
			target = null;
		}
		if (target != null && target.level() == level) {
			steerToward(target, 0.30D);
			// 5.29 is 2.3 squared, so a strike needs the target within 2.3 blocks. After any
			// strike attempt, landed or not, the next one waits 3 ticks.
			if (isBarrageActive() && distanceToSqr(target) <= 5.289999999999999D && level.getGameTime() >= nextAttackAt) {
				if (target.hurtServer(level, damageSources().mobAttack(this), 3.0F))
					swing(InteractionHand.MAIN_HAND, true);
				nextAttackAt = level.getGameTime() + 3;
			}
			// While a target in this level exists, owner-following is skipped for the tick.
			return;
		}
		// 1024 is 32 squared. Beyond 32 blocks Junior teleports 1.2 blocks behind the owner's look
		// direction, between 3 and 32 blocks it walks, and within 3 it stops horizontally but
		// keeps its vertical motion.
		if (distanceToSqr(owner) > 1024.0D) {
			Vec3 behind = owner.position().add(owner.getLookAngle().normalize().scale(-1.2D));
			teleportTo(behind.x, behind.y, behind.z);
			setDeltaMovement(Vec3.ZERO);
		} else if (distanceToSqr(owner) > 9.0D) {
			steerToward(owner, 0.24D);
		} else
			setDeltaMovement(new Vec3(0, getDeltaMovement().y, 0));
	}

	private void steerToward(Entity target, double speed) {
		Vec3 delta = target.position().subtract(position());
		Vec3 horizontal = new Vec3(delta.x, 0, delta.z);
		// Below about 0.28 blocks of horizontal distance nothing moves or turns this tick, and the
		// current velocity is left as it is.
		if (horizontal.lengthSqr() < 0.08D)
			return;
		Vec3 velocity = horizontal.normalize().scale(speed);
		setDeltaMovement(new Vec3(velocity.x, getDeltaMovement().y, velocity.z));
		move(MoverType.SELF, getDeltaMovement());
		// Yaw in degrees is atan2(-x, z), where 0 faces +Z. Moving toward +X gives atan2(-1, 0),
		// which is -90.
		setYRot((float) (Math.atan2(-velocity.x, velocity.z) * 180.0D / Math.PI));
		setYHeadRot(getYRot());
	}

	private ServerPlayer owner(ServerLevel level) {
		UUID id = ownerId();
		// Null when the owner UUID is unknown, the server is absent, or the player is not online.
		return id == null || level.getServer() == null ? null : level.getServer().getPlayerList().getPlayer(id);
	}

	private LivingEntity findLiving(MinecraftServer server, UUID id) {
		if (id == null || server == null)
			return null;
		for (ServerLevel level : server.getAllLevels())
			if (level.getEntity(id)instanceof LivingEntity living)
				return living;
		return null;
	}

	@Override
	public boolean shouldBeSaved() {
		// Never serialized, so Junior is gone after its chunk unloads or the server restarts.
		return false;
	}
}
