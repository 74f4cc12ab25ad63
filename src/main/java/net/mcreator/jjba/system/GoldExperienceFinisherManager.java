/*
 * Runs a timed finishing move: a player whose stand is Gold Experience or its Requiem form, with
 * the stand summoned, can lock another stand user who has at most one heart left and is in the
 * same level. Both are then pinned in place for DURATION_TICKS while a barrage plays, and at the
 * end the victim is killed. ACTIVE maps both participants' UUIDs to one shared Finisher record.
 * PENDING_RESTORE keeps records for participants who could not be found when a finisher was
 * cancelled. tick must run every server tick to re-pin, show impacts, and finish or cancel;
 * tickPlayer re-pins a single player in either role.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandAdvancements;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 黄金体验 Finisher：进入后同时把双方定身 50 秒，结束时击杀对手。
 *
 * <p>本类处理定身、站位和时间轴；拳击动画与打击效果交给
 * {@link StandManifestationManager} 与 {@link StandAbilityEngine}。</p>
 */
public final class GoldExperienceFinisherManager {
	/**
	 * At the usual 20 ticks per second this is 50 seconds; it sets both the end time and the
	 * barrage length.
	 */
	public static final int DURATION_TICKS = 1000;
	/**
	 * Health points, so one heart; tryStart accepts up to 2.01 to absorb float rounding.
	 */
	private static final float ONE_HEART = 2.0F;
	/**
	 * Each running finisher appears twice, under the owner's and the victim's UUID, so lookups
	 * work for either side and iteration must remove the duplicates.
	 */
	private static final Map<UUID, Finisher> ACTIVE = new HashMap<>();
	/**
	 * Keyed by the UUID of whichever participant was missing at cancel time; the entry is consumed
	 * once that entity is found again.
	 */
	private static final Map<UUID, Finisher> PENDING_RESTORE = new HashMap<>();

	private GoldExperienceFinisherManager() {
	}

	/**
	 * Returns true only after every check passes. The checks are: owner not already in a finisher,
	 * target not the owner and a stand user, owner's stand summoned, target alive in the same
	 * level, target health at most 2.01, and target not already locked. For example, a target at
	 * 2.0 health passes and one at 2.5 is rejected.
	 */
	public static boolean tryStart(ServerPlayer owner, LivingEntity target) {
		if (isActive(owner) || target == owner || !isStandUser(target)) {
			return false;
		}
		if (StandData.getStand(owner) != StandType.GOLD_EXPERIENCE && StandData.getStand(owner) != StandType.GOLD_EXPERIENCE_REQUIEM) {
			return false;
		}
		if (!StandData.isSummoned(owner)) {
			return false;
		}
		if (!target.isAlive() || target.level() != owner.level()) {
			return false;
		}
		if (target.getHealth() > ONE_HEART + 0.01F) {
			return false;
		}
		if (ACTIVE.containsKey(target.getUUID())) {
			return false;
		}

		// endsAt is measured in the owner's level game time plus DURATION_TICKS.
		long now = owner.level().getGameTime();
		// The original no-gravity and no-AI flags are captured here, before freeze forces gravity
		// off, so finish, cancel and restorePending can put them back.
		Finisher finisher = new Finisher(
				owner.getUUID(),
				target.getUUID(),
				owner.level().dimension(),
				now + DURATION_TICKS,
				owner.position(),
				target.position(),
				standAnchor(owner, target),
				owner.isNoGravity(),
				target.isNoGravity(),
				target instanceof Mob mob && mob.isNoAi()
		);
		// Both keys point to the same record, so either participant counts as active and damage to
		// both is blocked.
		ACTIVE.put(owner.getUUID(), finisher);
		ACTIVE.put(target.getUUID(), finisher);

		// The barrage is requested for 4 ticks more than the finisher lasts.
		StandManifestationManager.startBarrage(owner, StandData.getStand(owner), DURATION_TICKS + 4L);
		StandManifestationEntity manifestation = StandManifestationManager.manifestationFor(owner);
		// The manifestation may not exist yet; in that case the stand is not placed now.
		if (manifestation != null) {
			positionStand(owner, manifestation);
		}
		freeze(owner, finisher.ownerAnchor);
		freeze(target, finisher.victimAnchor);
		ServerLevel level = owner.level();
		level.playSound(null, owner.blockPosition(), StandModContent.GOLD_EXPERIENCE_FINISHER.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
		level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, target.getX(), target.getY() + 1.0D, target.getZ(), 35, 0.5D, 0.8D, 0.5D, 0.08D);
		StandAdvancements.awardGoldenExperienceFinisher(owner);
		return true;
	}

