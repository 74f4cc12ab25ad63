/*
 * A slow, gravity-free projectile that either chases one living target or hovers in place and
 * damages whatever is close, dealing at most one hit every 8 ticks. spawn builds it from the
 * registry, stores mode and target, places it at rest and plays a charge sound. On each server
 * tick, tick checks lifetime and owner, picks a new target when the old one is lost, then moves
 * toward or damages that target and emits particles. The target and hit cooldown live in fields
 * that only the server branch of tick reads and writes.
 */
package net.mcreator.jjba.entity;

import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class TuskHoleEntity extends ThrowableItemProjectile {
	/**
	 * Mode codes; tick tests only for WORMHOLE, so any other value behaves like FOLLOWING.
	 */
	public static final int FOLLOWING = 0;
	public static final int WORMHOLE = 1;

	private int mode;
	private LivingEntity target;
	/**
	 * Earliest tickCount at which damageTarget may hit again; it starts at 0, so the first
	 * eligible contact hits at once.
	 */
	private int nextHitTick;

	public TuskHoleEntity(EntityType<? extends TuskHoleEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected Item getDefaultItem() {
		return Items.OBSIDIAN;
	}

	public static TuskHoleEntity spawn(ServerPlayer owner, Vec3 position, int mode, LivingEntity target) {
		TuskHoleEntity hole = StandModContent.TUSK_HOLE.get()
				.create(owner.level(), EntitySpawnReason.EVENT);
		// Entity creation can fail; the caller then gets null and nothing is added to the level.
		if (hole == null) {
			return null;
		}
		hole.setOwner(owner);
		hole.mode = mode;
		hole.target = target;
		hole.setPos(position);
		hole.setDeltaMovement(Vec3.ZERO);
		owner.level().addFreshEntity(hole);
		owner.level().playSound(null, hole.blockPosition(), SoundEvents.RESPAWN_ANCHOR_CHARGE,
				SoundSource.PLAYERS, 0.65F, 0.55F);
		return hole;
	}

	@Override
	public void tick() {
		// Set before super.tick so the inherited movement step never applies gravity to the hole.
		setNoGravity(true);
		super.tick();
		// The client only runs the inherited movement, and all targeting and damage below is
		// server-side.
		if (level().isClientSide()) {
			return;
		}

		// Wormholes live for 100 ticks and following holes for 140; for example, a wormhole is
		// discarded on tick 101.
		if (tickCount > (mode == WORMHOLE ? 100 : 140)) {
			discard();
			return;
		}

		if (!(getOwner() instanceof ServerPlayer owner) || !owner.isAlive()) {
			discard();
			return;
		}

		// findTarget may return null, which leaves a following hole idle and a wormhole harmless
		// for this tick.
		if (target == null || !target.isAlive() || target.level() != level()) {
			target = findTarget(owner);
		}

		if (mode == WORMHOLE) {
			setDeltaMovement(Vec3.ZERO);
			// A squared distance of 10 means the target must be within about 3.16 blocks of the
			// hole's position.
			if (target != null && target.distanceToSqr(position()) <= 10.0) {
				damageTarget(owner, target, 3.0F);
			}
		} else if (target != null) {
			Vec3 delta = target.getBoundingBox().getCenter().subtract(position());
			// 1.3 squared is 1.69. Farther than 1.3 blocks from the target's box centre, the hole
			// moves 0.28 blocks per tick toward it; closer, it stops and strikes.
			if (delta.lengthSqr() > 1.3 * 1.3) {
				setDeltaMovement(delta.normalize().scale(0.28));
			} else {
				setDeltaMovement(Vec3.ZERO);
				damageTarget(owner, target, 2.0F);
			}
		}

		if (level() instanceof ServerLevel server) {
			server.sendParticles(ParticleTypes.REVERSE_PORTAL, getX(), getY(), getZ(), 8,
					0.22, 0.06, 0.22, 0.03);
			server.sendParticles(ParticleTypes.SMOKE, getX(), getY(), getZ(), 3,
					0.12, 0.04, 0.12, 0.01);
		}
	}

	private void damageTarget(ServerPlayer owner, LivingEntity victim, float amount) {
		// Rejects hits during the cooldown, on the owner, or on anything StandAbilityEngine says
		// the owner cannot affect.
		if (tickCount < nextHitTick || victim == owner || !StandAbilityEngine.canAffect(owner, victim)) {
			return;
		}
		// A hit on tick 20 blocks further hits until tick 28.
		nextHitTick = tickCount + 8;
		if (level() instanceof ServerLevel server) {
			// A thrown damage source with the hole as direct entity and the owner as attacker.
			victim.hurtServer(server, damageSources().thrown(this, owner), amount);
		}
	}

	/**
	 * Picks the living non-player entity nearest the hole within a 16-block box inflation,
	 * skipping the owner and entities the owner cannot affect.
	 */
	private LivingEntity findTarget(ServerPlayer owner) {
		return level()
				.getEntitiesOfClass(
						LivingEntity.class,
						getBoundingBox().inflate(16.0),
						entity -> entity != owner
								&& entity.isAlive()
								&& !(entity instanceof Player)
								&& StandAbilityEngine.canAffect(owner, entity))
				.stream()
				.min((a, b) -> Double.compare(distanceToSqr(a), distanceToSqr(b)))
				.orElse(null);
	}
}
