/*
 * Runs a timed curse that a Wonder of U owner places on whoever attacks it, escalating over 17
 * seconds until the target is killed. markAttacker records one Calamity per owner and tags the
 * owner's stand mode or mob state; the server-wide tick advances each record by its age, applying
 * a mild then a strong random accident, then a falling anvil, then a fatal hit. tickAnvil kills
 * the target on contact, using the persistent tags written by spawnCalamityAnvil. A record is
 * dropped when either side dies or cannot be found, the owner no longer has Wonder of U, the doom
 * fires, or clearOwner is called.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class CalamityManager {
	/**
	 * Thresholds in ticks from the mark: 60 warning, 130 strong event, 210 anvil, 340 guaranteed
	 * kill.
	 */
	private static final int WARNING_TICKS = 20 * 3;
	private static final int STRONG_EVENT_TICKS = 20 * 6 + 10;
	private static final int ANVIL_TICKS = 60 * 3 + 30;
	private static final int GUARANTEED_DOOM_TICKS = 17 * 20;
	/**
	 * One active calamity per owner UUID; marking a different attacker replaces it.
	 */
	private static final Map<UUID, Calamity> ACTIVE = new HashMap<>();

	private CalamityManager() {
	}

	public static void markAttacker(LivingEntity owner, LivingEntity attacker) {
		if (attacker == owner || !attacker.isAlive() || owner.isAlliedTo(attacker) || !(owner.level() instanceof ServerLevel level))
			return;
		Calamity existing = ACTIVE.get(owner.getUUID());
		// Repeat hits from the current target do not restart the timer, but a new attacker starts
		// a fresh record at stage 1.
		if (existing != null && existing.target.equals(attacker.getUUID()))
			return;
		long now = level.getGameTime();
		ACTIVE.put(owner.getUUID(), new Calamity(owner.getUUID(), attacker.getUUID(), level.dimension(), now));
		if (owner instanceof ServerPlayer player) {
			StandData.setTarget(player, attacker.getUUID());
			// 19 seconds (380 ticks) covers the whole 340-tick countdown.
			StandData.setMode(player, "calamity_level_1", 20L * 19);
			StandAbilityEngine.feedback(player, "CALAMITY | TARGET: " + attacker.getName().getString() + " | LEVEL: 1",
					ChatFormatting.DARK_PURPLE);
		} else {
			MobStandData.setTarget(owner, attacker.getUUID());
			MobStandData.setState(owner, "calamity_level_1", 20L * 19);
		}
		ominous(attacker, "CALAMITY IS APPROACHING");
		level.sendParticles(ParticleTypes.SQUID_INK, attacker.getX(), attacker.getY() + 1.0, attacker.getZ(), 28, .55, .8, .55, .05);
		level.playSound(null, attacker.blockPosition(), SoundEvents.WARDEN_HEARTBEAT, SoundSource.HOSTILE, .9F, .55F);
	}

	public static void tick(MinecraftServer server) {
		long now = server.overworld().getGameTime();
		Iterator<Calamity> iterator = ACTIVE.values().iterator();
		while (iterator.hasNext()) {
			Calamity calamity = iterator.next();
			LivingEntity owner = findLiving(server, calamity.owner);
			LivingEntity target = findLiving(server, calamity.target);
			// Both entities are looked up across all levels every tick, and removal goes through
			// the iterator so entries can drop mid-loop.
			if (owner == null || target == null || !owner.isAlive() || !target.isAlive() || !stillWonderOfU(owner)) {
				iterator.remove();
				continue;
			}
			long age = now - calamity.startedAt;
			if (age >= GUARANTEED_DOOM_TICKS) {
				fatal(target, "The flow of calamity was unavoidable.");
				iterator.remove();
				continue;
			}
			// The else-if chain runs at most one event per tick, checked latest first; each event
			// fires once because stage or anvilSpawned then guards it.
			if (age >= ANVIL_TICKS && !calamity.anvilSpawned) {
				calamity.anvilSpawned = true;
				spawnCalamityAnvil(owner, target);
				setLevel(owner, target, 4);
			} else if (age >= STRONG_EVENT_TICKS && calamity.stage < 3) {
				calamity.stage = 3;
				randomAccident(owner, target, true);
				setLevel(owner, target, 3);
			} else if (age >= WARNING_TICKS && calamity.stage < 2) {
				calamity.stage = 2;
				randomAccident(owner, target, false);
				setLevel(owner, target, 2);
			}
			// Once per second; the count grows with stage, 11 at stage 1, 14 at stage 2 and 17 at
			// stage 3, the highest since stage is never set to 4.
			if (now % 20L == 0L && target.level() instanceof ServerLevel level)
				level.sendParticles(ParticleTypes.SQUID_INK, target.getX(), target.getY() + 1.0, target.getZ(), 8 + calamity.stage * 3,
						.45, .8, .45, .03);
		}
	}

	private static void setLevel(LivingEntity owner, LivingEntity target, int level) {
		if (owner instanceof ServerPlayer player) {
			// Math.max yields 340 ticks, so the mode outlasts the remaining countdown from any
			// stage.
			StandData.setMode(player, "calamity_level_" + level, Math.max(20, GUARANTEED_DOOM_TICKS));
			StandAbilityEngine.feedback(player, "CALAMITY | TARGET: " + target.getName().getString() + " | LEVEL: " + level,
					ChatFormatting.DARK_PURPLE);
		} else
			MobStandData.setState(owner, "calamity_level_" + level, GUARANTEED_DOOM_TICKS);
		ominous(target, "CALAMITY LEVEL " + level);
	}

	private static void randomAccident(LivingEntity owner, LivingEntity target, boolean strong) {
		if (!(target.level() instanceof ServerLevel level))
			return;
		// Picks one of four equally likely accidents, each harsher when strong: poison 140 against
		// 90 ticks, fire 7 against 4 seconds, drowning damage 6 against 3, or an upward launch of
		// 1.1 against 0.65 with weakness.
		switch (level.getRandom().nextInt(4)) {
		case 0 -> target.addEffect(new MobEffectInstance(MobEffects.POISON, strong ? 20 * 7 : 20 * 4 + 10, strong ? 2 : 1), owner);
		case 1 -> target.igniteForSeconds(strong ? 7F : 4F);
		case 2 -> {
			target.setAirSupply(0);
			target.hurtServer(level, level.damageSources().drown(), strong ? 6F : 3F);
			level.sendParticles(ParticleTypes.BUBBLE, target.getX(), target.getY() + 1.0, target.getZ(), 35, .5, .8, .5, .08);
		}
		default -> {
			target.setDeltaMovement(target.getDeltaMovement().add(0, strong ? 1.1 : .65, 0));
			target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 20 * 6, strong ? 3 : 1), owner);
		}
		}
		level.playSound(null, target.blockPosition(), SoundEvents.GLASS_BREAK, SoundSource.HOSTILE, 1F, .6F);
	}

	public static FallingBlockEntity spawnCalamityAnvil(LivingEntity owner, LivingEntity target) {
		if (!(target.level() instanceof ServerLevel level))
			return null;
		// Leads the target by 14 ticks of horizontal motion, capped at 8 blocks: a velocity of
		// (0.3, 0, 0.1) predicts (4.2, 0, 1.4), while (1, 0, 0) gives 14 and is scaled down to 8.
		Vec3 velocity = target.getDeltaMovement().multiply(14, 0, 14);
		if (velocity.lengthSqr() > 64)
			velocity = velocity.normalize().scale(8);
		Vec3 predicted = target.position().add(velocity);
		// Starts 13 blocks above the target but at least two below the build limit, then climbs
		// until an empty block is found.
		int y = Math.min(level.getMaxY() - 2, target.blockPosition().getY() + 13);
		BlockPos spawn = BlockPos.containing(predicted.x, y, predicted.z);
		while (!level.isEmptyBlock(spawn) && spawn.getY() < level.getMaxY() - 2)
			spawn = spawn.above();
		// Returns null when the column stays blocked up to the limit, so callers can get no anvil.
		if (!level.isEmptyBlock(spawn))
			return null;
		FallingBlockEntity anvil = FallingBlockEntity.fall(level, spawn, Blocks.ANVIL.defaultBlockState());
		anvil.disableDrop();
		anvil.dropItem = false;
		// 4 damage per block fallen, capped at 40.
		anvil.setHurtsEntities(4F, 40);
		// These tags are how tickAnvil later recognises the anvil and its target; the expiry is
		// 120 ticks from now.
		anvil.getPersistentData().putBoolean("jjba_calamity_anvil", true);
		anvil.getPersistentData().putBoolean("jjba_temporary_ability_entity", true);
		anvil.getPersistentData().putString("jjba_calamity_owner", owner.getUUID().toString());
		anvil.getPersistentData().putString("jjba_calamity_target", target.getUUID().toString());
		anvil.getPersistentData().putLong("jjba_calamity_expire", level.getGameTime() + 120);
		ominous(target, "A FATAL CALAMITY FALLS TOWARD YOU");
		level.playSound(null, target.blockPosition(), SoundEvents.ANVIL_LAND, SoundSource.BLOCKS, 1.5F, .5F);
		return anvil;
	}

	public static void tickAnvil(FallingBlockEntity anvil) {
		if (!anvil.getPersistentData().getBooleanOr("jjba_calamity_anvil", false) || !(anvil.level() instanceof ServerLevel level))
			return;
		// A missing or malformed target id discards the anvil at once.
		String raw = anvil.getPersistentData().getStringOr("jjba_calamity_target", "");
		UUID targetId;
		try {
			targetId = UUID.fromString(raw);
		} catch (IllegalArgumentException exception) {
			anvil.discard();
			return;
		}
		// With no expiry key the fallback is one tick in the future, so this check alone never
		// discards it.
		if (level.getGameTime() >= anvil.getPersistentData().getLongOr("jjba_calamity_expire", level.getGameTime() + 1)) {
			anvil.discard();
			return;
		}
		if (level.getEntity(targetId) instanceof LivingEntity target && target.isAlive()) {
			// The anvil's box is grown by 0.32 blocks so a near miss still counts as a strike.
			AABB impact = anvil.getBoundingBox().inflate(.32);
			if (impact.intersects(target.getBoundingBox())) {
				fatal(target, "Wonder of U's calamity anvil struck its marked victim.");
				level.sendParticles(ParticleTypes.EXPLOSION, target.getX(), target.getY() + 1.0, target.getZ(), 8, .8, .8, .8, .04);
				anvil.discard();
				return;
			}
		}
		// Landing without hitting the target ends the anvil.
		if (anvil.onGround())
			anvil.discard();
	}

	private static void fatal(LivingEntity target, String message) {
		ominous(target, message);
		if (target.level() instanceof ServerLevel level)
			target.hurtServer(level, level.damageSources().genericKill(), Float.MAX_VALUE);
	}

	private static void ominous(LivingEntity target, String message) {
		// Only players see the warning, as an overlay message; other targets get none.
		if (target instanceof ServerPlayer player)
			player.sendOverlayMessage(Component.literal(message).withStyle(ChatFormatting.DARK_RED));
	}

	private static boolean stillWonderOfU(LivingEntity owner) {
		return owner instanceof ServerPlayer player
				? StandData.hasStand(player, StandType.WONDER_OF_U)
				: MobStandData.hasStand(owner, StandType.WONDER_OF_U);
	}

	private static LivingEntity findLiving(MinecraftServer server, UUID id) {
		// Scans every level, so owner and target are found even in different dimensions.
		for (ServerLevel level : server.getAllLevels())
			if (level.getEntity(id) instanceof LivingEntity living)
				return living;
		return null;
	}

	public static void clearOwner(UUID ownerId) {
		ACTIVE.remove(ownerId);
	}

	private static final class Calamity {
		private final UUID owner;
		private final UUID target;
		private final ResourceKey<Level> dimension;
		private final long startedAt;
		private int stage = 1;
		private boolean anvilSpawned;

		private Calamity(UUID owner, UUID target, ResourceKey<Level> dimension, long startedAt) {
			this.owner = owner;
			this.target = target;
			this.dimension = dimension;
			this.startedAt = startedAt;
		}
	}
}
