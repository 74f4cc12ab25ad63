/*
 * Lets an Under World stand user dig a short-lived portal in the Overworld that carries players
 * into a separate memory dimension, and replays two timed "memories" there. `excavateEntrance`
 * registers a portal in `ENTRANCES`. `tickPlayer` sends anyone standing on it to the hub through
 * `enterMemory`, which saves their return pose in stand data. The two start methods gather nearby
 * living entities into a `MemoryEvent`, force its chunks, teleport them onto a spawn grid and show
 * a boss bar. `tick` drives everything else one step per server tick: entrance expiry, arena
 * construction through `initializationStep`, Catastrophe preparation, event countdowns, and
 * rebuilding through `restoreStep`. Runtime state is static and in memory; only arena version
 * flags (`ArenaSavedData`) and per-player tags persist.
 */
package net.mcreator.jjba.system;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.JjbaMod;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandAdvancements;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Under World memories: temporary Overworld entrances to the memory dimension, the Plane and Catastrophe arenas,
 * and their timed replays.
 */
public final class UnderWorldMemoryManager {
	/**
	 * Every dimension test in this class compares against this key.
	 */
	public static final ResourceKey<Level> MEMORY_DIMENSION = ResourceKey.create(Registries.DIMENSION,
			Identifier.fromNamespaceAndPath("jjba", "under_world_memory"));
	/**
	 * Any non-air block in the dig volume that is outside this tag aborts the excavation before
	 * anything is changed.
	 */
	public static final TagKey<Block> EXCAVATABLE = BlockTags.create(Identifier.fromNamespaceAndPath("jjba", "under_world_excavatable"));
	/**
	 * Blocks in this tag are refused by excavation even if they are also excavatable.
	 */
	public static final TagKey<Block> MEMORY_STRUCTURE = BlockTags.create(Identifier.fromNamespaceAndPath("jjba", "under_world_memory_structure"));

	/**
	 * Arrival point of the memory dimension. Players land at HUB+(0.5, 1, 4.5), and sneaking
	 * within about 2.24 blocks (squared distance 5) of its center leaves. The reinforced deepslate
	 * under it is the marker `ensureArenas` uses to decide whether to rebuild the hub.
	 */
	public static final BlockPos HUB = new BlockPos(0, 80, 0);
	public static final BlockPos OLD_PLANE = new BlockPos(1000, 80, 0); // earlier plane location; only its stale anchor is cleared
	/**
	 * Origin of the Plane fuselage, which spans x -40..+39, y 0..7 and z -5..+5 around it, with
	 * the wing reaching z +25.
	 */
	public static final BlockPos PLANE = new BlockPos(1000, 24, 0);
	public static final BlockPos CATASTROPHE = new BlockPos(-1000, 80, 0);
	/**
	 * A saved `arenaVersion` lower than this forces a Plane rebuild the first time `ensureArenas`
	 * runs in a server run.
	 */
	public static final int ARENA_VERSION = 2;
	/**
	 * With the 4-block shell, the cleared interior spans |offsetX| <= 66, |z| <= 46 and y 12..52.
	 * Stone fills from y 1 to the floor and from the ceiling up to y 64.
	 */
	private static final int PLANE_CAVERN_RX = 70;
	private static final int PLANE_CAVERN_RZ = 50;
	private static final int PLANE_CAVERN_MIN_Y = 12;
	private static final int PLANE_CAVERN_MAX_Y = 52;
	private static final int PLANE_FLOOR_MIN_Y = 1;
	private static final int PLANE_CEILING_MAX_Y = 64;
	private static final int PLANE_SHELL_THICKNESS = 4;
	/**
	 * Uses the no-arg constructor when no saved file exists and the codec when one does.
	 */
	private static final SavedDataType<ArenaSavedData> ARENA_DATA = new SavedDataType<>(Identifier.fromNamespaceAndPath("jjba", "under_world_arena"),
			ArenaSavedData::new, ArenaSavedData.CODEC);
	/**
	 * Radii inflate the owner's bounding box, so targets are gathered from a box, not a sphere.
	 */
	private static final int PLANE_MEMORY_RADIUS = 40;
	private static final int CATASTROPHE_MEMORY_RADIUS = 48;
	/**
	 * 400 ticks is 20 seconds at the normal 20 ticks per second, measured from
	 * `CatastrophePreparation.startedAt`.
	 */
	private static final int PREPARATION_TIMEOUT_TICKS = 400;
	/**
	 * 900 ticks is the 45 seconds quoted in the excavation feedback.
	 */
	private static final int PORTAL_LIFETIME = 900;

	/**
	 * Keys written into the player's stand tag. `MEMORY_LOCK` is also read and cleared through the
	 * entity's persistent data.
	 */
	private static final String RETURN_DIM = "uw_return_dim", RETURN_X = "uw_return_x", RETURN_Y = "uw_return_y",
			RETURN_Z = "uw_return_z", RETURN_YAW = "uw_return_yaw", RETURN_PITCH = "uw_return_pitch", IN_MEMORY = "uw_in_memory",
			MEMORY_LOCK = "uw_memory_locked";

	/**
	 * At most one entrance per owner UUID; a new excavation by the same owner replaces the
	 * previous one.
	 */
	private static final Map<UUID, Entrance> ENTRANCES = new HashMap<>();
	/**
	 * At most one replay of each kind runs at once; null means idle, and `tick` stores whatever
	 * `tickEvent` returns.
	 */
	private static MemoryEvent planeEvent;
	private static MemoryEvent catastropheEvent;
	/**
	 * Guards the one-time cleanup at the start of `tick`, once per server run.
	 */
	private static boolean initializedThisRun;
	/**
	 * `planeCheckedThisRun` limits Plane validation to once per run. `planeValidated` gates
	 * `startPlaneMemory`.
	 */
	private static boolean planeCheckedThisRun, planeValidated;
	private static String planeValidationFailure = "not validated";
	/**
	 * `restoreStep`: 0 means idle, 1..9 rebuild fuselage modules 1 to 9 one per tick, and 20
	 * rebuilds the Catastrophe plane. `initializationStep`: 0 means idle, 1..141 carve cavern
	 * slices, 142..151 build fuselage modules 0..9, 152 validates the Plane, 153 carves and builds
	 * the Catastrophe plane, 154..165 build tower A and 166..177 build tower B.
	 */
	private static int restoreStep, initializationStep;
	/**
	 * Phase record for the Catastrophe arena. The only value the code branches on is
	 * `PREPARING_CHUNKS`, in `tickCatastrophePreparation`.
	 */
	private static ArenaState catastropheState = ArenaState.UNINITIALIZED;
	/**
	 * Non-null while an owner's Catastrophe is loading chunks or waiting for construction. While
	 * it is set, any second start request is refused.
	 */
	private static CatastrophePreparation catastrophePreparation;
	private static String catastropheValidationFailure = "not validated";

	// Marker blocks checked when validating the Catastrophe arena.
	private static final BlockPos CAT_PLANE_ANCHOR = CATASTROPHE.offset(-42, 28, 0);
	/**
	 * Tower markers are opposite corners of each 23x23 tower. Tower A's base at (35,0,-22) offset
	 * by (-11,0,-11) gives (24,0,-33), and its top module adds (11,88,11) to give (46,88,-11).
	 */
	private static final BlockPos TOWER_A_BASE_MARKER = CATASTROPHE.offset(24, 0, -33);
	private static final BlockPos TOWER_A_TOP_MARKER = CATASTROPHE.offset(46, 88, -11);
	private static final BlockPos TOWER_B_BASE_MARKER = CATASTROPHE.offset(24, 0, 11);
	private static final BlockPos TOWER_B_TOP_MARKER = CATASTROPHE.offset(46, 88, 33);
	/**
	 * Written by `buildCatastrophePlane` together with the plane anchor.
	 */
	private static final BlockPos EVENT_CENTER_MARKER = CATASTROPHE.offset(0, -2, 0);

	private UnderWorldMemoryManager() {
	}

