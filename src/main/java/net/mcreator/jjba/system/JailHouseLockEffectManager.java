/*
 * Tracks mobs and players put under a Jail House Lock effect and keeps one State per victim in a
 * static map keyed by UUID. An entity gets the effect by touching iron bars near a player whose
 * Jail House Lock stand is summoned. checkBarsContact starts or refreshes the effect through
 * apply. tickServer ends it when its timer runs out or the source loses or unsummons the stand,
 * and on a fixed interval rerolls the inventory slots and nearby entities an affected player
 * remembers, sending them in a payload. For mobs, tickEntity and blocksAttack keep them passive
 * except against whoever hurt them, which onHurt records for a short retaliation window, and clear
 * gives the mob back its earlier target.
 */
package net.mcreator.jjba.system;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.network.JailHouseLockMemoryPayload;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;

public final class JailHouseLockEffectManager {
	/**
	 * Effect length in game ticks. apply resets the end time to now plus this on every bars
	 * contact, so touching the bars again extends the effect.
	 */
	public static final int EFFECT_DURATION = 600;
	/**
	 * Ticks between memory rerolls for an affected player.
	 */
	public static final int MEMORY_INTERVAL = 120;
	/**
	 * Farthest distance in blocks from a stand owner to the entity for that owner to become the
	 * source; it is compared squared, as 1024.0.
	 */
	public static final double OWNER_INFLUENCE_RANGE = 32.0;
	public static final double ENTITY_MEMORY_RANGE = 48.0;
	/**
	 * Ticks a mob may keep fighting whoever hurt it, counted from the latest hit.
	 */
	private static final int RETALIATION_DURATION = 200;
	/**
	 * Maps each victim UUID to its State. The map lives only in memory and is shared by all
	 * levels, while apply and clear mirror some of its fields into persistent data.
	 */
	private static final Map<UUID, State> AFFECTED = new HashMap<>();

	private JailHouseLockEffectManager() {
	}

	/**
	 * Does nothing on the client or for dead or excluded entities. Only the nearest summoned owner
	 * within range becomes the source, and only while the entity's box actually touches iron bars.
	 */
	public static void checkBarsContact(LivingEntity entity) {
		if (!(entity.level() instanceof ServerLevel level) || !entity.isAlive() || excluded(entity))
			return;
		ServerPlayer source = nearestActiveOwner(entity, level);
		if (source != null && source != entity && touchesIronBars(entity))
			apply(source, entity);
	}

	/**
	 * Runs on each mob tick and keeps an affected mob on its retaliation target only. The
	 * retaliation ends, and the mob is made passive, when the attacker cannot be found, is dead,
	 * is in another level, is more than 64 blocks away or its window has run out. Players are
	 * skipped because they are not Mob.
	 */
	public static void tickEntity(LivingEntity entity) {
		State state = AFFECTED.get(entity.getUUID());
		if (state == null || !(entity instanceof Mob mob))
			return;
		LivingEntity retaliation = resolve(entity.level().getServer(), state.retaliationTarget);
		long now = entity.level().getGameTime();
		if (retaliation == null || !retaliation.isAlive() || retaliation.level() != entity.level()
				|| now >= state.retaliationUntil || entity.distanceToSqr(retaliation) > 64.0 * 64.0) {
			state.retaliationTarget = null;
			state.retaliationUntil = 0;
			mob.setTarget(null);
			mob.setAggressive(false);
			mob.getNavigation().stop();
		} else {
			if (mob.getTarget() != retaliation)
				mob.setTarget(retaliation);
			mob.setAggressive(true);
		}
		// Drops any target whose UUID differs from the recorded retaliation target and halts the
		// mob again.
		if (mob.getTarget() != null && (state.retaliationTarget == null || !mob.getTarget().getUUID().equals(state.retaliationTarget))) {
			mob.setTarget(null);
			mob.setAggressive(false);
			mob.getNavigation().stop();
		}
	}

	/**
	 * True when the attacker is affected and the victim is not its retaliation target, so an
	 * affected entity may hit only whoever last hurt it. Attackers that are not affected are never
	 * blocked.
	 */
	public static boolean blocksAttack(LivingEntity attacker, LivingEntity victim) {
		State state = AFFECTED.get(attacker.getUUID());
		return state != null && (state.retaliationTarget == null || !state.retaliationTarget.equals(victim.getUUID()));
	}

