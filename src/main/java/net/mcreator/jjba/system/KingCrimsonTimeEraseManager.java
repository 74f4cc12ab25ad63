/*
 * Records where the entities around a player are, and their vital stats, for a fixed number of
 * ticks, then rewinds them to their start and replays the recorded frames, letting the owner break
 * away from their own track. Each owner holds at most one Session in SESSIONS, and tick moves it
 * one step per server tick through a phase machine: RECORDING captures a Frame, REWINDING restores
 * baselines and freezes mob AI, REPLAYING applies frames, FINISHING gives AI back, and CLEANUP or
 * ERROR removes the session. startRecording must come first, and start only succeeds once
 * REPLAYING has begun. If the owner becomes invalid, changes dimension or a step throws, the
 * timeline is aborted through fail. State payloads go to every player in the owner's dimension.
 */
package net.mcreator.jjba.system;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.network.KingCrimsonStatePayload;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public final class KingCrimsonTimeEraseManager {
    /**
     * Replay ends after REPLAY_TICKS frames or when frames run out, so with both values at 200
     * every recorded frame is replayed once.
     */
    public static final int RECORDING_TICKS = 200, REPLAY_TICKS = 200, DEVIATION_MAX_TICKS = 200, COOLDOWN_TICKS = 800;
    /**
     * Serves both as the half-size of the search box and as the radius of the spherical distance
     * check, always around the session's fixed center.
     */
    public static final double TRACK_RADIUS = 64.0;
    /**
     * IDLE is never stored in a session; phase() returns it only when no session exists.
     */
    public enum Phase { IDLE, RECORDING, REWINDING, REPLAYING, REPLAYING_KING_CRIMSON_DEVIATION, FINISHING, CLEANUP, ERROR }
    /**
     * center and dimension are fixed when the session is created, so later captures keep scanning
     * the original spot even if the owner walks away.
     */
    private static final class Session {
        final java.util.UUID ownerId; final ResourceKey<Level> dimension; final Vec3 center; final Map<java.util.UUID, Track> tracks = new HashMap<>(); final List<Frame> frames = new ArrayList<>(RECORDING_TICKS); Phase phase = Phase.RECORDING; int recordedTicks; int replayTick; int deviationStartedAt; Vec3 copyPosition; float copyYaw; float copyPitch; Vec3 deviationStartVelocity;
        /**
         * relevantEntities always includes the owner, so the owner gets a baseline too;
         * baselineNbt reuses the tag saved here, and entities that appear later get tracks with no
         * baseline.
         */
        Session(ServerPlayer owner) { ownerId = owner.getUUID(); dimension = owner.level().dimension(); center = owner.position(); copyPosition = owner.position(); copyYaw = owner.getYRot(); copyPitch = owner.getXRot(); for (Entity e : relevantEntities(owner, center, dimension)) if (isRelevant(e, this)) { Track t = new Track(e.getUUID(), typeId(e), save(e)); t.baseline = snapshot(e); t.baselineNbt = t.firstSeenNbt; tracks.put(t.id, t); } }
    }
    /**
     * previousNoAi keeps the mob's own flag so that ending a replay restores it rather than
     * forcing AI on; firstSeenNbt is used to respawn entities missing during replay.
     */
    private static final class Track { final java.util.UUID id; final String typeId; CompoundTag firstSeenNbt; CompoundTag baselineNbt; EntitySnapshot baseline; boolean previousNoAi; Track(java.util.UUID id, String typeId, CompoundTag firstSeenNbt) { this.id = id; this.typeId = typeId; this.firstSeenNbt = firstSeenNbt; } }
    /**
     * For non-living entities, snapshot stores health 1, absorption 0, air 0, and bodyYaw equal to
     * yaw.
     */
    private record EntitySnapshot(ResourceKey<Level> dimension, double x, double y, double z, Vec3 velocity, float yaw, float pitch, float headYaw, float bodyYaw, boolean alive, float health, float absorption, int air, int fireTicks) {}
    /**
     * An entity absent from a frame is treated as gone for that replay tick and is discarded
     * unless it is a player.
     */
    private record Frame(Map<java.util.UUID, EntitySnapshot> states) {}
    /**
     * Keyed by owner UUID; tick and stopAll iterate a copy of the keys because cleanup and stopFor
     * remove entries during the loop.
     */
    private static final Map<java.util.UUID, Session> SESSIONS = new HashMap<>();

    private KingCrimsonTimeEraseManager() {}

    public static boolean startRecording(ServerPlayer player) {
        // Rejected when the player lacks a summoned King Crimson, already has a session in any
        // phase, or is frozen by time stop.
        if (!validOwner(player) || SESSIONS.containsKey(player.getUUID()) || TimeStopManager.isFrozen(player)) return false;
        // Building the Session records baselines immediately, before the first recordTick adds
        // frame 0.
        Session s = new Session(player); SESSIONS.put(player.getUUID(), s);
        StandData.setMode(player, "epitaph_recording", RECORDING_TICKS);
        broadcast(s, player, false, false);
        player.sendSystemMessage(Component.literal("EPITAPH: RECORDING 10.0s FUTURE").withStyle(ChatFormatting.RED));
        return true;
    }

    /**
     * Only works during plain REPLAYING, so a second call or a call while recording returns false.
     */
    public static boolean start(ServerPlayer player) {
        Session s = SESSIONS.get(player.getUUID());
        if (s == null || s.phase != Phase.REPLAYING || !validOwner(player)) return false;
        // The owner's current pose becomes the copy pose sent to clients, and deviationStartedAt
        // keeps the replay frame index at which the deviation began.
        s.phase = Phase.REPLAYING_KING_CRIMSON_DEVIATION; s.deviationStartedAt = s.replayTick; s.copyPosition = player.position(); s.copyYaw = player.getYRot(); s.copyPitch = player.getXRot(); s.deviationStartVelocity = player.getDeltaMovement();
        StandData.setMode(player, "time_erase", REPLAY_TICKS); broadcast(s, player, true, false);
        player.sendSystemMessage(Component.literal("TIME ERASE: MOVE FREELY — NO ATTACKS").withStyle(ChatFormatting.DARK_RED));
        return true;
    }

    public static void tick(MinecraftServer server) {
        // Each session advances exactly one step per server tick, so REWINDING and FINISHING each
        // use a full tick of their own.
        for (java.util.UUID id : List.copyOf(SESSIONS.keySet())) {
            Session s = SESSIONS.get(id); if (s == null) continue; ServerPlayer owner = server.getPlayerList().getPlayer(id);
            // AI is restored before fail, because mobs frozen during replay would otherwise keep
            // AI disabled after the session is gone.
            if (!validOwner(owner) || owner.level().dimension() != s.dimension) { restoreAi(s, server); fail(s, owner, "TEMPORAL TIMELINE CLEANED UP"); continue; }
            try {
                switch (s.phase) {
                    case RECORDING -> recordTick(s, owner);
                    case REWINDING -> beginReplay(s, owner);
                    case REPLAYING, REPLAYING_KING_CRIMSON_DEVIATION -> replayTick(s, owner);
                    case FINISHING -> finish(s, owner);
                    case CLEANUP, ERROR -> cleanup(s, owner);
                    default -> {}
                }
            } catch (RuntimeException e) { restoreAi(s, server); fail(s, owner, "TEMPORAL ERROR — TIMELINE ABORTED"); }
        }
    }

    /**
     * After the 200th call, recordedTicks is 200, frames holds 200 entries and the phase becomes
     * REWINDING; the mode timer is clamped to at least 2, and clients are updated only on every
     * fifth game tick.
     */
    private static void recordTick(Session s, ServerPlayer owner) { s.frames.add(captureFrame(s, owner)); s.recordedTicks++; StandData.setMode(owner, "epitaph_recording", Math.max(2, RECORDING_TICKS - s.recordedTicks)); if (s.recordedTicks >= RECORDING_TICKS) { s.phase = Phase.REWINDING; StandData.setMode(owner, "epitaph_rewind", 2); } if (owner.level().getGameTime() % 5L == 0L) broadcast(s, owner, false, false); }

    private static void beginReplay(Session s, ServerPlayer owner) {
        // Baselines are restored before AI is disabled, so each mob's previousNoAi is read from
        // the entity as it is at the start of replay.
        restoreBaseline(s, owner);
        // Mobs are frozen so their own AI does not fight the positions written on each replay
        // tick.
        for (Track t : s.tracks.values()) { Entity e = find(owner.level().getServer(), t.id); if (e instanceof Mob mob) { t.previousNoAi = mob.isNoAi(); mob.setNoAi(true); } }
        s.replayTick = 0; s.phase = Phase.REPLAYING; StandData.setMode(owner, "temporal_replay", REPLAY_TICKS); broadcast(s, owner, false, false);
    }

    private static void replayTick(Session s, ServerPlayer owner) {
        // replayTick is the index of the next frame, so this guard only matters if fewer frames
        // were recorded than REPLAY_TICKS.
        if (s.replayTick >= s.frames.size()) { s.phase = Phase.FINISHING; return; }
        Frame f = s.frames.get(s.replayTick++); applyFrame(s, owner, f); StandData.setMode(owner, s.phase == Phase.REPLAYING_KING_CRIMSON_DEVIATION ? "time_erase" : "temporal_replay", Math.max(2, REPLAY_TICKS - s.replayTick));
        if (owner.level().getGameTime() % 5L == 0L) broadcast(s, owner, s.phase == Phase.REPLAYING_KING_CRIMSON_DEVIATION, false);
        // Example: reading frame 199 leaves replayTick at 200, which moves the session to
        // FINISHING in this same call.
        if (s.replayTick >= REPLAY_TICKS) s.phase = Phase.FINISHING;
    }
    /**
     * Gives back each mob's saved AI flag, clears the mode, sends a clear payload and hands off to
     * CLEANUP for removal on the next tick.
     */
    private static void finish(Session s, ServerPlayer owner) { for (Track t : s.tracks.values()) { Entity e = find(owner.level().getServer(), t.id); if (e instanceof Mob mob) mob.setNoAi(t.previousNoAi); } StandData.setMode(owner, "", 0); broadcast(s, owner, false, true); owner.sendSystemMessage(Component.literal("TIME ERASE ENDED — RECORDED FUTURE COMPLETE").withStyle(ChatFormatting.GRAY)); s.phase = Phase.CLEANUP; }
    /**
     * owner may be null because fail passes an offline owner through; the map entry is removed in
     * any case.
     */
    private static void cleanup(Session s, ServerPlayer owner) { SESSIONS.remove(s.ownerId); if (owner != null) StandNetwork.sync(owner); }
    /**
     * Skips earlier phases because previousNoAi is only captured in beginReplay; applying its
     * default false before then would clear a mob's own NoAi flag.
     */
    private static void restoreAi(Session s, MinecraftServer server) { if (s.phase != Phase.REPLAYING && s.phase != Phase.REPLAYING_KING_CRIMSON_DEVIATION && s.phase != Phase.FINISHING) return; for (Track t : s.tracks.values()) { Entity e = find(server, t.id); if (e instanceof Mob mob) mob.setNoAi(t.previousNoAi); } }
    /**
     * Messages and payloads need an online owner, but cleanup runs either way so the session never
     * outlives a failure.
     */
    private static void fail(Session s, ServerPlayer owner, String message) { s.phase = Phase.ERROR; if (owner != null) { StandData.setMode(owner, "", 0); owner.sendSystemMessage(Component.literal(message).withStyle(ChatFormatting.RED)); broadcast(s, owner, false, true); } cleanup(s, owner); }

    /**
     * Entities entering the radius during recording get a track with their current NBT but no
     * baseline; the owner's snapshot is always written, even when outside the radius.
     */
    private static Frame captureFrame(Session s, ServerPlayer owner) { Map<java.util.UUID, EntitySnapshot> states = new HashMap<>(); for (Entity e : relevantEntities(owner, s.center, s.dimension)) if (isRelevant(e, s)) { Track t = s.tracks.computeIfAbsent(e.getUUID(), id -> new Track(id, typeId(e), save(e))); if (t.firstSeenNbt == null) t.firstSeenNbt = save(e); states.put(e.getUUID(), snapshot(e)); } states.put(owner.getUUID(), snapshot(owner)); return new Frame(states); }
    /**
     * Tracks with no baseline belong to entities that appeared mid-recording and are discarded
     * unless they are players; baseline entities that are gone are respawned from baselineNbt.
     */
    private static void restoreBaseline(Session s, ServerPlayer owner) { for (Track t : s.tracks.values()) { Entity e = find(owner.level().getServer(), t.id); if (t.baseline == null) { if (e != null && !(e instanceof ServerPlayer)) e.discard(); continue; } if (e == null) e = createFromNbt(owner.level(), t, t.baselineNbt); if (e != null) applySnapshot(e, t.baseline); } }
    // During the deviation the owner moves freely, so their own track is not replayed.
    private static void applyFrame(Session s, ServerPlayer owner, Frame f) { for (Track t : s.tracks.values()) { if (t.id.equals(owner.getUUID()) && s.phase == Phase.REPLAYING_KING_CRIMSON_DEVIATION) continue; EntitySnapshot st = f.states.get(t.id); Entity e = find(owner.level().getServer(), t.id); if (st == null || !st.alive) { if (e != null && e != owner && !(e instanceof ServerPlayer)) e.discard(); continue; } if (e == null) e = createFromNbt(owner.level(), t, t.firstSeenNbt != null ? t.firstSeenNbt : t.baselineNbt); if (e != null) applySnapshot(e, st); } EntitySnapshot own = f.states.get(owner.getUUID()); if (s.phase != Phase.REPLAYING_KING_CRIMSON_DEVIATION && own != null) applySnapshot(owner, own); }
    /**
     * Health is only written when positive and is capped at the current max health; navigation is
     * stopped so a leftover path cannot move the mob between frames.
     */
    private static void applySnapshot(Entity e, EntitySnapshot s) { e.setPos(s.x, s.y, s.z); e.setDeltaMovement(s.velocity); e.setYRot(s.yaw); e.setXRot(s.pitch); e.setYHeadRot(s.headYaw); e.setYBodyRot(s.bodyYaw); e.setRemainingFireTicks(s.fireTicks); if (e instanceof LivingEntity living) { if (s.health > 0.0F) living.setHealth(Math.min(s.health, living.getMaxHealth())); living.setAbsorptionAmount(Math.max(0.0F, s.absorption)); living.setAirSupply(s.air); if (living instanceof Mob mob) mob.getNavigation().stop(); } }
    /**
     * A copy of the tag is loaded so the stored NBT stays unchanged for later respawns; the result
     * is looked up by the tracked UUID after adding, so null comes back if the entity could not be
     * found under that id.
     */
    private static Entity createFromNbt(ServerLevel level, Track t, CompoundTag nbt) { if (nbt == null) return null; EntityType<?> type = EntityType.byString(t.typeId).orElse(null); if (type == null) return null; Entity e = type.create(level, EntitySpawnReason.LOAD); if (e == null) return null; try { e.load(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), nbt.copy())); level.addFreshEntity(e); return find(level.getServer(), t.id); } catch (RuntimeException ignored) { e.discard(); return null; } }
    /**
     * The owner is added by hand because getEntities excludes the entity passed to it; the result
     * is empty if the owner is no longer in the session's dimension.
     */
    private static List<Entity> relevantEntities(ServerPlayer owner, Vec3 center, ResourceKey<Level> dim) { if (!(owner.level() instanceof ServerLevel level) || level.dimension() != dim) return List.of(); AABB box = new AABB(center, center).inflate(TRACK_RADIUS); List<Entity> out = new ArrayList<>(); out.add(owner); out.addAll(level.getEntities(owner, box, e -> e.isAlive() || e.isRemoved())); return out; }
    /**
     * Compares squared distances, so a radius of 64 allows up to 4096; stand manifestations and
     * entities flagged as temporal copies are never tracked.
     */
    private static boolean isRelevant(Entity e, Session s) { return e != null && e.level().dimension() == s.dimension && e.position().distanceToSqr(s.center) <= TRACK_RADIUS * TRACK_RADIUS && !(e instanceof StandManifestationEntity) && !e.getPersistentData().getBooleanOr("jjba_temporal_copy", false); }
    /**
     * Searches every level, since a tracked entity may have changed dimension.
     */
    private static Entity find(net.minecraft.server.MinecraftServer server, java.util.UUID id) { for (ServerLevel level : server.getAllLevels()) { Entity e = level.getEntity(id); if (e != null) return e; } return null; }
    private static EntitySnapshot snapshot(Entity e) { return new EntitySnapshot(e.level().dimension(), e.getX(), e.getY(), e.getZ(), e.getDeltaMovement(), e.getYRot(), e.getXRot(), e.getYHeadRot(), e instanceof LivingEntity l ? l.yBodyRot : e.getYRot(), e.isAlive(), e instanceof LivingEntity l ? l.getHealth() : 1.0F, e instanceof LivingEntity l ? l.getAbsorptionAmount() : 0.0F, e instanceof LivingEntity l ? l.getAirSupply() : 0, e.getRemainingFireTicks()); }
    private static String typeId(Entity e) { return BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString(); }
    /**
     * Returns null on failure, so a track built from it has no NBT and createFromNbt yields no
     * entity for it.
     */
    private static CompoundTag save(Entity e) { try { var out = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, e.registryAccess()); e.saveWithoutId(out); return out.buildResult(); } catch (RuntimeException ignored) { return null; } }
    private static boolean validOwner(ServerPlayer p) { return p != null && p.isAlive() && !p.isSpectator() && StandData.hasStand(p, StandType.KING_CRIMSON) && StandData.isSummoned(p); }

    public static boolean isActive(LivingEntity entity) { return entity instanceof ServerPlayer p && isDeviationActive(p); }
    public static boolean isActive(java.util.UUID id) { Session s = SESSIONS.get(id); return s != null && s.phase == Phase.REPLAYING_KING_CRIMSON_DEVIATION; }
    public static boolean isReplayActive(ServerPlayer p) { Session s = SESSIONS.get(p.getUUID()); return s != null && (s.phase == Phase.REPLAYING || s.phase == Phase.REPLAYING_KING_CRIMSON_DEVIATION); }
    public static boolean isDeviationActive(ServerPlayer p) { return isActive(p.getUUID()); }
    /**
     * True for any entity, the owner included, tracked by a replaying session in that entity's
     * dimension.
     */
    public static boolean isTimelineLocked(Entity entity) { if (entity == null) return false; for (Session s : SESSIONS.values()) if ((s.phase == Phase.REPLAYING || s.phase == Phase.REPLAYING_KING_CRIMSON_DEVIATION) && s.dimension == entity.level().dimension() && s.tracks.containsKey(entity.getUUID())) return true; return false; }
    /**
     * Example: with recordedTicks at 150 while recording, this returns 50; in any later phase it
     * counts down the replay, giving 0 once replayTick reaches 200.
     */
    public static int remaining(ServerPlayer p) { Session s = SESSIONS.get(p.getUUID()); if (s == null) return 0; return s.phase == Phase.RECORDING ? Math.max(0, RECORDING_TICKS - s.recordedTicks) : Math.max(0, REPLAY_TICKS - s.replayTick); }
    public static Phase phase(ServerPlayer p) { Session s = SESSIONS.get(p.getUUID()); return s == null ? Phase.IDLE : s.phase; }
    /**
     * Removes the session at once without passing through FINISHING, and clears the mode only if
     * it is one of the modes this manager sets.
     */
    public static void stopFor(ServerPlayer p) { Session s = SESSIONS.remove(p.getUUID()); if (s != null) for (Track t : s.tracks.values()) { Entity e = find(p.level().getServer(), t.id); if (e instanceof Mob mob) mob.setNoAi(t.previousNoAi); } String mode = StandData.mode(p); if (mode.contains("epitaph") || mode.equals("temporal_replay") || mode.equals("time_erase")) StandData.setMode(p, "", 0); if (s != null) broadcast(s, p, false, true); }
    /**
     * Sessions whose owner is offline are just removed from the map, with no AI restore or
     * payload.
     */
    public static void stopAll(net.minecraft.server.MinecraftServer server) { for (java.util.UUID id : List.copyOf(SESSIONS.keySet())) { ServerPlayer p = server.getPlayerList().getPlayer(id); if (p != null) stopFor(p); else SESSIONS.remove(id); } }
    /**
     * Sends the current state of every session whose owner shares the recipient's dimension, so a
     * newly synced client sees timelines already running.
     */
    public static void syncActiveTo(ServerPlayer recipient) { net.minecraft.server.MinecraftServer server = recipient.level().getServer(); if (server == null) return; for (Session s : SESSIONS.values()) { ServerPlayer owner = server.getPlayerList().getPlayer(s.ownerId); if (owner != null && owner.level().dimension() == recipient.level().dimension()) broadcastTo(recipient, s, owner, s.phase == Phase.REPLAYING_KING_CRIMSON_DEVIATION, false); } }
    private static void broadcast(Session s, ServerPlayer owner, boolean active, boolean clear) { net.minecraft.server.MinecraftServer server = owner.level().getServer(); if (server == null) return; for (ServerPlayer p : server.getPlayerList().getPlayers()) if (p.level().dimension() == owner.level().dimension()) broadcastTo(p, s, owner, active, clear); }
    /**
     * remaining is recomputed per recipient from the owner's session, and the copy pose falls back
     * to the pose captured when the session was created.
     */
    private static void broadcastTo(ServerPlayer recipient, Session s, ServerPlayer owner, boolean active, boolean clear) { int remaining = remaining(owner); Vec3 copy = s.copyPosition; PacketDistributor.sendToPlayer(recipient, new KingCrimsonStatePayload(owner.getUUID(), active, s.phase.name(), remaining, clear, owner.getX(), owner.getY(), owner.getZ(), active, copy.x, copy.y, copy.z, s.copyYaw, s.copyPitch, owner.getGameProfile().name())); }
}