	/**
	 * Checks a 3x3x3 volume starting one block below the player's feet. Nothing is changed until
	 * every block passes. For example, standing at y 64 checks y 61..63, clears the non-air blocks
	 * and lays a 3x3 portal at y 61. Returns false, with red feedback, on any refusal.
	 */
	public static boolean excavateEntrance(ServerPlayer owner) {
		if (!owner.isAlive() || owner.isSpectator())
			return fail(owner, "Under World cannot excavate while you are unable to act.");
		if (owner.level().dimension() != Level.OVERWORLD)
			return fail(owner, "Under World can only excavate a Memory Entrance in the Overworld.");
		ServerLevel level = owner.level();
		BlockPos origin = owner.blockPosition().below();
		List<BlockPos> removable = new ArrayList<>();
		// `dy` runs downward from the origin, so the bottom layer is `origin.below(2)`.
		for (int dy = 0; dy < 3; dy++)
			for (int dx = -1; dx <= 1; dx++)
				for (int dz = -1; dz <= 1; dz++) {
					BlockPos pos = origin.offset(dx, -dy, dz);
					BlockState state = level.getBlockState(pos);
					// The protection test runs first, so a protected block is refused even when it
					// carries the excavatable tag.
					if (isProtectedExcavationBlock(level, pos, state)
							|| !state.isAir() && !state.is(EXCAVATABLE))
						return fail(owner, "Under World cannot excavate through this structure.");
					if (!state.isAir())
						removable.add(pos.immutable());
				}
		BlockPos portal = origin.below(2);
		// Only other owners' entrances in the same dimension within 4.5 blocks block the dig. The
		// caller's own old entrance is skipped because it is replaced next.
		for (Entrance entrance : ENTRANCES.values())
			if (!entrance.owner.equals(owner.getUUID()) && entrance.dimension == level.dimension()
					&& entrance.pos.closerThan(portal, 4.5))
				return fail(owner, "Another Under World entrance occupies this excavation.");
		// The old portal is cleared before the new one is placed, so overlapping new portal blocks
		// are not erased afterwards.
		Entrance old = ENTRANCES.remove(owner.getUUID());
		if (old != null)
			old.remove(owner.level().getServer());
		for (BlockPos pos : removable)
			level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
		for (int dx = -1; dx <= 1; dx++)
			for (int dz = -1; dz <= 1; dz++)
				level.setBlockAndUpdate(portal.offset(dx, 0, dz), StandModContent.UNDER_WORLD_MEMORY_PORTAL.get().defaultBlockState());
		level.setBlockAndUpdate(portal.above(), Blocks.AIR.defaultBlockState());
		level.setBlockAndUpdate(portal.above(2), Blocks.AIR.defaultBlockState());
		// Expiry uses Overworld game time, the same clock `tick` compares against for every
		// dimension.
		long expires = level.getServer().overworld().getGameTime() + PORTAL_LIFETIME;
		ENTRANCES.put(owner.getUUID(), new Entrance(owner.getUUID(), level.dimension(), portal, expires));
		level.sendParticles(ParticleTypes.SCULK_SOUL, portal.getX() + .5, portal.getY() + 1.1, portal.getZ() + .5, 50, 1.3,
				.25, 1.3, .03);
		level.playSound(null, portal, SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.BLOCKS, .7f, .65f);
		StandAbilityEngine.feedback(owner, "Y - MEMORY ENTRANCE UNEARTHED (45s)", ChatFormatting.DARK_AQUA);
		return true;
	}

	/**
	 * Vanilla technical and indestructible blocks, the memory-structure tag, and positions
	 * `GhostRoomManager` reports all count as protected.
	 */
	private static boolean isProtectedExcavationBlock(ServerLevel level, BlockPos pos, BlockState state) {
		return state.is(Blocks.BEDROCK) || state.is(Blocks.END_PORTAL_FRAME) || state.is(Blocks.BARRIER)
				|| state.is(Blocks.COMMAND_BLOCK) || state.is(Blocks.CHAIN_COMMAND_BLOCK)
				|| state.is(Blocks.REPEATING_COMMAND_BLOCK) || state.is(Blocks.STRUCTURE_BLOCK)
				|| state.is(Blocks.JIGSAW) || state.is(MEMORY_STRUCTURE) || GhostRoomManager.isProtected(level, pos);
	}

	/**
	 * The owner must already stand in the memory dimension, because `memoryLevel` returns null
	 * anywhere else. Checks run in this order: a replay already running, then arena readiness
	 * (which may start a repair), then targets. The 200-tick event explains the "10" in the
	 * feedback.
	 */
	public static boolean startPlaneMemory(ServerPlayer owner) {
		ServerLevel level = memoryLevel(owner);
		if (level == null)
			return fail(owner, "Under World must unearth this memory first.");
		if (planeEvent != null)
			return fail(owner, "The Plane Memory is already being replayed.");
		// On the first call of a run this may validate the Plane. If validation fails,
		// `initializationStep` starts a rebuild and this call reports the stored failure reason.
		ensureArenas(level);
		if (!planeValidated)
			return fail(owner, "Plane Memory repair is still in progress: " + planeValidationFailure + '.');
		List<LivingEntity> targets = collect(owner, PLANE_MEMORY_RADIUS);
		if (targets.isEmpty())
			return fail(owner, "No living memories are close enough to excavate.");
		planeEvent = MemoryEvent.plane(owner, targets, level.getServer().overworld().getGameTime());
		// Forces only the Plane structure box; `finish` releases the same box.
		forceEventChunks(level, planeEvent.bounds, true);
		teleportParticipants(level, planeEvent, planeSpawns());
		StandAbilityEngine.feedback(owner, "C - PLANE MEMORY: 10", ChatFormatting.GOLD);
		return true;
	}

	/**
	 * When the Catastrophe markers are missing, this starts a preparation instead of failing and
	 * returns true. The event itself then begins from `tickCatastrophePreparation`.
	 */
	public static boolean startCatastropheMemory(ServerPlayer owner) {
		ServerLevel level = memoryLevel(owner);
		if (level == null)
			return fail(owner, "Under World must unearth this memory first.");
		if (catastropheEvent != null)
			return fail(owner, "The Catastrophe Memory is already being replayed.");
		ensureArenas(level);
		// `catastropheReady` re-runs marker validation, which also overwrites
		// `catastropheValidationFailure`.
		if (!catastropheReady(level)) {
			if (catastrophePreparation != null)
				return catastrophePreparation.owner.equals(owner.getUUID())
						? fail(owner, "CATASTROPHE MEMORY is already PREPARING.")
						: fail(owner, "Another Catastrophe Memory is preparing.");
			long now = level.getServer().overworld().getGameTime();
			catastrophePreparation = new CatastrophePreparation(owner.getUUID(), now,
					requiredChunks(catastrophePreparationBounds()));
			catastropheState = ArenaState.PREPARING_CHUNKS;
			forceEventChunks(level, catastrophePreparationBounds(), true);
			StandAbilityEngine.feedback(owner, "CATASTROPHE MEMORY - PREPARING...", ChatFormatting.GOLD);
			return true;
		}
		return activateCatastrophe(owner, level);
	}

	/**
	 * Targets are checked before any cost is applied, so an empty area consumes no cooldown or
	 * mastery. On success it sets a 3600-tick ULTIMATE cooldown, adds 4 mastery and starts an
	 * 800-tick locked event.
	 */
	private static boolean activateCatastrophe(ServerPlayer owner, ServerLevel level) {
		List<LivingEntity> targets = collect(owner, CATASTROPHE_MEMORY_RADIUS);
		if (targets.isEmpty())
			return fail(owner, "No living memories are close enough to excavate.");

		catastropheState = ArenaState.STARTING_EVENT;
		catastropheEvent = MemoryEvent.catastrophe(owner, targets, level.getServer().overworld().getGameTime());
		// Forces the whole preparation box rather than the smaller event box. `finish` releases
		// the same preparation box for locked events.
		forceEventChunks(level, catastrophePreparationBounds(), true);
		teleportParticipants(level, catastropheEvent, catastropheSpawns());
		StandAdvancements.awardCatastropheReference(owner);
		StandData.startCooldown(owner, AbilitySlot.ULTIMATE, 3600);
		StandData.addMastery(owner, 4);
		StandManifestationManager.animate(owner, AbilitySlot.ULTIMATE);
		StandNetwork.sync(owner);
		catastropheState = ArenaState.ACTIVE;
		StandAbilityEngine.feedback(owner, "V - CATASTROPHE MEMORY: 40", ChatFormatting.DARK_RED);
		return true;
	}