	/**
	 * A hit on an affected mob records the real attacker and opens or restarts the window: a hit
	 * at tick 1000 lets the mob fight back until tick 1200. Each new hit replaces the target with
	 * the latest attacker.
	 */
	public static void onHurt(LivingEntity victim, DamageSource source) {
		State state = AFFECTED.get(victim.getUUID());
		if (state == null || !(victim instanceof Mob mob))
			return;
		LivingEntity attacker = actualAttacker(source, victim.level().getServer());
		if (attacker != null && attacker != victim && attacker.isAlive()) {
			state.retaliationTarget = attacker.getUUID();
			state.retaliationUntil = victim.level().getGameTime() + RETALIATION_DURATION;
			mob.setTarget(attacker);
			mob.setAggressive(true);
		}
	}

	public static void tickServer(MinecraftServer server) {
		long now = server.overworld().getGameTime();
		// Loops over a copy because clear and remove change AFFECTED during the loop.
		for (State state : List.copyOf(AFFECTED.values())) {
			LivingEntity victim = resolve(server, state.victim);
			ServerPlayer source = server.getPlayerList().getPlayer(state.source);
			// A victim that cannot be resolved keeps its entry until the timer passes, so it can
			// be picked up again if it reloads in time; its persistent data is not touched here.
			if (victim == null) {
				if (now >= state.until)
					AFFECTED.remove(state.victim);
				continue;
			}
			// Ends the effect once time is up or the source is offline, dead, no longer has Jail
			// House Lock or has it unsummoned.
			if (now >= state.until || source == null || !source.isAlive() || StandData.getStand(source) != StandType.JAIL_HOUSE_LOCK
					|| !StandData.isSummoned(source)) {
				clear(victim, state, true);
				continue;
			}
			// Only players get memory rerolls: on the interval, or at once after a dimension
			// change so the remembered entities come from the new level.
			if (victim instanceof ServerPlayer player) {
				if (state.nextCycle <= now || state.lastDimension != player.level().dimension())
					reroll(player, state, now);
			}
		}
	}

	/**
	 * Removes every effect one owner caused. Loaded victims are fully cleared, while victims that
	 * cannot be resolved are only dropped from the map.
	 */
	public static void clearOwner(UUID owner, MinecraftServer server) {
		for (State state : List.copyOf(AFFECTED.values())) {
			if (!state.source.equals(owner))
				continue;
			LivingEntity victim = resolve(server, state.victim);
			if (victim != null)
				clear(victim, state, true);
			else
				AFFECTED.remove(state.victim);
		}
	}

	public static void clearVictim(LivingEntity victim) {
		State state = AFFECTED.get(victim.getUUID());
		if (state != null)
			clear(victim, state, true);
	}

	public static boolean isAffected(LivingEntity entity) {
		return AFFECTED.containsKey(entity.getUUID());
	}

	/**
	 * First contact records the mob's current target so clear can restore it, then calms the mob.
	 * Later contacts only take over the source, restart the timer and stamp the contact time.
	 * nextCycle starts at 0, so a player is rerolled on first contact, and after that only when
	 * the scheduled cycle is due.
	 */
	private static void apply(ServerPlayer source, LivingEntity victim) {
		if (!StandAbilityEngine.canAffect(source, victim))
			return;
		long now = victim.level().getGameTime();
		State state = AFFECTED.get(victim.getUUID());
		if (state == null) {
			UUID originalTarget = victim instanceof Mob mob && mob.getTarget() != null ? mob.getTarget().getUUID() : null;
			state = new State(victim.getUUID(), source.getUUID(), now + EFFECT_DURATION, now, 0, 0, null, 0, originalTarget, victim.level().dimension());
			AFFECTED.put(victim.getUUID(), state);
			if (victim instanceof Mob mob) {
				mob.setTarget(null);
				mob.setAggressive(false);
				mob.getNavigation().stop();
			}
		} else {
			state.source = source.getUUID();
			state.until = now + EFFECT_DURATION;
			state.lastBarsContact = now;
		}
		victim.getPersistentData().putBoolean("jjba_jail_house_lock_affected", true);
		victim.getPersistentData().putString("jjba_jail_house_lock_source", source.getUUID().toString());
		victim.getPersistentData().putLong("jjba_jail_house_lock_last_bars_contact", now);
		if (victim instanceof ServerPlayer player && state.nextCycle <= now)
			reroll(player, state, now);
	}