	public static boolean isActive(LivingEntity entity) {
		return entity != null && ACTIVE.containsKey(entity.getUUID());
	}

	/**
	 * Finisher 期间，双方的伤害一律被拦截。
	 */
	public static boolean blocksDamage(LivingEntity entity) {
		return isActive(entity);
	}

	/**
	 * 把 GE 固定在站位锚点并朝向对手。
	 */
	public static boolean positionStand(ServerPlayer owner, StandManifestationEntity manifestation) {
		// Only the owner's UUID qualifies. The victim maps to the same record, but the
		// owner-equality check makes the call return false for the victim.
		Finisher finisher = ACTIVE.get(owner.getUUID());
		if (finisher == null || !owner.getUUID().equals(finisher.owner)) {
			return false;
		}
		// Flattens to the horizontal plane so the stand turns left or right but never pitches.
		Vec3 direction = finisher.victimAnchor.subtract(finisher.standAnchor).multiply(1.0D, 0.0D, 1.0D);
		// When the anchors coincide horizontally there is no usable direction, so the previous yaw
		// is kept.
		if (direction.lengthSqr() > 1.0E-4D) {
			// Minecraft yaw measured from +Z. For example, a direction of (0,0,1) gives
			// atan2(-0,1) = 0°, and (1,0,0) gives atan2(-1,0) = -90°.
			float yaw = (float) (Math.atan2(-direction.x, direction.z) * 180.0D / Math.PI);
			manifestation.setYRot(yaw);
			manifestation.setYBodyRot(yaw);
			manifestation.setYHeadRot(yaw);
		}
		manifestation.setXRot(0.0F);
		manifestation.setPos(finisher.standAnchor.x, finisher.standAnchor.y, finisher.standAnchor.z);
		manifestation.setDeltaMovement(Vec3.ZERO);
		// Lets the stand hold its anchor without collision pushing it away; this method does not
		// clear the flag.
		manifestation.noPhysics = true;
		return true;
	}

	/**
	 * Empties ACTIVE only; PENDING_RESTORE entries are left in place.
	 */
	public static void clearForServerStop() {
		ACTIVE.clear();
	}

	public static void tick(MinecraftServer server) {
		// Barrage timing and end checks use overworld game time.
		long now = server.overworld().getGameTime();
		// Iterates over a copy of the keys because restorePending removes entries as it goes.
		for (UUID id : List.copyOf(PENDING_RESTORE.keySet())) {
			LivingEntity living = findLiving(server, id);
			if (living != null) {
				restorePending(living);
			}
		}
		// Works from a copy because finish and cancel remove entries from ACTIVE. distinct()
		// collapses the two entries per finisher, since a record's equality compares all its
		// components.
		for (Finisher finisher : List.copyOf(ACTIVE.values()).stream().distinct().toList()) {
			ServerPlayer owner = server.getPlayerList().getPlayer(finisher.owner);
			LivingEntity victim = findLiving(server, finisher.victim);
			// Cancels if either side is gone or dead, if they are in different levels, or if they
			// have left the dimension where the finisher started.
			if (owner == null || victim == null || !owner.isAlive() || !victim.isAlive()
					|| owner.level() != victim.level() || owner.level().dimension() != finisher.dimension) {
				cancel(finisher, owner, victim);
				continue;
			}

			// Re-pins both sides every tick so knockback, gravity or movement input cannot shift
			// them.
			freeze(owner, finisher.ownerAnchor);
			freeze(victim, finisher.victimAnchor);
			// Fires on every fourth tick, so a 1000-tick finisher shows about 250 impact bursts.
			if (now % 4L == 0L) {
				StandAbilityEngine.playBarrageImpactVisual(owner, victim);
				ServerLevel level = owner.level();
				level.sendParticles(ParticleTypes.CRIT, victim.getX(), victim.getY() + 1.0D, victim.getZ(),
						8, 0.35D, 0.55D, 0.35D, 0.12D);
			}
			if (now >= finisher.endsAt) {
				finish(finisher, owner, victim);
			}
		}
	}

	public static void tickPlayer(ServerPlayer player) {
		Finisher finisher = ACTIVE.get(player.getUUID());
		if (finisher == null) {
			return;
		}
		// The anchor is chosen by role: the owner gets ownerAnchor and anyone else gets
		// victimAnchor.
		freeze(player, player.getUUID().equals(finisher.owner) ? finisher.ownerAnchor : finisher.victimAnchor);
	}