	/**
	 * On the first tick the memory dimension exists, it clears lock flags of online players,
	 * unforces chunks left by an earlier run and checks the arenas. After that, each tick
	 * processes entrances, then arena construction, preparation, both events and restoration.
	 */
	public static void tick(MinecraftServer server) {
		ServerLevel memory = server.getLevel(MEMORY_DIMENSION);
		if (memory != null && !initializedThisRun) {
			initializedThisRun = true;
			// Events are not saved; clear leftover locks and forced chunks from a previous run.
			for (ServerPlayer player : server.getPlayerList().getPlayers())
				clearLock(player);
			forceEventChunks(memory, catastrophePreparationBounds(), false);
			ensureArenas(memory);
		}
		long now = server.overworld().getGameTime();
		Iterator<Entrance> entrances = ENTRANCES.values().iterator();
		while (entrances.hasNext()) {
			Entrance entrance = entrances.next();
			ServerLevel level = server.getLevel(entrance.dimension);
			ServerPlayer owner = server.getPlayerList().getPlayer(entrance.owner);
			// An entrance expires by time only while its owner has not gone through it. Once the
			// owner is inside, it lasts until the owner disconnects, dies, leaves the memory
			// dimension or loses the Under World stand. A missing level removes it at once.
			if (level == null || !entrance.ownerInside && now >= entrance.expiresAt
					|| entrance.ownerInside && (owner == null || !owner.isAlive()
							|| owner.level().dimension() != MEMORY_DIMENSION || !StandData.hasStand(owner, StandType.UNDER_WORLD))) {
				entrance.remove(server);
				entrances.remove();
			} else if (now % 4 == 0)
				level.sendParticles(ParticleTypes.SCULK_SOUL, entrance.pos.getX() + .5, entrance.pos.getY() + 1.1,
						entrance.pos.getZ() + .5, 3, 1.1, .08, 1.1, .01);
		}
		if (memory != null) {
			if (!planeCheckedThisRun) {
				ensureArenas(memory);
			}
			// One construction step per tick spreads the large block edits over many ticks.
			if (initializationStep > 0)
				initializeBatch(memory);
			tickCatastrophePreparation(memory, now);
			planeEvent = tickEvent(memory, planeEvent, now);
			catastropheEvent = tickEvent(memory, catastropheEvent, now);
			// Restoration waits until neither replay is running, so nothing is rebuilt under
			// active participants.
			if (planeEvent == null && catastropheEvent == null && restoreStep > 0)
				restoreBatch(memory);
		}
	}

	/**
	 * Cancels at once if the owner is offline, dead, outside the memory level, without the Under
	 * World stand or not summoned. After 400 ticks the first timeout restarts chunk loading and
	 * construction, and the second cancels. Otherwise it loads chunks, waits for `initializeBatch`
	 * to place the markers, and starts the event once they validate.
	 */
	private static void tickCatastrophePreparation(ServerLevel level, long now) {
		CatastrophePreparation preparation = catastrophePreparation;
		if (preparation == null)
			return;
		ServerPlayer owner = level.getServer().getPlayerList().getPlayer(preparation.owner);
		if (owner == null || !owner.isAlive() || owner.level() != level
				|| !StandData.hasStand(owner, StandType.UNDER_WORLD) || !StandData.isSummoned(owner)) {
			cancelPreparation(level, owner, "CATASTROPHE MEMORY preparation canceled: owner unavailable.");
			return;
		}

		if (now - preparation.startedAt > PREPARATION_TIMEOUT_TICKS) {
			if (preparation.repairs == 0) {
				// Restart chunk loading and rebuild the Catastrophe structures once; no cooldown is consumed.
				preparation.repairs = 1;
				preparation.startedAt = now;
				preparation.nextChunk = 0;
				catastropheState = ArenaState.PREPARING_CHUNKS;
				// Jumps construction back to the Catastrophe carve step even if another build step
				// was under way.
				initializationStep = 153;
				JjbaMod.LOGGER.warn("Under World Catastrophe arena timed out; performing one controlled repair: {}", catastropheValidationFailure);
				StandAbilityEngine.feedback(owner, "CATASTROPHE MEMORY - REPAIRING ARENA...", ChatFormatting.YELLOW);
			} else {
				cancelPreparation(level, owner, "CATASTROPHE MEMORY failed: " + catastropheValidationFailure + ". No cooldown consumed.");
			}
			return;
		}

		if (catastropheState == ArenaState.PREPARING_CHUNKS) {
			// Load the required chunks, eight per tick.
			for (int loaded = 0; loaded < 8 && preparation.nextChunk < preparation.chunks.size(); loaded++) {
				ChunkPos chunk = preparation.chunks.get(preparation.nextChunk++);
				level.getChunk(chunk.x(), chunk.z());
			}
			if (preparation.nextChunk < preparation.chunks.size())
				return;
			catastropheState = ArenaState.PLACING_STRUCTURES;
			// Construction starts only if nothing is already being built, so a partial build in
			// progress is not restarted.
			if (!catastropheReady(level) && initializationStep == 0)
				initializationStep = 153;
		}
		// Checked every tick after loading, so activation follows on the tick the last missing
		// marker appears.
		if (catastropheReady(level)) {
			catastropheState = ArenaState.VALIDATING;
			if (!validateCatastropheArena(level))
				return;
			catastropheState = ArenaState.READY;
			catastrophePreparation = null;
			// The preparation is already cleared, so when no targets are found the owner can
			// retry; only the forced chunks need releasing here.
			if (!activateCatastrophe(owner, level)) {
				forceEventChunks(level, catastrophePreparationBounds(), false);
			}
		}
	}

	/**
	 * `initializationStep` is left alone, so any construction already under way keeps running in
	 * later ticks.
	 */
	private static void cancelPreparation(ServerLevel level, ServerPlayer owner, String reason) {
		catastrophePreparation = null;
		catastropheState = ArenaState.ERROR;
		forceEventChunks(level, catastrophePreparationBounds(), false);
		if (owner != null)
			StandAbilityEngine.feedback(owner, reason, ChatFormatting.RED);
		JjbaMod.LOGGER.error(reason);
	}

	/**
	 * In the memory dimension, a participant of the Catastrophe replay is re-flagged as locked
	 * each tick and pulled back to the event's safe point if they leave its bounds. Elsewhere, any
	 * player (not only the owner) within 2 blocks of the block above an entrance's center in the
	 * same dimension enters.
	 */
	public static void tickPlayer(ServerPlayer player) {
		if (player.level().dimension() == MEMORY_DIMENSION) {
			if (player.isShiftKeyDown() && player.position().distanceToSqr(Vec3.atCenterOf(HUB)) < 5)
				leaveMemory(player);
			MemoryEvent locked = catastropheEvent;
			if (locked != null && locked.participants.contains(player.getUUID())) {
				StandData.tag(player).putBoolean(MEMORY_LOCK, true);
				if (!locked.bounds.contains(player.position()))
					teleportEntity(player, player.level(), locked.safe, player.getYRot(), player.getXRot());
			}
			return;
		}
		for (Entrance entrance : ENTRANCES.values())
			if (player.level().dimension() == entrance.dimension
					&& player.position().distanceToSqr(Vec3.atCenterOf(entrance.pos.above())) < 4) {
				enterMemory(player, entrance);
				return;
			}
	}

	/**
	 * Reads the flag from persistent data; an absent flag counts as unlocked.
	 */
	public static boolean isMemoryLocked(Entity entity) {
		return entity.getPersistentData().getBooleanOr(MEMORY_LOCK, false);
	}

	/**
	 * Returns false outside the memory dimension. Inside the Catastrophe box during a replay, the
	 * result is whether the breaker is a participant. Everywhere else in the dimension it depends
	 * on `isCritical`.
	 */
	public static boolean protectsBreak(Player player, BlockPos pos) {
		if (player.level().dimension() != MEMORY_DIMENSION)
			return false;
		if (catastropheEvent != null && catastropheEvent.bounds.contains(Vec3.atCenterOf(pos)))
			return catastropheEvent.participants.contains(player.getUUID());
		return isCritical(pos);
	}

	/**
	 * During a Catastrophe replay its whole box is covered, in addition to the critical zones.
	 */
	public static boolean protectsExplosion(Level level, BlockPos pos) {
		return level.dimension() == MEMORY_DIMENSION
				&& ((catastropheEvent != null && catastropheEvent.bounds.contains(Vec3.atCenterOf(pos))) || isCritical(pos));
	}

	/**
	 * Unlike the protection checks, this applies whether or not a replay is running.
	 */
	public static boolean suppressesDrops(Level level, BlockPos pos) {
		return level.dimension() == MEMORY_DIMENSION
				&& (planeBounds().contains(Vec3.atCenterOf(pos)) || catastropheBounds().contains(Vec3.atCenterOf(pos)));
	}