	/**
	 * Moves to the next cycle, schedules the one after it, and picks up to three non-empty
	 * inventory slots and up to three nearby living entities. It then sends them to the client and
	 * mirrors the cycle data into persistent data.
	 */
	private static void reroll(ServerPlayer player, State state, long now) {
		state.cycle++;
		state.nextCycle = now + MEMORY_INTERVAL;
		state.lastDimension = player.level().dimension();
		// The seed mixes the player's UUID, the source's low bits and the cycle number, so the
		// same player, source and cycle always seed the same random sequence.
		RandomSource random = RandomSource.create(player.getUUID().getMostSignificantBits() ^ player.getUUID().getLeastSignificantBits()
				^ state.source.getLeastSignificantBits() ^ state.cycle * 0x9E3779B97F4A7C15L);
		List<Integer> occupied = new ArrayList<>();
		for (int i = 0; i < player.getInventory().getContainerSize(); i++)
			if (!player.getInventory().getItem(i).isEmpty())
				occupied.add(i);
		shuffle(occupied, random);
		state.visibleSlots = List.copyOf(occupied.subList(0, Math.min(3, occupied.size())));
		List<LivingEntity> candidates = player.level().getEntitiesOfClass(LivingEntity.class,
				player.getBoundingBox().inflate(ENTITY_MEMORY_RANGE), entity -> entity != player && entity.isAlive()
						&& !(entity instanceof ArmorStand) && !excluded(entity));
		// Sorting by distance means the seeded shuffle starts from a distance-ordered list rather
		// than from the order the query returned.
		candidates.sort(Comparator.comparingDouble(player::distanceToSqr));
		shuffle(candidates, random);
		List<UUID> objects = new ArrayList<>();
		// Keeps the first three distinct UUIDs; with fewer candidates the list is shorter or
		// empty.
		for (LivingEntity candidate : candidates) {
			if (!objects.contains(candidate.getUUID()))
				objects.add(candidate.getUUID());
			if (objects.size() == 3)
				break;
		}
		state.visibleEntities = List.copyOf(objects);
		// Remaining time is clamped at zero.
		PacketDistributor.sendToPlayer(player, new JailHouseLockMemoryPayload(true, state.cycle, Math.max(0, state.until - now), state.visibleSlots, state.visibleEntities));
		player.getPersistentData().putLong("jjba_jail_house_lock_memory_cycle", state.cycle);
		player.getPersistentData().putLong("jjba_jail_house_lock_next_shuffle", state.nextCycle);
	}

	/**
	 * In-place Fisher–Yates shuffle driven by the given seeded source; lists of size 0 or 1 are
	 * left unchanged.
	 */
	private static <T> void shuffle(List<T> list, RandomSource random) {
		for (int i = list.size() - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			T value = list.get(i);
			list.set(i, list.get(j));
			list.set(j, value);
		}
	}

	/**
	 * Removes the entry and every persistent key this class writes. A mob gets back its target
	 * from before the effect if that entity is still alive, and otherwise gets no target. With
	 * sync set, a player receives an inactive payload with empty lists.
	 */
	private static void clear(LivingEntity victim, State state, boolean sync) {
		AFFECTED.remove(victim.getUUID());
		victim.getPersistentData().remove("jjba_jail_house_lock_affected");
		victim.getPersistentData().remove("jjba_jail_house_lock_source");
		victim.getPersistentData().remove("jjba_jail_house_lock_last_bars_contact");
		victim.getPersistentData().remove("jjba_jail_house_lock_memory_cycle");
		victim.getPersistentData().remove("jjba_jail_house_lock_next_shuffle");
		if (victim instanceof Mob mob) {
			mob.setAggressive(false);
			LivingEntity old = resolve(victim.level().getServer(), state.originalTarget);
			mob.setTarget(old != null && old.isAlive() ? old : null);
		}
		if (sync && victim instanceof ServerPlayer player)
			PacketDistributor.sendToPlayer(player, new JailHouseLockMemoryPayload(false, state.cycle, 0, List.of(), List.of()));
	}