	/**
	 * Both entries are removed before kill runs, so isActive and blocksDamage already return false
	 * for the victim by then.
	 */
	private static void finish(Finisher finisher, ServerPlayer owner, LivingEntity victim) {
		ACTIVE.remove(finisher.owner);
		ACTIVE.remove(finisher.victim);
		StandAbilityEngine.stopBarrage(owner);
		owner.setNoGravity(finisher.ownerNoGravity);
		restore(victim, finisher.victimNoGravity, finisher.victimNoAi);
		ServerLevel level = owner.level();
		level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, victim.getX(), victim.getY() + 1.0D, victim.getZ(),
				1, 0.0D, 0.0D, 0.0D, 0.0D);
		victim.kill(level);
	}

	/**
	 * Restores whichever side is present now. A missing side is queued in PENDING_RESTORE under
	 * its own UUID.
	 */
	private static void cancel(Finisher finisher, ServerPlayer owner, LivingEntity victim) {
		ACTIVE.remove(finisher.owner);
		ACTIVE.remove(finisher.victim);
		if (owner != null) {
			StandAbilityEngine.stopBarrage(owner);
			owner.setNoGravity(finisher.ownerNoGravity);
		} else {
			PENDING_RESTORE.put(finisher.owner, finisher);
		}
		if (victim != null) {
			restore(victim, finisher.victimNoGravity, finisher.victimNoAi);
		} else {
			PENDING_RESTORE.put(finisher.victim, finisher);
		}
	}

	/**
	 * The role is read from the record: the owner gets only gravity back, while the victim gets
	 * gravity and, if it is a Mob, its no-AI flag.
	 */
	private static void restorePending(LivingEntity entity) {
		Finisher pending = PENDING_RESTORE.remove(entity.getUUID());
		if (pending == null) {
			return;
		}
		if (entity.getUUID().equals(pending.owner)) {
			entity.setNoGravity(pending.ownerNoGravity);
		} else {
			restore(entity, pending.victimNoGravity, pending.victimNoAi);
		}
	}

	/**
	 * Snaps the entity to its anchor and zeroes its motion. hurtMarked is set so the changed
	 * motion is sent to clients, and a mob's pathfinding is halted.
	 */
	private static void freeze(LivingEntity entity, Vec3 anchor) {
		entity.setPos(anchor.x, anchor.y, anchor.z);
		entity.setDeltaMovement(Vec3.ZERO);
		entity.setNoGravity(true);
		entity.hurtMarked = true;
		if (entity instanceof Mob mob) {
			mob.getNavigation().stop();
		}
	}

	/**
	 * Places the stand 2 blocks from the target toward the owner. For example, with the owner at
	 * (5,64,0) and the target at (0,64,0), the direction (5,0,0) normalises to (1,0,0) and the
	 * anchor is (2,64,0). If the owner stands on the target, the target's look direction is used,
	 * then +Z.
	 */
	private static Vec3 standAnchor(ServerPlayer owner, LivingEntity target) {
		Vec3 horizontal = owner.position().subtract(target.position()).multiply(1.0D, 0.0D, 1.0D);
		if (horizontal.lengthSqr() < 1.0E-4D) {
			horizontal = target.getLookAngle().multiply(1.0D, 0.0D, 1.0D);
		}
		if (horizontal.lengthSqr() < 1.0E-4D) {
			horizontal = new Vec3(0.0D, 0.0D, 1.0D);
		}
		return target.position().add(horizontal.normalize().scale(2.0D));
	}

	private static void restore(LivingEntity entity, boolean noGravity, boolean noAi) {
		entity.setNoGravity(noGravity);
		if (entity instanceof Mob mob) {
			mob.setNoAi(noAi);
		}
	}

	/**
	 * Players are checked through StandData and mobs through MobStandData; any other living entity
	 * does not count.
	 */
	private static boolean isStandUser(LivingEntity entity) {
		return entity instanceof ServerPlayer player
				? StandData.hasStand(player)
				: entity instanceof Mob mob && MobStandData.hasStand(mob);
	}

	/**
	 * Online players are looked up first, then every loaded level is searched; returns null if the
	 * UUID is not loaded as a living entity.
	 */
	private static LivingEntity findLiving(MinecraftServer server, UUID id) {
		ServerPlayer player = server.getPlayerList().getPlayer(id);
		if (player != null) {
			return player;
		}
		for (ServerLevel level : server.getAllLevels()) {
			if (level.getEntity(id) instanceof LivingEntity living) {
				return living;
			}
		}
		return null;
	}

	/**
	 * Immutable snapshot of one finisher: who is involved, where it started, when it ends, the
	 * three anchors, and the flags to restore.
	 */
	private record Finisher(UUID owner, UUID victim, ResourceKey<Level> dimension,
							long endsAt, Vec3 ownerAnchor, Vec3 victimAnchor, Vec3 standAnchor,
							boolean ownerNoGravity, boolean victimNoGravity,
							boolean victimNoAi) {
	}
}