	/**
	 * Order matters: pending work and the entrance are cancelled first, then `recover` moves the
	 * player out of the memory dimension, then event membership is dropped.
	 */
	public static void onLogout(ServerPlayer player) {
		cancelPendingFor(player);
		closeOwnerEntrance(player.getUUID(), player.level().getServer());
		recover(player);
		removeParticipant(player.getUUID());
	}

	/**
	 * No teleport here; only locks and membership are cleared, and `onRespawn` clears the lock
	 * again.
	 */
	public static void onDeath(ServerPlayer player) {
		cancelPendingFor(player);
		closeOwnerEntrance(player.getUUID(), player.level().getServer());
		clearLock(player);
		removeParticipant(player.getUUID());
	}

	public static void onStandLost(ServerPlayer player) {
		closeOwnerEntrance(player.getUUID(), player.level().getServer());
	}

	/**
	 * The owner's entrance is only closed when leaving the memory dimension after entering it. The
	 * move into the dimension keeps it, because the new dimension is the memory one.
	 */
	public static void onDimensionChanged(ServerPlayer player) {
		Entrance entrance = ENTRANCES.get(player.getUUID());
		if (entrance != null && entrance.ownerInside && player.level().dimension() != MEMORY_DIMENSION)
			closeOwnerEntrance(player.getUUID(), player.level().getServer());
	}

	/**
	 * Clears the lock and event membership without moving the player.
	 */
	public static void adminRelease(ServerPlayer player) {
		clearLock(player);
		removeParticipant(player.getUUID());
	}

	/** Recovers players who log in still locked, or inside the memory dimension without an active event. */
	public static void onLogin(ServerPlayer player) {
		// Replays are held only in memory, so after a restart nobody is a participant and anyone
		// found in the dimension is sent back.
		if (isMemoryLocked(player) || player.level().dimension() == MEMORY_DIMENSION && !isParticipant(player.getUUID()))
			recover(player);
	}

	public static void onRespawn(ServerPlayer player) {
		clearLock(player);
	}

	/**
	 * Drops participants that cannot be found or are dead. In locked replays it pulls back those
	 * in another level. While time remains, the bar shows the rounded-up seconds, and effects fire
	 * on whole seconds. Example: 150 ticks left of 200 gives 8 seconds and 0.75 progress. At zero
	 * or below, the event finishes and null is returned.
	 */
	private static MemoryEvent tickEvent(ServerLevel level, MemoryEvent event, long now) {
		if (event == null)
			return null;
		long left = event.endsAt - now;
		// Iterates over a copy so participants can be removed inside the loop.
		for (UUID id : new HashSet<>(event.participants)) {
			Entity entity = find(level.getServer(), id);
			if (!(entity instanceof LivingEntity living) || !living.isAlive())
				event.participants.remove(id);
			else if (event.locked && entity.level() != level)
				teleportEntity(entity, level, event.safe, entity.getYRot(), entity.getXRot());
		}
		if (left > 0) {
			int seconds = (int) Math.ceil(left / 20.0);
			event.bar.setProgress(Math.max(0, Math.min(1, left / (float) event.duration)));
			event.bar.setName(Component.literal(event.title + " - " + seconds));
			if (left % 20 == 0)
				phaseEffects(level, event, seconds);
			return event;
		}
		finish(level, event);
		return null;
	}

	/**
	 * Catastrophe pitch rises from 0.8 to 1.25 in the last 25 seconds and to 1.7 in the last 10;
	 * the Plane stays at 1.1. The bell replaces the ambient sound for the final 10 seconds. Smoke
	 * appears in the last 10 seconds, and clouds appear from 25 down to 11 for the Catastrophe
	 * only.
	 */
	private static void phaseEffects(ServerLevel level, MemoryEvent event, int seconds) {
		for (UUID id : event.participants)
			if (find(level.getServer(), id) instanceof ServerPlayer player)
				player.sendOverlayMessage(Component.literal(event.title + "  " + seconds)
						.withStyle(event.locked ? ChatFormatting.DARK_RED : ChatFormatting.GOLD));
		float pitch = event.locked ? seconds <= 10 ? 1.7f : seconds <= 25 ? 1.25f : .8f : 1.1f;
		level.playSound(null, BlockPos.containing(event.safe), seconds <= 10 ? SoundEvents.NOTE_BLOCK_BELL.value() : SoundEvents.MINECART_RIDING,
				SoundSource.AMBIENT, seconds <= 10 ? 1.2f : .45f, pitch);
		if (seconds <= 10 || event.locked && seconds <= 25)
			level.sendParticles(seconds <= 10 ? ParticleTypes.LARGE_SMOKE : ParticleTypes.CLOUD, event.safe.x,
					event.safe.y + 3, event.safe.z, 18, 12, 4, 20, .03);
	}

