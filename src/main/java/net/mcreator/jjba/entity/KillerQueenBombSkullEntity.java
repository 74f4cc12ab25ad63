/*
 * An invulnerable mob that hunts the nearest valid living entity within 24 blocks of itself. On
 * bounding-box contact it passes itself and the target to KillerQueenBombManager.explodeSkull.
 * Each server tick it first confirms that its owner is online, alive and holds Killer Queen, and
 * discards itself otherwise. Targets are re-picked periodically, and also at once when the current
 * one becomes invalid or moves beyond 24 blocks. Between picks it steers with both pathfinding and
 * a direct velocity push. It drops no loot, gives no experience and is not saved.
 */
package net.mcreator.jjba.entity;

import java.util.Comparator;
import java.util.UUID;

import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.mcreator.jjba.system.KillerQueenBombManager;
import net.mcreator.jjba.system.StandManifestationManager;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class KillerQueenBombSkullEntity extends PathfinderMob {
	private static final String OWNER_KEY = "jjba_stand_owner";
	private static final String TARGET_KEY = "jjba_bomb_skull_target";
	private static final double SEARCH_RADIUS = 24.0D;
	private static final int SEARCH_INTERVAL = 15;
	private static final int CONTACT_COOLDOWN = 20;

	private UUID ownerId;
	private UUID targetId;
	private int searchCooldown;
	private int contactCooldown;

	public KillerQueenBombSkullEntity(EntityType<? extends KillerQueenBombSkullEntity> type, Level level) {
		super(type, level);
		setNoAi(false);
		setInvulnerable(true);
		setPersistenceRequired();
		setNoGravity(false);
	}

	public void configure(UUID owner) {
		this.ownerId = owner;
		getPersistentData().putString(OWNER_KEY, owner.toString());
		getPersistentData().putBoolean("jjba_bomb_skull", true);
		setCustomName(Component.literal("Killer Queen Bomb Skull"));
		setCustomNameVisible(false);
		setHealth(getMaxHealth());
	}

	public UUID ownerId() {
		if (ownerId == null) {
			try {
				// An empty or malformed stored value throws, the exception is swallowed, and the
				// result stays null.
				ownerId = UUID.fromString(getPersistentData().getStringOr(OWNER_KEY, ""));
			} catch (IllegalArgumentException ignored) {
			}
		}
		return ownerId;
	}

	@Override
	public void tick() {
		super.tick();
		if (level().isClientSide())
			return;
		if (!(level() instanceof ServerLevel level))
			return;
		ServerPlayer owner = owner(level.getServer());
		// Any owner who is offline, dead or holding another stand removes the skull at once.
		if (owner == null || !owner.isAlive() || StandData.getStand(owner) != StandType.KILLER_QUEEN) {
			discard();
			return;
		}
		if (contactCooldown > 0)
			contactCooldown--;
		// The post-decrement means that after a reset to 15 the check fails at values 15 down to 1
		// and passes at 0, so the periodic search runs every 16 ticks.
		if (searchCooldown-- <= 0) {
			searchCooldown = SEARCH_INTERVAL;
			targetId = findTarget(owner);
			getPersistentData().putString(TARGET_KEY, targetId == null ? "" : targetId.toString());
		}
		LivingEntity target = target(level.getServer());
		if (target != null) {
			// Resetting searchCooldown to 0 also forces the periodic search on the next tick, on
			// top of the immediate search below.
			if (!validTarget(owner, target) || distanceToSqr(target) > SEARCH_RADIUS * SEARCH_RADIUS) {
				targetId = null;
				target = null;
				searchCooldown = 0;
			}
		}
		// Nothing moves on a tick without a target; a freshly found target is used only from the
		// next tick.
		if (target == null) {
			targetId = findTarget(owner);
			getPersistentData().putString(TARGET_KEY, targetId == null ? "" : targetId.toString());
			return;
		}
		// Detonation needs real bounding-box overlap. The 20-tick contact cooldown blocks
		// back-to-back explosions, and clearing targetId makes the next tick search again.
		if (contactCooldown == 0 && getBoundingBox().intersects(target.getBoundingBox())) {
			KillerQueenBombManager.explodeSkull(this, target);
			contactCooldown = CONTACT_COOLDOWN;
			targetId = null;
			return;
		}
		steerToward(target);
	}

	private void steerToward(LivingEntity target) {
		// The target's eye position is used, but only its horizontal components drive the
		// movement.
		Vec3 delta = target.getEyePosition().subtract(position());
		Vec3 horizontal = new Vec3(delta.x, 0.0D, delta.z);
		// 0.04 is 0.2 squared, so within 0.2 blocks horizontally the skull only cancels its
		// sideways motion.
		if (horizontal.lengthSqr() > 0.04D) {
			// Navigation at speed modifier 1.25 runs alongside a direct move of 0.18 blocks per
			// tick toward the target.
			getNavigation().moveTo(target, 1.25D);
			Vec3 velocity = horizontal.normalize().scale(0.18D);
			setDeltaMovement(new Vec3(velocity.x, getDeltaMovement().y, velocity.z));
			move(MoverType.SELF, getDeltaMovement());
			setYRot((float) (Math.atan2(-velocity.x, velocity.z) * 180.0D / Math.PI));
			setYHeadRot(getYRot());
		} else {
			setDeltaMovement(new Vec3(0.0D, getDeltaMovement().y, 0.0D));
		}
	}

	private UUID findTarget(ServerPlayer owner) {
		// Picks the living entity with the smallest squared distance inside the box inflated by 24
		// blocks; null when none passes validTarget.
		return ((ServerLevel) level())
				.getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(SEARCH_RADIUS),
						entity -> validTarget(owner, entity))
				.stream().min(Comparator.comparingDouble(this::distanceToSqr)).map(Entity::getUUID)
				.orElse(null);
	}

	/**
	 * Rejects the skull itself, the owner, dead or spectating entities, stand manifestations, and
	 * any entity whose owner tag names this owner, such as the owner's other skulls;
	 * StandAbilityEngine.canAffect decides the rest.
	 */
	private boolean validTarget(ServerPlayer owner, LivingEntity entity) {
		if (entity == this || entity == owner || !entity.isAlive() || entity.isSpectator())
			return false;
		if (StandManifestationManager.isManifestation(entity))
			return false;
		if (owner.getUUID().toString().equals(entity.getPersistentData().getStringOr(OWNER_KEY, "")))
			return false;
		return StandAbilityEngine.canAffect(owner, entity);
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		return false;
	}

	@Override
	public boolean shouldBeSaved() {
		return false;
	}

	@Override
	protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
	}

	@Override
	protected int getBaseExperienceReward(ServerLevel level) {
		return 0;
	}

	private ServerPlayer owner(MinecraftServer server) {
		UUID id = ownerId();
		// Only online players are found, so an offline owner yields null and tick discards the
		// skull.
		return id == null ? null : server.getPlayerList().getPlayer(id);
	}

	private LivingEntity target(MinecraftServer server) {
		if (targetId == null)
			return null;
		for (ServerLevel level : server.getAllLevels()) {
			// Searches every level by UUID and accepts only a living match.
			if (level.getEntity(targetId)instanceof LivingEntity living && living.isAlive())
				return living;
		}
		return null;
	}
}
