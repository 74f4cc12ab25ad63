/*
 * Tracks Axand Echo's act and a slowness effect that weakens with distance. The per-player tick
 * awakens Act 3 once health falls to half of maximum or below. punch, available only in Act 3,
 * damages the nearest target in a forward cone, applies slowness and records a SlowLink keyed by
 * the target's UUID. The server tick reapplies a short slowness for each link, with its amplifier
 * scaled by the distance between owner and target. A link is dropped on death, on expiry, when the
 * two are in different levels, or at a distance of 12 or more. A stand change resets the act and
 * drops the links owned by that player.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandDamage;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Axand Echo's Act 3 awakening and distance-scaled slowness punch. */
public final class AxandEchoManager {
	private static final String ACT3_PUNCH = "axand_echo_act3_punch";
	private static final double PUNCH_RANGE = 4.5;
	private static final int SLOWNESS_AMPLIFIER = 14;
	/**
	 * Measured in game ticks.
	 */
	private static final long SLOWNESS_DURATION = 200L;
	private static final double FULL_RECOVERY_DISTANCE = 12.0;
	/**
	 * Keyed by target, so a new punch on the same target replaces its previous link, even one from
	 * another owner.
	 */
	private static final Map<UUID, SlowLink> SLOW_LINKS = new HashMap<>();

	private AxandEchoManager() {
	}

	public static void onStandChanged(ServerPlayer player, StandType previous, StandType current) {
		// Both branches reset the act to 0; only switching away from Axand Echo also removes the
		// player's links.
		if (current == StandType.AXAND_ECHO)
			StandData.setAxandEchoAct(player, 0);
		else {
			StandData.setAxandEchoAct(player, 0);
			SLOW_LINKS.entrySet().removeIf(entry -> entry.getValue().owner().equals(player.getUUID()));
		}
	}

	public static void tick(ServerPlayer player) {
		if (StandData.getStand(player) != StandType.AXAND_ECHO || StandData.isAxandEchoAct3(player))
			return;
		// For example, with 20 max health, awakening happens at 10 health or below.
		if (player.isAlive() && player.getHealth() <= player.getMaxHealth() * 0.5f)
			evolve(player);
	}

	public static void tick(MinecraftServer server) {
		// Every link's expiry is checked against the overworld's game time.
		long now = server.overworld().getGameTime();
		Iterator<Map.Entry<UUID, SlowLink>> iterator = SLOW_LINKS.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<UUID, SlowLink> entry = iterator.next();
			SlowLink link = entry.getValue();
			LivingEntity owner = findLiving(server, link.owner());
			LivingEntity target = findLiving(server, link.target());
			if (owner == null || target == null || !owner.isAlive() || !target.isAlive()
					|| now >= link.expiresAt() || owner.level() != target.level()) {
				// Slowness is stripped from a surviving target even when the owner is gone.
				if (target != null)
					target.removeEffect(MobEffects.SLOWNESS);
				iterator.remove();
				continue;
			}
			double distance = owner.distanceTo(target);
			if (distance >= FULL_RECOVERY_DISTANCE) {
				target.removeEffect(MobEffects.SLOWNESS);
				iterator.remove();
				continue;
			}
			double remaining = 1.0 - distance / FULL_RECOVERY_DISTANCE;
			// Amplifier = round(14 × (1 − distance/12)). A distance of 0 gives 14, 6 gives 7, and
			// 11 gives 1. The 5-tick effect is renewed on each call, so it lasts only as long as
			// the link.
			int amplifier = Math.max(0, Math.min(SLOWNESS_AMPLIFIER, (int) Math.round(SLOWNESS_AMPLIFIER * remaining)));
			target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 5, amplifier, false, true, true), owner);
		}
	}

	/**
	 * Returns false with a message when Act 3 has not awakened or no target is found.
	 */
	public static boolean punch(ServerPlayer player) {
		if (!isAct3(player)) {
			feedback(player, "AXAND ECHO: ACT 3 HAS NOT AWAKENED", ChatFormatting.GRAY);
			return false;
		}
		LivingEntity target = findTarget(player);
		if (target == null) {
			feedback(player, "AXAND ECHO ACT 3: NO TARGET", ChatFormatting.GRAY);
			return false;
		}
		target.hurtServer(player.level(), player.damageSources().playerAttack(player), StandDamage.normal(7.0f));
		target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 5,
				SLOWNESS_AMPLIFIER, false, true, true), player);
		// The link expires 200 ticks after the punch.
		SLOW_LINKS.put(target.getUUID(), new SlowLink(player.getUUID(), target.getUUID(), player.level().getGameTime() + SLOWNESS_DURATION));
		player.level().sendParticles(ParticleTypes.CRIT, target.getX(), target.getY() + 1.0, target.getZ(), 14, 0.25, 0.35, 0.25, 0.04);
		player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 0.9f, 1.3f);
		StandManifestationManager.animateNamed(player, ACT3_PUNCH, 14L);
		feedback(player, "AXAND ECHO ACT 3: ECHO STAND", ChatFormatting.GREEN);
		return true;
	}

	public static boolean isAct3(Player player) {
		return StandData.isAxandEchoAct3(player);
	}

	private static void evolve(ServerPlayer player) {
		StandData.setAxandEchoAct(player, 3);
		player.level().sendParticles(ParticleTypes.TOTEM_OF_UNDYING, player.getX(), player.getY() + 1.0, player.getZ(), 70, 0.7, 1.0, 0.7, 0.12);
		player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0f, 1.25f);
		StandManifestationManager.animateNamed(player, "axand_echo_act3_evolve", 24L);
		feedback(player, "AXAND ECHO EVOLVED INTO ACT 3", ChatFormatting.GREEN);
		StandNetwork.sync(player);
	}

	private static LivingEntity findTarget(ServerPlayer player) {
		Vec3 eye = player.getEyePosition();
		Vec3 look = player.getLookAngle().normalize();
		// The search box reaches 6 blocks around the eye. Candidates then need their bounding-box
		// centre within 4.5 blocks and a direction dot product with the look above 0.55, roughly
		// 57 degrees. Manifestations and entities that canAffect rejects are excluded. The nearest
		// is chosen by distance from the player's position, not from the eye.
		return player.level().getEntitiesOfClass(LivingEntity.class, new AABB(eye, eye).inflate(PUNCH_RANGE + 1.5),
				entity -> entity != player && entity.isAlive() && !(entity instanceof StandManifestationEntity) && StandAbilityEngine.canAffect(player, entity)).stream()
				.filter(entity -> {
					Vec3 to = entity.getBoundingBox().getCenter().subtract(eye);
					// The lower bound avoids normalizing a near-zero vector.
					return to.lengthSqr() <= PUNCH_RANGE * PUNCH_RANGE && to.lengthSqr() > 0.001
							&& to.normalize().dot(look) > 0.55;
				})
				.min((a, b) -> Double.compare(player.distanceToSqr(a), player.distanceToSqr(b)))
				.orElse(null);
	}

	/**
	 * Searches every level, since the link holds only a UUID.
	 */
	private static LivingEntity findLiving(MinecraftServer server, UUID id) {
		for (ServerLevel level : server.getAllLevels())
			if (level.getEntity(id) instanceof LivingEntity living)
				return living;
		return null;
	}

	private static void feedback(ServerPlayer player, String message, ChatFormatting color) {
		player.sendSystemMessage(Component.literal(message).withStyle(color));
	}

	private record SlowLink(UUID owner, UUID target, long expiresAt) {
	}
}