	/**
	 * Participants still alive, in this level and inside the event box are killed with maximum
	 * generic damage; others survive. Locks are cleared for every participant found. Finishing
	 * schedules the rebuild: step 20 rebuilds the Catastrophe plane, and step 1 rebuilds Plane
	 * modules 1..9.
	 */
	private static void finish(ServerLevel level, MemoryEvent event) {
		level.playSound(null, BlockPos.containing(event.safe), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 4, .6f);
		// Eight emitters, 5 blocks apart from safe.x-20 to safe.x+15, at heights cycling through
		// +2, +3 and +4.
		for (int i = 0; i < 8; i++)
			level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, event.safe.x + (i - 4) * 5, event.safe.y + 2 + i % 3,
					event.safe.z, 1, 0, 0, 0, 0);
		for (UUID id : new HashSet<>(event.participants)) {
			Entity entity = find(level.getServer(), id);
			if (entity instanceof LivingEntity living && living.isAlive() && entity.level() == level
					&& event.bounds.contains(entity.position()))
				living.hurtServer(level, level.damageSources().genericKill(), Float.MAX_VALUE);
			clearLock(entity);
		}
		event.bar.removeAllPlayers();
		forceEventChunks(level, event.locked ? catastrophePreparationBounds() : event.bounds, false);
		restoreStep = event.locked ? 20 : 1;
		if (event.locked)
			catastropheState = ArenaState.RESETTING;
	}

	/**
	 * Converts block bounds to an inclusive chunk range with floor and a 4-bit shift, matching
	 * `requiredChunks`.
	 */
	private static void forceEventChunks(ServerLevel level, AABB bounds, boolean forced) {
		int minX = (int) Math.floor(bounds.minX) >> 4, maxX = (int) Math.floor(bounds.maxX) >> 4;
		int minZ = (int) Math.floor(bounds.minZ) >> 4, maxZ = (int) Math.floor(bounds.maxZ) >> 4;
		for (int x = minX; x <= maxX; x++)
			for (int z = minZ; z <= maxZ; z++)
				level.setChunkForced(x, z, forced);
	}

	/**
	 * Ordered by x then z; `tickCatastrophePreparation` walks this list with its `nextChunk`
	 * cursor.
	 */
	private static List<ChunkPos> requiredChunks(AABB bounds) {
		List<ChunkPos> chunks = new ArrayList<>();
		int minX = (int) Math.floor(bounds.minX) >> 4, maxX = (int) Math.floor(bounds.maxX) >> 4;
		int minZ = (int) Math.floor(bounds.minZ) >> 4, maxZ = (int) Math.floor(bounds.maxZ) >> 4;
		for (int x = minX; x <= maxX; x++)
			for (int z = minZ; z <= maxZ; z++)
				chunks.add(new ChunkPos(x, z));
		return chunks;
	}

	/**
	 * Catastrophe restoration is a single call, followed by revalidation that sets READY or ERROR.
	 * Plane restoration builds one module per call and resets to 0 after module 9.
	 */
	private static void restoreBatch(ServerLevel level) {
		if (restoreStep >= 20) {
			buildCatastrophePlane(level);
			restoreStep = 0;
			catastropheState = validateCatastropheArena(level) ? ArenaState.READY : ArenaState.ERROR;
		} else {
			buildPlaneModule(level, restoreStep++);
			if (restoreStep > 9)
				restoreStep = 0;
		}
	}

	/**
	 * Includes players and mobs alike. It excludes the owner and anything flagged as a stand
	 * manifestation, so the owner is never made a participant.
	 */
	private static List<LivingEntity> collect(ServerPlayer owner, int radius) {
		return owner.level().getEntitiesOfClass(LivingEntity.class, owner.getBoundingBox().inflate(radius),
				e -> e != owner && e.isAlive() && !e.getPersistentData().getBooleanOr("jjba_stand_manifestation", false));
	}

	/**
	 * Spawn points are reused in turn. The Plane has 27 and the Catastrophe 24, so a 28th Plane
	 * participant shares the first point. Assignment follows the iteration order of the
	 * participant set.
	 */
	private static void teleportParticipants(ServerLevel level, MemoryEvent event, List<Vec3> spawns) {
		int index = 0;
		for (UUID id : event.participants) {
			Entity entity = find(level.getServer(), id);
			// Entities that cannot be found use no spawn slot and stay participants until
			// `tickEvent` drops them.
			if (entity == null)
				continue;
			Vec3 destination = spawns.get(index++ % spawns.size());
			teleportEntity(entity, level, destination, 90, 0);
			if (event.locked)
				entity.getPersistentData().putBoolean(MEMORY_LOCK, true);
			if (entity instanceof ServerPlayer player)
				event.bar.addPlayer(player);
		}
	}

	/**
	 * The return pose is saved before the teleport so `leaveMemory` can restore it. Marking the
	 * owner as inside switches the entrance from timed expiry to presence-based removal.
	 */
	private static void enterMemory(ServerPlayer player, Entrance entrance) {
		ServerLevel target = player.level().getServer().getLevel(MEMORY_DIMENSION);
		if (target == null) {
			fail(player, "The buried Memory Dimension is unavailable.");
			return;
		}
		// Stored as a string and parsed back by `dimensionFrom`.
		StandData.tag(player).putString(RETURN_DIM, player.level().dimension().identifier().toString());
		StandData.tag(player).putDouble(RETURN_X, player.getX());
		StandData.tag(player).putDouble(RETURN_Y, player.getY());
		StandData.tag(player).putDouble(RETURN_Z, player.getZ());
		StandData.tag(player).putFloat(RETURN_YAW, player.getYRot());
		StandData.tag(player).putFloat(RETURN_PITCH, player.getXRot());
		StandData.tag(player).putBoolean(IN_MEMORY, true);
		if (player.getUUID().equals(entrance.owner))
			entrance.ownerInside = true;
		ensureArenas(target);
		player.teleportTo(target, HUB.getX() + .5, HUB.getY() + 1, HUB.getZ() + 4.5, Set.of(), 180, 0, true);
	}

	/**
	 * Any missing return field falls back to the target level's respawn position, and an unknown
	 * dimension falls back to the Overworld. `ownerLeaving` is read before the lock is cleared so
	 * the owner's entrance closes as they leave; other players leave without touching it.
	 */
	public static void leaveMemory(ServerPlayer player) {
		ResourceKey<Level> key = dimensionFrom(StandData.tag(player).getStringOr(RETURN_DIM, Level.OVERWORLD.identifier().toString()));
		ServerLevel target = player.level().getServer().getLevel(key);
		if (target == null)
			target = player.level().getServer().overworld();
		BlockPos spawn = target.getRespawnData().globalPos().pos();
		BlockPos desired = BlockPos.containing(
				StandData.tag(player).getDoubleOr(RETURN_X, spawn.getX() + .5),
				StandData.tag(player).getDoubleOr(RETURN_Y, spawn.getY()),
				StandData.tag(player).getDoubleOr(RETURN_Z, spawn.getZ() + .5));
		BlockPos safe = findSafe(target, desired);
		float yaw = StandData.tag(player).getFloatOr(RETURN_YAW, 0), pitch = StandData.tag(player).getFloatOr(RETURN_PITCH, 0);
		boolean ownerLeaving = ENTRANCES.containsKey(player.getUUID()) && ENTRANCES.get(player.getUUID()).ownerInside;
		clearLock(player);
		StandData.tag(player).putBoolean(IN_MEMORY, false);
		if (ownerLeaving)
			closeOwnerEntrance(player.getUUID(), player.level().getServer());
		player.teleportTo(target, safe.getX() + .5, safe.getY(), safe.getZ() + .5, Set.of(), yaw, pitch, true);
	}

	/**
	 * Clears the lock even when the player is outside the memory dimension, so a stale flag cannot
	 * stay set.
	 */
	private static void recover(ServerPlayer player) {
		clearLock(player);
		if (player.level().dimension() == MEMORY_DIMENSION)
			leaveMemory(player);
	}

	/**
	 * Rebuilds the hub if its marker is gone. Once per run, it validates the Plane only when saved
	 * data is current and initialized, otherwise it starts a rebuild from step 1 unless a build is
	 * already running. The Catastrophe is revalidated if its markers exist. Otherwise its build
	 * starts at step 153, but only after the Plane is valid, since both share
	 * `initializationStep`.
	 */
	private static void ensureArenas(ServerLevel level) {
		if (!level.getBlockState(HUB.below()).is(Blocks.REINFORCED_DEEPSLATE))
			buildHub(level);
		// Validate the Plane arena once per run and start a repair if it is outdated or damaged.
		if (!planeCheckedThisRun) {
			planeCheckedThisRun = true;
			ArenaSavedData data = arenaData(level);
			if (data.arenaVersion >= ARENA_VERSION && data.planeInitialized)
				planeValidated = validatePlaneArena(level);
			if (!planeValidated && initializationStep == 0) {
				// On a fresh world, saved version 0 produces "migrating arena version 0 to 2".
				// Otherwise the reason from the last validation is kept.
				planeValidationFailure = data.arenaVersion < ARENA_VERSION
						? "migrating arena version " + data.arenaVersion + " to " + ARENA_VERSION
						: planeValidationFailure;
				initializationStep = 1;
				JjbaMod.LOGGER.info("Under World Plane Memory repair started: {}", planeValidationFailure);
			}
		}
		if (catastropheReady(level))
			catastropheState = validateCatastropheArena(level) ? ArenaState.READY : ArenaState.ERROR;
		else if (planeValidated && initializationStep == 0) {
			initializationStep = 153;
			catastropheState = ArenaState.PLACING_STRUCTURES;
		}
	}

	/**
	 * Step n at or below 141 carves slice offsetX = n - 71, so steps 1..141 cover -70..+70. After
	 * step 152 the counter runs on into the Catastrophe build, unless its markers already validate
	 * at 153.
	 */
	private static void initializeBatch(ServerLevel level) {
		if (initializationStep <= 141) {
			preparePlaneCavernSlice(level, initializationStep - 1 - PLANE_CAVERN_RX);
		} else if (initializationStep <= 151)
			buildPlaneModule(level, initializationStep - 142);
		else if (initializationStep == 152) {
			planeValidated = validatePlaneArena(level);
			if (planeValidated) {
				ArenaSavedData data = arenaData(level);
				data.arenaVersion = ARENA_VERSION;
				data.planeInitialized = true;
				data.setDirty();
				// Writes the saved data immediately, so a crash after repair does not trigger
				// another rebuild.
				level.getDataStorage().saveAndJoin();
				if (level.getBlockState(OLD_PLANE.offset(-40, 0, 0)).is(Blocks.REINFORCED_DEEPSLATE))
					level.setBlockAndUpdate(OLD_PLANE.offset(-40, 0, 0), Blocks.AIR.defaultBlockState());
				JjbaMod.LOGGER.info("Under World Plane Memory arena version {} validated at {} with cavern {}",
						ARENA_VERSION, PLANE, planeCavernBounds());
			} else {
				JjbaMod.LOGGER.error("Plane Memory automatic repair failed at {}: {}", PLANE, planeValidationFailure);
			}
		} else if (initializationStep == 153) {
			// Horizontal radius 90 and height 70 around the Catastrophe origin; the towers are
			// then built over the following 24 ticks.
			carveCavern(level, CATASTROPHE, 90, 70, 90);
			buildCatastrophePlane(level);
		} else if (initializationStep <= 165) {
			buildTowerModule(level, CATASTROPHE.offset(35, 0, -22), Blocks.DEEPSLATE_BRICKS, Blocks.CYAN_STAINED_GLASS,
					initializationStep - 154);
		} else if (initializationStep <= 177) {
			buildTowerModule(level, CATASTROPHE.offset(35, 0, 22), Blocks.POLISHED_BLACKSTONE_BRICKS,
					Blocks.LIGHT_BLUE_STAINED_GLASS, initializationStep - 166);
		}
		initializationStep++;
		// Construction ends after step 177, or at 153 when the Catastrophe already validates.
		// READY is set and the flag saved only if all markers pass; otherwise the state is left
		// unchanged.
		if (initializationStep > 177 || initializationStep == 153 && catastropheReady(level)) {
			initializationStep = 0;
			if (validateCatastropheArena(level)) {
				catastropheState = ArenaState.READY;
				ArenaSavedData data = arenaData(level);
				data.catastropheInitialized = true;
				data.setDirty();
			}
		}
	}

	/**
	 * Fills one x-slab of 101 by 64 blocks per call. Flag 2 sends changes to clients without
	 * neighbour updates. The `& 15` applies to the whole sum, so about one diagonal in 16 becomes
	 * tuff.
	 */
	private static void preparePlaneCavernSlice(ServerLevel level, int offsetX) {
		for (int z = -PLANE_CAVERN_RZ; z <= PLANE_CAVERN_RZ; z++)
			for (int y = PLANE_FLOOR_MIN_Y; y <= PLANE_CEILING_MAX_Y; y++) {
				// Outer blocks become a stone shell; everything inside is cleared to air.
				boolean shell = Math.abs(offsetX) > PLANE_CAVERN_RX - PLANE_SHELL_THICKNESS
						|| Math.abs(z) > PLANE_CAVERN_RZ - PLANE_SHELL_THICKNESS
						|| y < PLANE_CAVERN_MIN_Y || y > PLANE_CAVERN_MAX_Y;
				BlockPos pos = new BlockPos(PLANE.getX() + offsetX, y, PLANE.getZ() + z);
				if (shell) {
					BlockState stone = (offsetX + z + y & 15) == 0 ? Blocks.TUFF.defaultBlockState() : Blocks.DEEPSLATE.defaultBlockState();
					level.setBlock(pos, stone, 2);
				} else {
					level.setBlock(pos, Blocks.AIR.defaultBlockState(), 2);
				}
			}
	}

	/** Accepts accumulated terrain damage, but requires the intact, discoverable arena controller. */
	private static boolean validatePlaneArena(ServerLevel level) {
		// The clearance checks use only constants. Today horizontal margins are 30/31 in x and
		// 45/25 in z, and vertical margins are 12 and 20, so they fail only if the sizes are
		// edited. The markers then check the anchor from module 0, the tail hull, both wing ends
		// from modules 4 and 5, and the cavern shell above and below.
		if (PLANE_FLOOR_MIN_Y < level.getMinY()
				|| PLANE_CEILING_MAX_Y >= level.getMaxY())
			return invalidPlane("cavern exceeds dimension Y limits " + level.getMinY()
					+ ".." + (level.getMaxY() - 1));
		AABB cavern = planeCavernBounds();
		AABB structure = planeStructureBounds();
		if (structure.minX - cavern.minX < 20 || cavern.maxX - structure.maxX < 20
				|| structure.minZ - cavern.minZ < 20 || cavern.maxZ - structure.maxZ < 20)
			return invalidPlane("plane structure lacks required horizontal cavern clearance");
		if (structure.minY - PLANE_CAVERN_MIN_Y < 10 || PLANE_CAVERN_MAX_Y - structure.maxY < 15
				)
			return invalidPlane("plane structure lacks required vertical cavern clearance");

		// Only marker blocks are checked, not every block of the aircraft.
		BlockPos anchor = PLANE.offset(-40, 0, 0);
		BlockPos fuselageTail = PLANE.offset(39, 7, 5);
		BlockPos wingRoot = PLANE.offset(-8, 2, 6);
		BlockPos wingTip = PLANE.offset(7, 2, 25);
		BlockPos ceiling = new BlockPos(PLANE.getX(), PLANE_CEILING_MAX_Y, PLANE.getZ());
		BlockPos floor = new BlockPos(PLANE.getX(), PLANE_CAVERN_MIN_Y - 1, PLANE.getZ());
		if (!level.getBlockState(anchor).is(Blocks.REINFORCED_DEEPSLATE))
			return invalidPlane("missing plane anchor at " + anchor);
		if (level.getBlockState(fuselageTail).isAir())
			return invalidPlane("missing fuselage tail marker at " + fuselageTail);
		if (!level.getBlockState(wingRoot).is(Blocks.IRON_BLOCK))
			return invalidPlane("missing wing root marker at " + wingRoot);
		if (!level.getBlockState(wingTip).is(Blocks.IRON_BLOCK))
			return invalidPlane("missing wing tip marker at " + wingTip);
		if (level.getBlockState(ceiling).isAir())
			return invalidPlane("missing cavern ceiling marker at " + ceiling);
		if (level.getBlockState(floor).isAir())
			return invalidPlane("missing cavern floor marker at " + floor);
		planeValidationFailure = "validated";
		return true;
	}

	/**
	 * Stores the reason shown by `startPlaneMemory` and logged on failed repair.
	 */
	private static boolean invalidPlane(String reason) {
		planeValidationFailure = reason;
		return false;
	}

	/**
	 * The first call in a world creates default data with version 0, which forces the initial
	 * build.
	 */
	private static ArenaSavedData arenaData(ServerLevel level) {
		return level.getDataStorage().computeIfAbsent(ARENA_DATA);
	}

	private static boolean catastropheReady(ServerLevel level) {
		return validateCatastropheArena(level);
	}

	/**
	 * Markers are checked in a fixed order, and the first missing one is recorded as the failure
	 * reason.
	 */
	private static boolean validateCatastropheArena(ServerLevel level) {
		BlockPos[] markers = {CAT_PLANE_ANCHOR, TOWER_A_BASE_MARKER, TOWER_A_TOP_MARKER,
				TOWER_B_BASE_MARKER, TOWER_B_TOP_MARKER, EVENT_CENTER_MARKER};
		String[] names = {"catastrophe_plane_anchor", "tower_a_base", "tower_a_top",
				"tower_b_base", "tower_b_top", "event_center"};
		for (int i = 0; i < markers.length; i++)
			if (!level.getBlockState(markers[i]).is(Blocks.REINFORCED_DEEPSLATE)) {
				catastropheValidationFailure = "missing marker " + names[i] + " at " + markers[i];
				return false;
			}
		catastropheValidationFailure = "validated";
		return true;
	}

	/**
	 * The marker under the hub is placed last because the floor loop first covers that same block
	 * with polished deepslate.
	 */
	private static void buildHub(ServerLevel level) {
		carveCavern(level, HUB, 30, 14, 30);
		for (int x = -8; x <= 8; x++)
			for (int z = -8; z <= 8; z++)
				level.setBlockAndUpdate(HUB.offset(x, -1, z), Math.abs(x) == 8 || Math.abs(z) == 8
								? Blocks.DEEPSLATE_TILES.defaultBlockState()
								: Blocks.POLISHED_DEEPSLATE.defaultBlockState());
		for (int x = -1; x <= 1; x++)
			for (int z = -1; z <= 1; z++)
				level.setBlockAndUpdate(HUB.offset(x, 0, z), Blocks.SCULK.defaultBlockState());
		for (Direction d : Direction.Plane.HORIZONTAL)
			level.setBlockAndUpdate(HUB.relative(d, 6), Blocks.SOUL_LANTERN.defaultBlockState());
		level.setBlockAndUpdate(HUB.below(), Blocks.REINFORCED_DEEPSLATE.defaultBlockState());
	}

	/**
	 * Module m covers x from PLANE.x-40+8m for 8 blocks, with a hollow 11-wide, 8-high hull.
	 * Windows sit on side walls at y 3..4 where the world x is a multiple of 4. Seats are placed
	 * at startX+1, +4 and +7. Modules 2 and 7 get a door on the +z side, modules 4 and 5 lay the
	 * iron wing out to z +25, and module 0 sets the anchor.
	 */
	private static void buildPlaneModule(ServerLevel level, int module) {
		// Builds one 8-block fuselage section per call.
		int startX = PLANE.getX() - 40 + module * 8;
		for (int x = startX; x < startX + 8; x++) {
			for (int z = -5; z <= 5; z++) {
				for (int y = 0; y <= 7; y++) {
					boolean hull = y == 0 || y == 7 || Math.abs(z) == 5;
					BlockPos p = new BlockPos(x, PLANE.getY() + y, PLANE.getZ() + z);
					if (hull) {
						level.setBlockAndUpdate(p, y >= 3 && y <= 4 && Math.abs(z) == 5 && x % 4 == 0
								? Blocks.TINTED_GLASS.defaultBlockState() : Blocks.SMOOTH_QUARTZ.defaultBlockState());
					} else {
						level.setBlockAndUpdate(p, Blocks.AIR.defaultBlockState());
					}
				}
			}
		}
		for (int x = startX + 1; x < startX + 8; x += 3)
			for (int z : new int[] {-3, 3}) level.setBlockAndUpdate(new BlockPos(x, PLANE.getY() + 1, PLANE.getZ() + z),
							Blocks.DARK_OAK_STAIRS.defaultBlockState());
		if (module == 2 || module == 7)
			for (int y = 1; y <= 3; y++) level.setBlockAndUpdate(new BlockPos(startX + 4, PLANE.getY() + y, PLANE.getZ() + 5),
							Blocks.AIR.defaultBlockState());
		if (module == 4 || module == 5)
			for (int x = startX; x < startX + 8; x++)
				for (int z = 6; z <= 25; z++)
					level.setBlockAndUpdate(new BlockPos(x, PLANE.getY() + 2, PLANE.getZ() + z), Blocks.IRON_BLOCK.defaultBlockState());
		if (module == 0)
			level.setBlockAndUpdate(new BlockPos(startX, PLANE.getY(), PLANE.getZ()), Blocks.REINFORCED_DEEPSLATE.defaultBlockState());
	}

	/**
	 * The whole 72-block hull is built in one call, unlike the Plane's modules. The markers are
	 * written last so hull placement cannot overwrite the anchor.
	 */
	private static void buildCatastrophePlane(ServerLevel level) {
		BlockPos base = CAT_PLANE_ANCHOR;
		for (int x = 0; x < 72; x++)
			for (int z = -5; z <= 5; z++)
				for (int y = 0; y <= 7; y++) {
					boolean hull = y == 0 || y == 7 || Math.abs(z) == 5;
					level.setBlockAndUpdate(base.offset(x, y, z),
							hull ? y >= 3 && y <= 4 && Math.abs(z) == 5 && x % 4 == 0
									? Blocks.BLACK_STAINED_GLASS.defaultBlockState()
									: Blocks.DEEPSLATE_TILES.defaultBlockState() : Blocks.AIR.defaultBlockState());
				}
		for (int x = 3; x < 69; x += 3)
			for (int z : new int[] {-3, 3}) level.setBlockAndUpdate(base.offset(x, 1, z), Blocks.CRIMSON_STAIRS.defaultBlockState());
		level.setBlockAndUpdate(base, Blocks.REINFORCED_DEEPSLATE.defaultBlockState());
		level.setBlockAndUpdate(EVENT_CENTER_MARKER, Blocks.REINFORCED_DEEPSLATE.defaultBlockState());
	}

	/**
	 * Module m fills y 8m..8m+7 of a 23x23 tower. The bottom layer of each module is a floor.
	 * Frame blocks go on the corner columns, on shell rows where y is a multiple of 5, and on
	 * floor interiors; the other shell blocks are glass. For example, at y 8 the floor is frame
	 * but its edge ring is glass.
	 */
	private static void buildTowerModule(ServerLevel level, BlockPos base, Block frame, Block glass, int module) {
		// Builds one 8-block-high tower section per call.
		int fromY = module * 8;
		for (int y = fromY; y < fromY + 8; y++)
			for (int x = -11; x <= 11; x++)
				for (int z = -11; z <= 11; z++) {
					boolean shell = Math.abs(x) == 11 || Math.abs(z) == 11;
					boolean floor = y % 8 == 0;
					if (shell || floor) {
						BlockState state = shell && y % 5 != 0 && !(Math.abs(x) == 11 && Math.abs(z) == 11)
								? glass.defaultBlockState() : frame.defaultBlockState();
						level.setBlockAndUpdate(base.offset(x, y, z), state);
					}
				}
		if (module == 0)
			level.setBlockAndUpdate(base.offset(-11, 0, -11), Blocks.REINFORCED_DEEPSLATE.defaultBlockState());
		if (module == 11)
			level.setBlockAndUpdate(base.offset(11, 88, 11), Blocks.REINFORCED_DEEPSLATE.defaultBlockState());
	}
	/**
	 * Only places stone inside the ellipse: a floor at y-2, a ceiling at y+ry, and walls where the
	 * normalized distance exceeds 0.94. Interior blocks are not touched. For example, with radius
	 * 90, x 88 gives about 0.956, so a wall column is placed.
	 */
	private static void carveCavern(ServerLevel level, BlockPos center, int rx, int ry, int rz) {
		for (int x = -rx; x <= rx; x++)
			for (int z = -rz; z <= rz; z++) {
				double d = x * x / (double) (rx * rx) + z * z / (double) (rz * rz);
				if (d >= 1)
					continue;
				BlockState stone = (x + z & 7) == 0 ? Blocks.TUFF.defaultBlockState() : Blocks.DEEPSLATE.defaultBlockState();
				level.setBlock(center.offset(x, -2, z), stone, 2);
				level.setBlock(center.offset(x, ry, z), stone, 2);
				if (d > .94)
					for (int y = -1; y < ry; y++) level.setBlock(center.offset(x, y, z), stone, 2);
			}
	}

	private static AABB planeBounds() {
		return planeStructureBounds();
	}

	/**
	 * Reaches z +26 to include the wing, which ends at z +25.
	 */
	private static AABB planeStructureBounds() {
		return new AABB(PLANE.getX() - 40, PLANE.getY(), PLANE.getZ() - 5,
				PLANE.getX() + 40, PLANE.getY() + 8, PLANE.getZ() + 26);
	}

	/**
	 * Maximum bounds are one past the last block so block centers at the far edge still count as
	 * inside.
	 */
	private static AABB planeCavernBounds() {
		return new AABB(PLANE.getX() - PLANE_CAVERN_RX, PLANE_CAVERN_MIN_Y, PLANE.getZ() - PLANE_CAVERN_RZ,
				PLANE.getX() + PLANE_CAVERN_RX + 1, PLANE_CAVERN_MAX_Y + 1, PLANE.getZ() + PLANE_CAVERN_RZ + 1);
	}

	/**
	 * Spans the 72-block Catastrophe hull from its anchor, z -5..+5.
	 */
	private static AABB catastropheBounds() {
		BlockPos b = CAT_PLANE_ANCHOR;
		return new AABB(b.getX(), b.getY(), b.getZ() - 5, b.getX() + 72, b.getY() + 8, b.getZ() + 6);
	}

	/**
	 * Covers the Catastrophe plane and both towers, whose tops reach y+95, with a margin.
	 */
	private static AABB catastrophePreparationBounds() {
		return new AABB(CATASTROPHE.getX() - 50, CATASTROPHE.getY() - 4, CATASTROPHE.getZ() - 45,
				CATASTROPHE.getX() + 58, CATASTROPHE.getY() + 98, CATASTROPHE.getZ() + 46);
	}

	/**
	 * 9 columns from x -32 to +32 by 3 rows, standing one block above the fuselage floor.
	 */
	private static List<Vec3> planeSpawns() {
		List<Vec3> out = new ArrayList<>();
		for (int x = -32; x <= 32; x += 8)
			for (int z : new int[] {-2, 0, 2})
				out.add(Vec3.atBottomCenterOf(PLANE.offset(x, 1, z)));
		return out;
	}

	/**
	 * The base sits one block above the hull floor, whose anchor is at y+28. 8 columns by 3 rows
	 * give 24 points along the plane.
	 */
	private static List<Vec3> catastropheSpawns() {
		List<Vec3> out = new ArrayList<>();
		BlockPos b = CATASTROPHE.offset(-38, 29, 0);
		for (int x = 0; x <= 60; x += 8)
			for (int z : new int[] {-2, 0, 2})
				out.add(Vec3.atBottomCenterOf(b.offset(x, 0, z)));
		return out;
	}

	/**
	 * Covers within 10 blocks of the hub, anything in the Plane cavern box, and within 2 blocks of
	 * the Catastrophe anchor.
	 */
	private static boolean isCritical(BlockPos pos) {
		return pos.closerThan(HUB, 10) || planeCavernBounds().contains(Vec3.atCenterOf(pos))
				|| pos.closerThan(CAT_PLANE_ANCHOR, 2);
	}

	private static boolean isParticipant(UUID id) {
		return planeEvent != null && planeEvent.participants.contains(id)
				|| catastropheEvent != null && catastropheEvent.participants.contains(id);
	}

	/**
	 * Also removes the player from each boss bar.
	 */
	private static void removeParticipant(UUID id) {
		if (planeEvent != null)
			planeEvent.remove(id);
		if (catastropheEvent != null)
			catastropheEvent.remove(id);
	}

	private static void cancelPendingFor(ServerPlayer player) {
		if (catastrophePreparation != null && catastrophePreparation.owner.equals(player.getUUID())
				&& player.level().getServer().getLevel(MEMORY_DIMENSION) instanceof ServerLevel level)
			cancelPreparation(level, player, "CATASTROPHE MEMORY preparation canceled.");
	}

	/**
	 * Writes false instead of removing the key; `isMemoryLocked` treats both the same. Null is
	 * accepted for participants not found.
	 */
	private static void clearLock(Entity entity) {
		if (entity != null)
			entity.getPersistentData().putBoolean(MEMORY_LOCK, false);
	}

	private static void closeOwnerEntrance(UUID owner, MinecraftServer server) {
		Entrance entrance = ENTRANCES.remove(owner);
		if (entrance != null)
			entrance.remove(server);
	}

	/**
	 * Returns the first match across all loaded levels, or null if the entity is not loaded
	 * anywhere.
	 */
	private static Entity find(MinecraftServer server, UUID id) {
		for (ServerLevel level : server.getAllLevels()) {
			Entity e = level.getEntity(id);
			if (e != null)
				return e;
		}
		return null;
	}

	private static void teleportEntity(Entity entity, ServerLevel target, Vec3 pos, float yaw, float pitch) {
		entity.teleportTo(target, pos.x, pos.y, pos.z, Set.of(), yaw, pitch, true);
	}

	private static ServerLevel memoryLevel(ServerPlayer player) {
		return player.level().dimension() == MEMORY_DIMENSION ? player.level() : null;
	}

	/**
	 * Any parse failure falls back to the Overworld instead of propagating.
	 */
	private static ResourceKey<Level> dimensionFrom(String raw) {
		try {
			return ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION, Identifier.parse(raw));
		} catch (Exception ignored) {
			return Level.OVERWORLD;
		}
	}

	/**
	 * Checks the origin, then alternates up and down by up to 12 blocks, needing a sturdy block
	 * below and two air blocks. If none fits, it uses the spot above the level's respawn position
	 * without checking it.
	 */
	private static BlockPos findSafe(ServerLevel level, BlockPos origin) {
		for (int dy = 0; dy <= 12; dy++)
			for (int sign : new int[] {1, -1}) {
				BlockPos p = origin.offset(0, dy * sign, 0);
				if (level.getBlockState(p.below()).isFaceSturdy(level, p.below(), Direction.UP)
						&& level.getBlockState(p).isAir() && level.getBlockState(p.above()).isAir())
					return p;
			}
		return level.getRespawnData().globalPos().pos().above();
	}

	/**
	 * Returns false so callers can return its result directly.
	 */
	private static boolean fail(ServerPlayer player, String text) {
		StandAbilityEngine.feedback(player, text, ChatFormatting.RED);
		return false;
	}

	private static final class Entrance {
		final UUID owner;
		final ResourceKey<Level> dimension;
		final BlockPos pos;
		final long expiresAt;
		/**
		 * Set by `enterMemory` when the owner goes through. From then on, `tick` ignores
		 * `expiresAt` and removes the entrance based on the owner's state.
		 */
		boolean ownerInside;

		Entrance(UUID owner, ResourceKey<Level> dimension, BlockPos pos, long expiresAt) {
			this.owner = owner;
			this.dimension = dimension;
			this.pos = pos;
			this.expiresAt = expiresAt;
		}

		/**
		 * Only blocks that are still portal blocks become air, so anything placed over them is
		 * kept.
		 */
		void remove(MinecraftServer server) {
			ServerLevel level = server.getLevel(dimension);
			if (level != null)
				for (int dx = -1; dx <= 1; dx++)
					for (int dz = -1; dz <= 1; dz++)
						if (level.getBlockState(pos.offset(dx, 0, dz)).is(StandModContent.UNDER_WORLD_MEMORY_PORTAL.get()))
							level.setBlockAndUpdate(pos.offset(dx, 0, dz), Blocks.AIR.defaultBlockState());
		}
	}

	/**
	 * Missing fields decode as 0 or false, so older or new worlds start with the version
	 * migration.
	 */
	private static final class ArenaSavedData extends SavedData {
		static final Codec<ArenaSavedData> CODEC = RecordCodecBuilder
				.create(instance -> instance.group(
						Codec.INT.optionalFieldOf("underWorldArenaVersion", 0).forGetter(data -> data.arenaVersion),
						Codec.BOOL.optionalFieldOf("planeInitialized", false).forGetter(data -> data.planeInitialized),
						Codec.BOOL.optionalFieldOf("catastropheInitialized", false).forGetter(data -> data.catastropheInitialized))
						.apply(instance, ArenaSavedData::new));
		int arenaVersion;
		boolean planeInitialized;
		boolean catastropheInitialized;
		ArenaSavedData() {
			this(0, false, false);
		}

		ArenaSavedData(int arenaVersion, boolean planeInitialized, boolean catastropheInitialized) {
			this.arenaVersion = arenaVersion;
			this.planeInitialized = planeInitialized;
			this.catastropheInitialized = catastropheInitialized;
		}
	}

	private enum ArenaState {
		UNINITIALIZED, PREPARING_CHUNKS, PLACING_STRUCTURES, VALIDATING, READY, STARTING_EVENT, ACTIVE, RESETTING, ERROR
	}

	/**
	 * `startedAt` and `nextChunk` are mutable so the single repair can restart the timer and chunk
	 * loading; `repairs` counts to at most 1.
	 */
	private static final class CatastrophePreparation {
		final UUID owner;
		final List<ChunkPos> chunks;
		long startedAt;
		int nextChunk;
		int repairs;

		CatastrophePreparation(UUID owner, long startedAt, List<ChunkPos> chunks) {
			this.owner = owner;
			this.startedAt = startedAt;
			this.chunks = chunks;
		}
	}

	private static final class MemoryEvent {
		/**
		 * Random id used as the boss bar's identity.
		 */
		final UUID id = UUID.randomUUID();
		final UUID owner;
		final boolean locked;
		final String title;
		final long endsAt;
		final int duration;
		final Set<UUID> participants;
		final net.minecraft.world.phys.AABB bounds;
		final Vec3 safe;
		final ServerBossEvent bar;

		private MemoryEvent(UUID owner, boolean locked, String title, long now, int duration, List<LivingEntity> targets,
				net.minecraft.world.phys.AABB bounds, Vec3 safe) {
			this.owner = owner;
			this.locked = locked;
			this.title = title;
			// Absolute end time on the Overworld clock, which `tickEvent` subtracts from.
			this.endsAt = now + duration;
			this.duration = duration;
			participants = new HashSet<>();
			for (LivingEntity e : targets)
				participants.add(e.getUUID());
			this.bounds = bounds;
			this.safe = safe;
			// Locked (Catastrophe) replays get a red bar and darken the screen; the Plane gets
			// yellow.
			bar = new ServerBossEvent(id, Component.literal(title), locked ? BossEvent.BossBarColor.RED : BossEvent.BossBarColor.YELLOW,
					BossEvent.BossBarOverlay.PROGRESS);
			bar.setDarkenScreen(locked);
		}

		static MemoryEvent plane(ServerPlayer owner, List<LivingEntity> targets, long now) {
			// 200 ticks (10 seconds) and unlocked. Its safe point stands on the fuselage floor at
			// the Plane origin.
			return new MemoryEvent(owner.getUUID(), false, "UNDER WORLD - PLANE MEMORY", now, 200, targets, UnderWorldMemoryManager.planeBounds(),
					Vec3.atBottomCenterOf(UnderWorldMemoryManager.PLANE.offset(0, 1, 0)));
		}

		static MemoryEvent catastrophe(ServerPlayer owner, List<LivingEntity> targets, long now) {
			// 800 ticks (40 seconds) and locked. Its safe point is on the Catastrophe plane floor,
			// 8 blocks toward the anchor side of the origin.
			return new MemoryEvent(owner.getUUID(), true, "UNDER WORLD - CATASTROPHE MEMORY", now, 800, targets,
					UnderWorldMemoryManager.catastropheBounds(), Vec3.atBottomCenterOf(UnderWorldMemoryManager.CATASTROPHE.offset(-8, 29, 0)));
		}

		/**
		 * Drops the id from the participant set and removes the matching player from the boss bar.
		 */
		void remove(UUID id) {
			participants.remove(id);
			if (bar.getPlayers().stream().anyMatch(p -> p.getUUID().equals(id)))
				bar.getPlayers().stream().filter(p -> p.getUUID().equals(id)).findFirst().ifPresent(bar::removePlayer);
		}
	}
}