	private static boolean touchesIronBars(LivingEntity entity) {
		// Grows the box by 0.025 so that standing flush against bars counts as touching. It then
		// tests each bars block's own collision boxes, which are thinner than the block cell.
		AABB box = entity.getBoundingBox().inflate(0.025);
		for (BlockPos pos : BlockPos.betweenClosed(Mth.floor(box.minX), Mth.floor(box.minY), Mth.floor(box.minZ),
				Mth.floor(box.maxX), Mth.floor(box.maxY), Mth.floor(box.maxZ))) {
			if (!entity.level().getBlockState(pos).is(Blocks.IRON_BARS))
				continue;
			for (AABB part : entity.level().getBlockState(pos).getCollisionShape(entity.level(), pos).toAabbs())
				if (part.move(pos).intersects(box))
					return true;
		}
		return false;
	}

	/**
	 * Returns the closest other living player within OWNER_INFLUENCE_RANGE who has Jail House Lock
	 * summoned, or null if there is none.
	 */
	private static ServerPlayer nearestActiveOwner(LivingEntity entity, ServerLevel level) {
		return level.players().stream()
				.filter(player -> player != entity && player.isAlive() && StandData.hasStand(player, StandType.JAIL_HOUSE_LOCK)
						&& StandData.isSummoned(player) && player.distanceToSqr(entity) <= OWNER_INFLUENCE_RANGE * OWNER_INFLUENCE_RANGE)
				.min(Comparator.comparingDouble(player -> player.distanceToSqr(entity))).orElse(null);
	}

	/**
	 * Stand manifestations and entities flagged as ability copies or protected are never affected
	 * and never remembered.
	 */
	private static boolean excluded(LivingEntity entity) {
		return entity instanceof StandManifestationEntity
				|| entity.getPersistentData().getBooleanOr("jjba_stand_manifestation", false)
				|| entity.getPersistentData().getBooleanOr("jjba_temporary_ability_entity", false)
				|| entity.getPersistentData().getBooleanOr("jjba_kiss_duplicate", false)
				|| entity.getPersistentData().getBooleanOr("jjba_death_loop_copy", false)
				|| entity.getPersistentData().getBooleanOr("jjba_protected_entity", false);
	}

	/**
	 * Takes the source entity, or else a projectile's owner. A stand manifestation maps to its
	 * owner, and an owner id that cannot be parsed gives null. A cause that is not living gives
	 * null, so onHurt ignores it.
	 */
	private static LivingEntity actualAttacker(DamageSource source, MinecraftServer server) {
		Entity attacker = source.getEntity();
		if (attacker == null && source.getDirectEntity() instanceof Projectile projectile)
			attacker = projectile.getOwner();
		if (attacker instanceof StandManifestationEntity stand) {
			try {
				return resolve(server, UUID.fromString(stand.getOwnerId()));
			} catch (IllegalArgumentException ignored) {
				return null;
			}
		}
		return attacker instanceof LivingEntity living ? living : null;
	}

	/**
	 * Checks online players first, then every loaded level. Returns null for a null server or id,
	 * or when no loaded living entity has that id.
	 */
	private static LivingEntity resolve(MinecraftServer server, UUID id) {
		if (server == null || id == null)
			return null;
		ServerPlayer player = server.getPlayerList().getPlayer(id);
		if (player != null)
			return player;
		for (ServerLevel level : server.getAllLevels())
			if (level.getEntity(id) instanceof LivingEntity living)
				return living;
		return null;
	}

	/**
	 * Per-victim state: victim and originalTarget are fixed at creation, and the other fields are
	 * updated by apply, reroll, onHurt and tickEntity.
	 */
	private static final class State {
		final UUID victim;
		UUID source;
		long until;
		long lastBarsContact;
		long cycle;
		long nextCycle;
		UUID retaliationTarget;
		long retaliationUntil;
		final UUID originalTarget;
		ResourceKey<Level> lastDimension;
		List<Integer> visibleSlots = List.of();
		List<UUID> visibleEntities = List.of();

		State(UUID victim, UUID source, long until, long contact, long cycle, long next, UUID retaliation, long retaliationUntil,
				UUID originalTarget, ResourceKey<Level> dimension) {
			this.victim = victim;
			this.source = source;
			this.until = until;
			this.lastBarsContact = contact;
			this.cycle = cycle;
			this.nextCycle = next;
			this.retaliationTarget = retaliation;
			this.retaliationUntil = retaliationUntil;
			this.originalTarget = originalTarget;
			this.lastDimension = dimension;
		}
	}
}
