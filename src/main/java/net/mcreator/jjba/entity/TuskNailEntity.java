/*
 * A fast nail projectile fired from the owner's eyes, whose attack type sets its particles, launch
 * sound, damage and follow-up effect. Hitting an entity damages it once, using a UUID set so one
 * nail never hits the same entity twice. For types 1 and 2 it also spawns a TuskHoleEntity locked
 * on the victim, and for the two ACT_4 types it hands off to TuskEvolutionManager. The nail then
 * nudges forward and keeps flying. A block hit, or more than 80 ticks of flight, discards it, and
 * types 1 and 2 leave an untargeted following hole at that spot.
 */
package net.mcreator.jjba.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.system.TuskEvolutionManager;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class TuskNailEntity extends ThrowableItemProjectile {
	public static final int ACT_1 = 0;
	public static final int ACT_2_GOLDEN_SPIN = 1;
	public static final int ACT_3_NAIL_HOLE = 2;
	public static final int ACT_4_INFINITE_ROTATION = 3;
	public static final int ACT_4_UNLOCK_SPIN = 4;

	/**
	 * UUIDs of entities already handled by this nail, so piercing through the same body over
	 * several ticks counts once.
	 */
	private final Set<UUID> hitTargets = new HashSet<>();
	private int attackType;

	public TuskNailEntity(EntityType<? extends TuskNailEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected Item getDefaultItem() {
		return Items.IRON_NUGGET;
	}

	/**
	 * true maps to ACT_4_UNLOCK_SPIN and false to ACT_1.
	 */
	public static void launch(ServerPlayer owner, boolean goldenSpin) {
		launch(owner, goldenSpin ? ACT_4_UNLOCK_SPIN : ACT_1);
	}

	public static void launch(ServerPlayer owner, int attackType) {
		TuskNailEntity nail = StandModContent.TUSK_NAIL_PROJECTILE.get()
				.create(owner.level(), EntitySpawnReason.EVENT);
		if (nail == null) {
			return;
		}
		nail.attackType = attackType;
		nail.setOwner(owner);
		Vec3 look = owner.getLookAngle().normalize();
		// The nail starts 0.55 blocks ahead of the eyes along the look direction and moves 2.7
		// blocks per tick.
		nail.setPos(owner.getEyePosition().add(look.scale(0.55)));
		nail.setDeltaMovement(look.scale(2.7));
		owner.level().addFreshEntity(nail);
		// Every type but ACT_1 counts as charged and uses the trident throw at pitch 0.75; ACT_1
		// uses the arrow shot at 1.15.
		boolean charged = attackType != ACT_1;
		SoundEvent launchSound = charged ? SoundEvents.TRIDENT_THROW.value() : SoundEvents.ARROW_SHOOT;
		owner.level().playSound(null, owner.blockPosition(), launchSound, SoundSource.PLAYERS, 0.8F,
				charged ? 0.75F : 1.15F);
	}

	@Override
	public void tick() {
		setNoGravity(true);
		super.tick();
		// Movement runs on both sides, but particles, expiry and hole spawning happen only on the
		// server.
		if (level().isClientSide() || !(level() instanceof ServerLevel server)) {
			return;
		}
		server.sendParticles(attackType == ACT_1 ? ParticleTypes.CRIT : ParticleTypes.ENCHANT,
				getX(), getY(), getZ(), 3, 0.03, 0.03, 0.03, 0.02);
		// Expiry on tick 81; ACT_2 and ACT_3 leave a following hole with no target, so it will
		// pick the nearest one itself.
		if (tickCount > 80) {
			if ((attackType == ACT_2_GOLDEN_SPIN || attackType == ACT_3_NAIL_HOLE)
					&& getOwner() instanceof ServerPlayer owner) {
				TuskHoleEntity.spawn(owner, position(), TuskHoleEntity.FOLLOWING, null);
			}
			discard();
		}
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		super.onHitEntity(result);
		// hitTargets.add returns false for a repeat UUID. Because it runs before canAffect, an
		// entity the owner cannot affect is still recorded and skipped later.
		if (level().isClientSide() || !(getOwner() instanceof ServerPlayer owner)
				|| !(result.getEntity() instanceof LivingEntity target)
				|| target == owner || !hitTargets.add(target.getUUID())
				|| !StandAbilityEngine.canAffect(owner, target)) {
			return;
		}
		if (level() instanceof ServerLevel server) {
			// ACT_1 and both ACT_4 types deal 8 damage; ACT_2, ACT_3 and any other value deal 6.
			float damage = attackType == ACT_1 ? 8.0F
					: attackType == ACT_4_INFINITE_ROTATION || attackType == ACT_4_UNLOCK_SPIN ? 8.0F : 6.0F;
			target.hurtServer(server, damageSources().thrown(this, owner), damage);
		}
		// ACT_2 and ACT_3 both spawn a hole at the victim's box centre, already locked on that
		// victim.
		if (attackType == ACT_2_GOLDEN_SPIN) {
			TuskHoleEntity.spawn(owner, target.getBoundingBox().getCenter(), TuskHoleEntity.FOLLOWING, target);
		}
		if (attackType == ACT_3_NAIL_HOLE) {
			TuskHoleEntity.spawn(owner, target.getBoundingBox().getCenter(), TuskHoleEntity.FOLLOWING, target);
		}
		if (attackType == ACT_4_INFINITE_ROTATION) {
			TuskEvolutionManager.applyInfiniteRotation(owner, target);
		}
		if (attackType == ACT_4_UNLOCK_SPIN) {
			TuskEvolutionManager.onGoldenSpinHit(owner, target);
		}
		// Shifts the nail 0.35 blocks along its travel direction so it continues past the entity
		// instead of stopping on it.
		Vec3 direction = getDeltaMovement().normalize();
		setPos(position().add(direction.scale(0.35)));
	}

	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		// Only block hits are handled here; entity hits are handled in onHitEntity.
		if (level().isClientSide() || result.getType() != HitResult.Type.BLOCK) {
			return;
		}
		if ((attackType == ACT_2_GOLDEN_SPIN || attackType == ACT_3_NAIL_HOLE)
				&& getOwner() instanceof ServerPlayer owner) {
			TuskHoleEntity.spawn(owner, result.getLocation(), TuskHoleEntity.FOLLOWING, null);
		}
		discard();
	}
}
