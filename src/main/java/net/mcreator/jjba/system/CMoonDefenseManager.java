/*
 * Keeps a short-lived C-Moon defense state per player, renewed by repeated setHeld heartbeats, and
 * uses it to deflect or cancel incoming hits. Each heartbeat pushes a per-UUID deadline
 * HEARTBEAT_TIMEOUT_TICKS ahead, and tick drops the state once that deadline passes or the stand
 * stops being valid. While TimeStopManager reports the player frozen, tick renews the deadline
 * itself so the hold cannot lapse for lack of input.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

public final class CMoonDefenseManager {
	private static final int HEARTBEAT_TIMEOUT_TICKS = 15;
	/**
	 * Deadline game time per player UUID; a present key means the defense is active, and only stop
	 * and clear remove keys.
	 */
	private static final Map<UUID, Long> HELD_UNTIL = new HashMap<>();

	private CMoonDefenseManager() {
	}

	public static void setHeld(ServerPlayer player, boolean held) {
		// While frozen, a press can only extend an existing hold, never start one, and a release
		// is ignored so the state survives the freeze.
		if (TimeStopManager.isFrozen(player)) {
			if (held && HELD_UNTIL.containsKey(player.getUUID())) {
				HELD_UNTIL.put(player.getUUID(), player.level().getGameTime() + HEARTBEAT_TIMEOUT_TICKS);
			}
			return;
		}
		if (!held) {
			stop(player);
			return;
		}
		if (!valid(player)) {
			stop(player);
			return;
		}
		// Read before the deadline is written so the client is synced only on the first heartbeat,
		// not on every repeat.
		boolean started = !isHeld(player);
		HELD_UNTIL.put(player.getUUID(), player.level().getGameTime() + HEARTBEAT_TIMEOUT_TICKS);
		// The mode lasts two ticks longer than the deadline (17 against 15) so it does not lapse
		// before tick notices expiry.
		StandData.setMode(player, "c_moon_defense", HEARTBEAT_TIMEOUT_TICKS + 2L);
		if (started)
			StandNetwork.sync(player);
	}

	public static void tick(ServerPlayer player) {
		Long until = HELD_UNTIL.get(player.getUUID());
		if (until == null)
			return;
		if (TimeStopManager.isFrozen(player) && valid(player)) {
			HELD_UNTIL.put(player.getUUID(), player.level().getGameTime() + HEARTBEAT_TIMEOUT_TICKS);
			StandData.setMode(player, "c_moon_defense", HEARTBEAT_TIMEOUT_TICKS + 2L);
			return;
		}
		// Uses strict > while isHeld uses >=: a heartbeat at game time 100 sets 115, isHeld stays
		// true through 115 and this stops the hold at 116.
		if (!valid(player) || player.level().getGameTime() > until) {
			stop(player);
			return;
		}
		StandData.setMode(player, "c_moon_defense", HEARTBEAT_TIMEOUT_TICKS + 2L);
		if (player.tickCount % 3 == 0 && player.level() instanceof ServerLevel level) {
			level.sendParticles(ParticleTypes.REVERSE_PORTAL, player.getX(), player.getY() + 1.0, player.getZ(), 4, 0.55, 0.8, 0.55,
					0.015);
		}
	}

	public static boolean isHeld(ServerPlayer player) {
		Long until = HELD_UNTIL.get(player.getUUID());
		return until != null && until >= player.level().getGameTime() && valid(player);
	}

	public static boolean shouldBlockDamage(ServerPlayer player, DamageSource source) {
		// Damage that ignores invulnerability or comes from an explosion is never cancelled, even
		// while held.
		if (!isHeld(player) || source.is(DamageTypeTags.BYPASSES_INVULNERABILITY) || source.is(DamageTypeTags.IS_EXPLOSION))
			return false;
		Entity direct = source.getDirectEntity();
		if (source.is(DamageTypeTags.IS_PROJECTILE) || direct instanceof Projectile)
			return true;
		if (!(direct instanceof LivingEntity))
			return false;
		// Remaining direct hits from living attackers are blocked unless they carry one of these
		// environmental or magical types.
		if (source.is(DamageTypeTags.NO_IMPACT) || source.is(DamageTypeTags.IS_FIRE) || source.is(DamageTypeTags.IS_FALL)
				|| source.is(DamageTypeTags.IS_DROWNING) || source.is(DamageTypeTags.IS_FREEZING) || source.is(DamageTypes.MAGIC)
				|| source.is(DamageTypes.INDIRECT_MAGIC) || source.is(DamageTypes.THORNS) || source.is(DamageTypes.SONIC_BOOM)
				|| source.is(DamageTypes.DRAGON_BREATH))
			return false;
		return true;
	}

	public static boolean intercept(ServerPlayer player, DamageSource source) {
		if (!shouldBlockDamage(player, source))
			return false;
		Entity direct = source.getDirectEntity();
		if (direct instanceof Projectile projectile) {
			Vec3 away = projectile.position().subtract(player.position());
			// Falls back to the look direction when the projectile sits almost on the player, so a
			// near-zero vector is never normalised.
			if (away.lengthSqr() < .001)
				away = player.getLookAngle();
			// Placed 1.2 blocks out horizontally at eye height, then sent away at 0.65 blocks per
			// tick.
			projectile.setPos(player.getX() + away.normalize().x * 1.2, player.getEyeY(), player.getZ() + away.normalize().z * 1.2);
			projectile.setDeltaMovement(away.normalize().scale(.65));
			projectile.hurtMarked = true;
		}
		player.hurtMarked = true;
		if (player.level() instanceof ServerLevel level)
			level.sendParticles(ParticleTypes.ELECTRIC_SPARK, player.getX(), player.getY() + 1.0, player.getZ(), 14, .55,
					.7, .55, .08);
		return true;
	}

	public static void stop(ServerPlayer player) {
		// Returns early when nothing was held, so repeated stops send no extra sync.
		if (HELD_UNTIL.remove(player.getUUID()) == null)
			return;
		// Only clears the mode this class set, leaving any other stand mode in place.
		if (StandData.mode(player).equals("c_moon_defense"))
			StandData.setMode(player, "", 0L);
		StandNetwork.sync(player);
	}

	public static void clear(UUID playerId) {
		// Unlike stop, touches no stand data and sends no sync, so it works from a bare UUID.
		HELD_UNTIL.remove(playerId);
	}

	private static boolean valid(ServerPlayer player) {
		return player.isAlive() && !player.isSpectator() && StandData.hasStand(player, StandType.C_MOON)
				&& StandData.isSummoned(player);
	}
}
