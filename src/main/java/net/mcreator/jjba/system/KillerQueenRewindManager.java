/*
 * Records a rolling history of world, entity, player and block state while any online player holds
 * the Killer Queen stand, and rewinds the server to a tick at most KILLER_QUEEN_REWIND_TICKS back
 * on demand. tick feeds History.capture once per overworld game tick, and recordBlockChange
 * appends block deltas stamped with the latest capture tick. activate builds a Transaction and
 * runs execute, which steps through the Phase values as it restores time and weather, blocks,
 * entities and players. It then cuts the history back to the target so recording continues from
 * there. All state is static and shared, and the transaction field acts as a lock that pauses
 * capture and refuses a second rewind.
 */
package net.mcreator.jjba.system;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.WeatherData;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public final class KillerQueenRewindManager {
    /**
     * At 20 game ticks per second, 12,000 ticks is ten minutes, matching the player-facing
     * messages.
     */
    public static final int KILLER_QUEEN_REWIND_TICKS = 12_000;
    /**
     * 24,000 ticks is twenty minutes at 20 ticks per second; it is started only after a successful
     * rewind.
     */
    public static final int COOLDOWN_TICKS = 24_000;
    /**
     * Entity and player samples are taken only on even game ticks, which halves memory and work.
     */
    private static final int ENTITY_SAMPLE_INTERVAL = 2;
    /**
     * World snapshots and full entity NBT are taken on ticks divisible by 20; the same value is
     * the extra margin every prune cutoff keeps beyond the rewind window.
     */
    private static final int FULL_STATE_INTERVAL = 20;
    /**
     * Upper bound on tracks visited when re-placing entities in restoreEntities.
     */
    private static final int MAX_RESTORE_ENTITIES = 4_096;
    private static final History HISTORY = new History();
    /**
     * Non-null only while activate runs; while it is set, tick skips capture and activate refuses
     * another rewind.
     */
    private static Transaction transaction;
    /**
     * Overworld game time of the last handled tick call, so several calls within one game tick
     * capture only once.
     */
    private static long lastServerTick = Long.MIN_VALUE;

    private KillerQueenRewindManager() {
    }

    /**
     * execute advances through these in declaration order; isRestoring reports true for every
     * phase before RESUMING.
     */
    public enum Phase {
        IDLE, PREPARING_REWIND, FREEZING_SIMULATION, RESTORING_BLOCKS, RESTORING_ENTITIES, RESTORING_PLAYERS, VALIDATING, RESUMING
    }

    /**
     * Capture is deduplicated by overworld game time and paused during a rewind. It is dropped
     * entirely when nobody online holds Killer Queen, so history only spans time with a holder
     * present.
     */
    public static void tick(final MinecraftServer server) {
        if (server == null) return;
        final long now = server.overworld().getGameTime();
        if (now == lastServerTick) return;
        lastServerTick = now;
        if (transaction != null) return;
        if (!hasActiveOwner(server)) {
            HISTORY.clear();
            return;
        }
        HISTORY.capture(server, now);
    }

    public static boolean activate(final ServerPlayer owner) {
        // Only a server-side player with Killer Queen summoned can start a rewind; these failures
        // return false without a message.
        if (owner == null || owner.level().isClientSide() || StandData.getStand(owner) != StandType.KILLER_QUEEN || !StandData.isSummoned(owner)) return false;
        if (transaction != null) {
            owner.sendSystemMessage(Component.literal("REWIND ALREADY IN PROGRESS").withStyle(ChatFormatting.RED));
            return false;
        }
        if (!StandData.canUse(owner, AbilitySlot.ULTIMATE)) {
            owner.sendSystemMessage(Component.literal("TEN MINUTE REWIND COOLDOWN").withStyle(ChatFormatting.RED));
            return false;
        }
        final MinecraftServer server = owner.level().getServer();
        // History stays empty until the first capture after a holder came online.
        if (server == null || HISTORY.isEmpty()) {
            owner.sendSystemMessage(Component.literal("REWIND HISTORY NOT READY").withStyle(ChatFormatting.RED));
            return false;
        }
        // Example: at game time 30,000 with history reaching back to 20,100, the target is
        // max(20,100, 18,000) = 20,100; with history back to 5,000 it is 18,000.
        final long targetTick = Math.max(HISTORY.oldestTick(), server.overworld().getGameTime() - KILLER_QUEEN_REWIND_TICKS);
        transaction = new Transaction(server, owner.getUUID(), targetTick);
        try {
            execute(transaction);
            StandData.startCooldown(owner, AbilitySlot.ULTIMATE, COOLDOWN_TICKS);
            owner.sendSystemMessage(Component.literal("KILLER QUEEN: TEN MINUTE REWIND COMPLETE").withStyle(ChatFormatting.LIGHT_PURPLE));
            return true;
        } catch (final RuntimeException error) {
            owner.sendSystemMessage(Component.literal("REWIND FAILED SAFELY — CURRENT STATE PRESERVED AS FAR AS POSSIBLE").withStyle(ChatFormatting.RED));
            return false;
        } finally {
            // Cleared in every case, so a failed rewind cannot leave capture paused or block later
            // activations.
            transaction = null;
        }
    }

    public static boolean isRestoring() {
        return transaction != null && transaction.phase != Phase.RESUMING;
    }

    /**
     * Also resets lastServerTick, so the next tick call captures whatever the current time.
     */
    public static void stopAll() {
        HISTORY.clear();
        transaction = null;
        lastServerTick = Long.MIN_VALUE;
    }

    public static void recordBlockChange(final ServerLevel level, final BlockPos pos, final BlockState previous, final BlockState current) {
        // Unchanged states are ignored, and so are changes while no Killer Queen holder is online,
        // the same condition under which tick keeps history.
        if (level == null || pos == null || previous == null || current == null || previous.equals(current)) return;
        if (!hasAnyHistoryOwner(level.getServer())) return;
        HISTORY.recordBlock(level, pos, previous, current);
    }

    /**
     * Bomb state is cleared through KillerQueenBombManager before anything is restored, and
     * contact bombs are rebuilt only after entities and players are back in place.
     */
    private static void execute(final Transaction tx) {
        KillerQueenBombManager.clearOwner(tx.ownerId, tx.server);
        KillerQueenBombManager.clearAllForRewind();
        tx.phase = Phase.PREPARING_REWIND;
        final WorldSnapshot targetWorld = HISTORY.worldAt(tx.targetTick);
        tx.phase = Phase.FREEZING_SIMULATION;
        // targetWorld only shows whether any dimension has a snapshot at or before the target;
        // each level then looks up its own.
        if (targetWorld != null) {
            for (final ServerLevel level : tx.server.getAllLevels()) {
                final WorldSnapshot state = HISTORY.worldAt(tx.targetTick, level.dimension());
                if (state == null || !(level.getLevelData() instanceof final ServerLevelData levelData)) continue;
                levelData.setGameTime(state.gameTime);
                final WeatherData weather = level.getWeatherData();
                weather.setRaining(state.raining);
                // Active rain and thunder get 600 ticks of remaining time and inactive ones zero,
                // since only on/off is recorded.
                weather.setRainTime(state.raining ? 600 : 0);
                weather.setThundering(state.thundering);
                weather.setThunderTime(state.thundering ? 600 : 0);
            }
        }
        // Blocks are reverted before entities and players, so those are re-placed into the
        // reverted terrain.
        tx.phase = Phase.RESTORING_BLOCKS;
        HISTORY.restoreBlocks(tx.targetTick, tx.server);
        tx.phase = Phase.RESTORING_ENTITIES;
        HISTORY.restoreEntities(tx.targetTick, tx.server);
        tx.phase = Phase.RESTORING_PLAYERS;
        HISTORY.restorePlayers(tx.targetTick, tx.server);
        tx.phase = Phase.VALIDATING;
        KillerQueenBombManager.rebuildContactBombs(tx.server);
        // Dropping everything after the target makes the next capture continue the rewound
        // timeline instead of mixing in undone samples.
        HISTORY.truncateAfter(tx.targetTick);
        // Aligns the dedupe in tick with the rewound timeline.
        lastServerTick = tx.targetTick;
        final ServerPlayer owner = tx.server.getPlayerList().getPlayer(tx.ownerId);
        // Particles and sound play only if the owner is still online.
        if (owner != null) {
            owner.level().sendParticles(ParticleTypes.REVERSE_PORTAL, owner.getX(), owner.getY() + 1.0, owner.getZ(), 160, 2.2, 1.4, 2.2, 0.08);
            owner.level().playSound(null, owner.blockPosition(), SoundEvents.END_PORTAL_SPAWN, SoundSource.PLAYERS, 1.2F, 0.65F);
        }
        tx.phase = Phase.RESUMING;
    }

    private static boolean hasActiveOwner(final MinecraftServer server) {
        return hasAnyHistoryOwner(server);
    }

    /**
     * Uses hasStand rather than isSummoned, so history keeps recording while the stand is
     * unsummoned; activate additionally requires it summoned.
     */
    private static boolean hasAnyHistoryOwner(final MinecraftServer server) {
        if (server == null) return false;
        for (final ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (StandData.hasStand(player, StandType.KILLER_QUEEN)) return true;
        }
        return false;
    }

    /**
     * Per-rewind context; phase starts at IDLE and is advanced by execute.
     */
    private static final class Transaction {
        final MinecraftServer server;
        final UUID ownerId;
        final long targetTick;
        Phase phase = Phase.IDLE;

        Transaction(final MinecraftServer server, final UUID ownerId, final long targetTick) {
            this.server = server;
            this.ownerId = ownerId;
            this.targetTick = targetTick;
        }
    }

    /**
     * Every deque is filled with addLast in capture order, so ticks ascend from head to tail; at,
     * prune and truncateAfter rely on that order.
     */
    private static final class History {
        /**
         * Tick of the latest capture; Long.MIN_VALUE marks an empty history, and recordBlock
         * stamps block deltas with this value.
         */
        long newest = Long.MIN_VALUE;
        final Map<UUID, EntityTrack> entities = new HashMap<>();
        final Map<UUID, PlayerTrack> players = new HashMap<>();
        final Map<BlockKey, Deque<BlockDelta>> blocks = new HashMap<>();
        final Map<LevelKey, Deque<WorldSnapshot>> worlds = new HashMap<>();

        boolean isEmpty() {
            return newest == Long.MIN_VALUE;
        }

        /**
         * Only entity tracks are scanned; if none holds a sample the newest tick is returned.
         * Example: tracks starting at 20,100 and 20,400 with newest 30,000 give 20,100.
         */
        long oldestTick() {
            long oldest = newest;
            for (final EntityTrack track : entities.values()) if (!track.samples.isEmpty()) oldest = Math.min(oldest, track.samples.peekFirst().tick);
            return oldest == Long.MIN_VALUE ? newest : oldest;
        }

        void clear() {
            newest = Long.MIN_VALUE;
            entities.clear();
            players.clear();
            blocks.clear();
            worlds.clear();
        }

        /**
         * Per level, a WorldSnapshot is added every 20 ticks and every recordable entity is
         * sampled every second tick; players count as entities here, so each also gets a
         * PlayerTrack beside its EntityTrack.
         */
        void capture(final MinecraftServer server, final long tick) {
            newest = tick;
            for (final ServerLevel level : server.getAllLevels()) {
                if (tick % FULL_STATE_INTERVAL == 0L) worlds.computeIfAbsent(new LevelKey(level.dimension()), ignored -> new ArrayDeque<>()).addLast(new WorldSnapshot(tick, level.dimension(), level.getGameTime(), level.isRaining(), level.isThundering()));
                for (final Entity entity : level.getAllEntities()) {
                    if (!recordable(entity) || tick % ENTITY_SAMPLE_INTERVAL != 0L) continue;
                    final EntityTrack track = entities.computeIfAbsent(entity.getUUID(), ignored -> new EntityTrack(entity.getUUID(), typeId(entity)));
                    // The first successful full save becomes the template for recreating the
                    // entity; a failed save leaves it null, so a later sample tries again.
                    if (track.spawnNbt == null) track.spawnNbt = saveEntity(entity);
                    track.samples.addLast(snapshot(entity, tick, tick % FULL_STATE_INTERVAL == 0L));
                    // Example cutoff: at tick 30,000 samples before 17,980 are removed, so a
                    // sample at or before the furthest target, 18,000, remains.
                    prune(track.samples, tick - KILLER_QUEEN_REWIND_TICKS - FULL_STATE_INTERVAL);
                    if (entity instanceof final ServerPlayer player) {
                        final PlayerTrack playerTrack = players.computeIfAbsent(player.getUUID(), ignored -> new PlayerTrack());
                        playerTrack.samples.addLast(snapshotPlayer(player, tick));
                        prune(playerTrack.samples, tick - KILLER_QUEEN_REWIND_TICKS - FULL_STATE_INTERVAL);
                    }
                }
            }
            pruneWorlds(tick - KILLER_QUEEN_REWIND_TICKS - FULL_STATE_INTERVAL);
        }

        void recordBlock(final ServerLevel level, final BlockPos pos, final BlockState previous, final BlockState current) {
            // pos.immutable() matters because a mutable BlockPos stored as a map key could change
            // after insertion.
            final BlockKey key = new BlockKey(level.dimension(), pos.immutable());
            final Deque<BlockDelta> history = blocks.computeIfAbsent(key, ignored -> new ArrayDeque<>());
            // Stamped with newest, the last capture tick, not the current game time, and paired
            // with the block entity data found at pos when this is called.
            history.addLast(new BlockDelta(newest, previous, current, snapshotBlockEntity(level.getBlockEntity(pos))));
            prune(history, newest - KILLER_QUEEN_REWIND_TICKS - FULL_STATE_INTERVAL);
        }

        /**
         * Example: with a target of 18,000, samples from 18,002 on are removed from each tail and
         * newest becomes 18,000.
         */
        void truncateAfter(final long tick) {
            for (final EntityTrack track : entities.values()) while (!track.samples.isEmpty() && track.samples.peekLast().tick() > tick) track.samples.removeLast();
            for (final PlayerTrack track : players.values()) while (!track.samples.isEmpty() && track.samples.peekLast().tick() > tick) track.samples.removeLast();
            for (final Deque<BlockDelta> list : blocks.values()) while (!list.isEmpty() && list.peekLast().tick() > tick) list.removeLast();
            for (final Deque<WorldSnapshot> list : worlds.values()) while (!list.isEmpty() && list.peekLast().tick() > tick) list.removeLast();
            newest = tick;
        }

        /**
         * Searches all dimensions and returns the latest snapshot at or before tick, or null.
         */
        WorldSnapshot worldAt(final long tick) {
            return worlds.values().stream().flatMap(Collection::stream).filter(state -> state.tick <= tick).max(Comparator.comparingLong(state -> state.tick)).orElse(null);
        }

        WorldSnapshot worldAt(final long tick, final ResourceKey<Level> dimension) {
            final Deque<WorldSnapshot> list = worlds.get(new LevelKey(dimension));
            return list == null ? null : list.stream().filter(state -> state.tick <= tick).max(Comparator.comparingLong(state -> state.tick)).orElse(null);
        }

        /**
         * Each position's deltas are walked newest first, writing each previous state, so the
         * position ends up in the state before its earliest change after the target. Example:
         * deltas at 100 (stone to air) and 200 (air to dirt) with target 150 set air from the 200
         * delta and skip the 100 delta, leaving the air that stood at 150.
         */
        void restoreBlocks(final long target, final MinecraftServer server) {
            for (final Map.Entry<BlockKey, Deque<BlockDelta>> entry : blocks.entrySet()) {
                final ServerLevel level = server.getLevel(entry.getKey().dimension);
                if (level == null) continue;
                final List<BlockDelta> deltas = new ArrayList<>(entry.getValue());
                for (int i = deltas.size() - 1; i >= 0; i--) {
                    final BlockDelta delta = deltas.get(i);
                    if (delta.tick <= target || delta.tick > newest) continue;
                    final BlockPos pos = entry.getKey().pos;
                    // Positions in unloaded chunks are skipped and keep their current block.
                    if (!level.hasChunkAt(pos)) continue;
                    level.setBlockAndUpdate(pos, delta.previous);
                    // A delta with no stored block entity data removes any block entity now at the
                    // position.
                    if (delta.previousBlockEntity != null) restoreBlockEntity(level, pos, delta.previous, delta.previousBlockEntity);
                    else if (level.getBlockEntity(pos) != null) level.removeBlockEntity(pos);
                }
            }
        }

        /**
         * Works in three passes: pick each track's sample at the target, discard current entities
         * that lack one or sit in another dimension, then move or recreate the wanted entities.
         */
        void restoreEntities(final long target, final MinecraftServer server) {
            final Map<UUID, EntitySnapshot> wanted = new HashMap<>();
            for (final EntityTrack track : entities.values()) {
                final EntitySnapshot sample = at(track.samples, target);
                if (sample != null) wanted.put(track.id, sample);
            }

            for (final ServerLevel level : server.getAllLevels()) {
                // Live entities are copied into a list first, so discard does not run while
                // iterating the level's entity view.
                final List<Entity> current = new ArrayList<>();
                for (final Entity entity : level.getAllEntities()) current.add(entity);
                for (final Entity entity : current) {
                    if (!recordable(entity) || entity instanceof ServerPlayer) continue;
                    final EntitySnapshot sample = wanted.get(entity.getUUID());
                    // This removes entities that first appeared after the target, whose samples
                    // all lie later, and entities that were never sampled.
                    if (sample == null || sample.dimension != level.dimension()) entity.discard();
                }
            }

            int restored = 0;
            for (final EntityTrack track : entities.values()) {
                // The post-increment test lets MAX_RESTORE_ENTITIES + 1 tracks through (indices 0
                // to 4,096), and tracks with no sample still use up the budget, so HashMap
                // iteration order decides which entities are restored once the cap is hit.
                if (restored++ > MAX_RESTORE_ENTITIES) break;
                final EntitySnapshot sample = wanted.get(track.id);
                if (sample == null) continue;
                final ServerLevel level = server.getLevel(sample.dimension);
                // Entities whose target position is in an unloaded chunk are neither moved nor
                // recreated.
                if (level == null || !level.hasChunkAt(BlockPos.containing(sample.x, sample.y, sample.z))) continue;
                Entity entity = level.getEntity(track.id);
                // An entity that no longer exists, for example one killed since the target, is
                // rebuilt from its first-seen NBT.
                if (entity == null && track.spawnNbt != null) entity = recreate(level, track, sample);
                if (entity != null) apply(entity, sample);
            }
        }

        /**
         * Only online players whose current dimension matches the snapshot are restored; others
         * keep their present state.
         */
        void restorePlayers(final long target, final MinecraftServer server) {
            for (final Map.Entry<UUID, PlayerTrack> entry : players.entrySet()) {
                final ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
                final PlayerSnapshot sample = at(entry.getValue().samples, target);
                if (player == null || sample == null || player.level().dimension() != sample.dimension) continue;
                apply(player, sample);
            }
        }

        private void pruneWorlds(final long cutoff) {
            for (final Deque<WorldSnapshot> list : worlds.values()) prune(list, cutoff);
        }
    }

    /**
     * Lets at and prune treat every sample type alike by its tick.
     */
    private interface Historic {
        long tick();
    }

    /**
     * spawnNbt is the full save from the first time the entity was seen; samples hold its per-tick
     * state.
     */
    private static final class EntityTrack {
        final UUID id;
        final String typeId;
        final Deque<EntitySnapshot> samples = new ArrayDeque<>();
        CompoundTag spawnNbt;

        EntityTrack(final UUID id, final String typeId) {
            this.id = id;
            this.typeId = typeId;
        }
    }

    private static final class PlayerTrack {
        final Deque<PlayerSnapshot> samples = new ArrayDeque<>();
    }

    /**
     * nbt is filled only on ticks divisible by FULL_STATE_INTERVAL and is null otherwise.
     */
    private record EntitySnapshot(long tick, ResourceKey<Level> dimension, double x, double y, double z, float yaw, float pitch, float headYaw, float bodyYaw, Vec3 velocity, boolean alive, float health, float absorption, int fireTicks, CompoundTag nbt, List<MobEffectInstance> effects, Map<EquipmentSlot, ItemStack> equipment) implements Historic {
    }

    /**
     * inventory holds copies of every container slot; standData is a copy of the tag from
     * StandData.tag.
     */
    private record PlayerSnapshot(long tick, ResourceKey<Level> dimension, double x, double y, double z, float yaw, float pitch, Vec3 velocity, float health, float absorption, int fireTicks, List<ItemStack> inventory, int selected, CompoundTag standData, List<MobEffectInstance> effects) implements Historic {
    }

    /**
     * Map key for block history; record equality compares dimension and position.
     */
    private record BlockKey(ResourceKey<Level> dimension, BlockPos pos) {
    }

    /**
     * previousBlockEntity is null when there was no block entity or its save failed.
     */
    private record BlockDelta(long tick, BlockState previous, BlockState current, CompoundTag previousBlockEntity) implements Historic {
    }

    private record LevelKey(ResourceKey<Level> dimension) {
    }

    /**
     * gameTime is the level's own game time at capture; weather is recorded only as on or off.
     */
    private record WorldSnapshot(long tick, ResourceKey<Level> dimension, long gameTime, boolean raining, boolean thundering) implements Historic {
    }

    /**
     * Removed entities, stand manifestations and entities flagged jjba_temporal_copy in their
     * persistent data are neither sampled nor discarded on restore.
     */
    private static boolean recordable(final Entity entity) {
        return entity != null && !entity.isRemoved() && !(entity instanceof StandManifestationEntity) && !entity.getPersistentData().getBooleanOr("jjba_temporal_copy", false);
    }

    /**
     * Registry id string that recreate resolves back through EntityType.byString.
     */
    private static String typeId(final Entity entity) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
    }

    /**
     * Non-living entities get health 1, absorption 0 and no effects or equipment; effects are
     * copied with the MobEffectInstance copy constructor so later changes to live effects don't
     * reach the history.
     */
    private static EntitySnapshot snapshot(final Entity entity, final long tick, final boolean includeNbt) {
        return new EntitySnapshot(tick, entity.level().dimension(), entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot(), entity.getYHeadRot(), entity instanceof final LivingEntity living ? living.yBodyRot : entity.getYRot(), entity.getDeltaMovement(), entity.isAlive(), entity instanceof final LivingEntity living ? living.getHealth() : 1.0F, entity instanceof final LivingEntity living ? living.getAbsorptionAmount() : 0.0F, entity.getRemainingFireTicks(), includeNbt ? saveEntity(entity) : null, entity instanceof final LivingEntity living ? living.getActiveEffects().stream().map(MobEffectInstance::new).toList() : List.of(), entity instanceof final LivingEntity living ? equipment(living) : Map.of());
    }

    private static PlayerSnapshot snapshotPlayer(final ServerPlayer player, final long tick) {
        final List<ItemStack> inventory = new ArrayList<>();
        // Each slot is copied so later inventory changes leave the snapshot unchanged.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) inventory.add(player.getInventory().getItem(i).copy());
        return new PlayerSnapshot(tick, player.level().dimension(), player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot(), player.getDeltaMovement(), player.getHealth(), player.getAbsorptionAmount(), player.getRemainingFireTicks(), inventory, player.getInventory().getSelectedSlot(), StandData.tag(player).copy(), player.getActiveEffects().stream().map(MobEffectInstance::new).toList());
    }

    private static Map<EquipmentSlot, ItemStack> equipment(final LivingEntity living) {
        final Map<EquipmentSlot, ItemStack> result = new HashMap<>();
        // Every slot is stored, empty ones included, so restoring also clears slots that were
        // empty at the target.
        for (final EquipmentSlot slot : EquipmentSlot.values()) result.put(slot, living.getItemBySlot(slot).copy());
        return result;
    }

    /**
     * Returns null on any runtime failure, which callers treat as no data.
     */
    private static CompoundTag saveEntity(final Entity entity) {
        try {
            final TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, entity.registryAccess());
            entity.saveWithoutId(output);
            return output.buildResult();
        } catch (final RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Returns null when the type id no longer resolves, creation or loading fails, or the added
     * entity cannot be found under the track id.
     */
    private static Entity recreate(final ServerLevel level, final EntityTrack track, final EntitySnapshot sample) {
        try {
            final EntityType<?> type = EntityType.byString(track.typeId).orElse(null);
            if (type == null) return null;
            final Entity entity = type.create(level, EntitySpawnReason.LOAD);
            if (entity == null) return null;
            // A copy is loaded, so the stored template stays intact for later rewinds.
            entity.load(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), track.spawnNbt.copy()));
            entity.setPos(sample.x, sample.y, sample.z);
            entity.setYRot(sample.yaw);
            entity.setXRot(sample.pitch);
            level.addFreshEntity(entity);
            // The lookup by track id relies on the saved NBT carrying the entity's UUID, which
            // load applies.
            return level.getEntity(track.id);
        } catch (final RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Position, velocity, rotation and fire apply to every entity; health, absorption, effects and
     * equipment only to living ones.
     */
    private static void apply(final Entity entity, final EntitySnapshot sample) {
        entity.setPos(sample.x, sample.y, sample.z);
        entity.setDeltaMovement(sample.velocity);
        entity.setYRot(sample.yaw);
        entity.setXRot(sample.pitch);
        entity.setYHeadRot(sample.headYaw);
        if (entity instanceof final LivingEntity living) living.setYBodyRot(sample.bodyYaw);
        entity.setRemainingFireTicks(sample.fireTicks);
        if (!(entity instanceof final LivingEntity living)) return;
        // Health of zero or less is not applied, so a sample taken at death does not kill the
        // entity again; the value is capped at the current max health.
        if (sample.health > 0.0F) living.setHealth(Math.min(sample.health, living.getMaxHealth()));
        living.setAbsorptionAmount(Math.max(0.0F, sample.absorption));
        // Current effects are cleared first so effects gained after the target do not remain.
        living.removeAllEffects();
        for (final MobEffectInstance effect : sample.effects) living.addEffect(new MobEffectInstance(effect));
        for (final Map.Entry<EquipmentSlot, ItemStack> item : sample.equipment.entrySet()) living.setItemSlot(item.getKey(), item.getValue().copy());
    }

    private static void apply(final ServerPlayer player, final PlayerSnapshot sample) {
        // Reuses the entity path with the player's current head and body yaw, no NBT and an empty
        // equipment map, so no equipment slot is set here.
        apply(player, new EntitySnapshot(sample.tick, sample.dimension, sample.x, sample.y, sample.z, sample.yaw, sample.pitch, player.getYHeadRot(), player.yBodyRot, sample.velocity, true, sample.health, sample.absorption, sample.fireTicks, null, sample.effects, Map.of()));
        // Teleporting through the connection also sends the new position and rotation to the
        // client.
        player.connection.teleport(sample.x, sample.y, sample.z, sample.yaw, sample.pitch);
        // Copies up to the smaller of the snapshot size and the current container size.
        for (int i = 0; i < sample.inventory.size() && i < player.getInventory().getContainerSize(); i++) player.getInventory().setItem(i, sample.inventory.get(i).copy());
        player.getInventory().setSelectedSlot(sample.selected);
        // Stand data goes back under the persistent-data key "jjba".
        player.getPersistentData().put("jjba", sample.standData.copy());
        // Pushes the changed inventory to the client.
        player.containerMenu.broadcastChanges();
    }

    /**
     * Looks up a public saveWithFullMetadata(ValueOutput) by reflection; a CompoundTag result is
     * copied, otherwise the tag written to the output is used, and any failure yields null.
     */
    private static CompoundTag snapshotBlockEntity(final BlockEntity blockEntity) {
        if (blockEntity == null) return null;
        try {
            final Method method = blockEntity.getClass().getMethod("saveWithFullMetadata", ValueOutput.class);
            final TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, blockEntity.getLevel().registryAccess());
            final Object result = method.invoke(blockEntity, output);
            return result instanceof final CompoundTag tag ? tag.copy() : output.buildResult();
        } catch (final ReflectiveOperationException | RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Failures are ignored, so the block keeps whatever block entity setBlockAndUpdate left.
     */
    private static void restoreBlockEntity(final ServerLevel level, final BlockPos pos, final BlockState state, final CompoundTag tag) {
        try {
            final BlockEntity restored = BlockEntity.loadStatic(pos, state, tag.copy(), level.registryAccess());
            if (restored != null) level.setBlockEntity(restored);
        } catch (final RuntimeException ignored) {
        }
    }

    /**
     * Linear scan from the oldest sample that stops at the first one after tick; returns the
     * latest sample at or before tick, or null when all are later.
     */
    private static <T extends Historic> T at(final Deque<T> samples, final long tick) {
        T result = null;
        for (final T sample : samples) {
            if (sample.tick() > tick) break;
            result = sample;
        }
        return result;
    }

    /**
     * Removes samples older than cutoff from the head only, which works because ticks ascend.
     */
    private static <T extends Historic> void prune(final Deque<T> deque, final long cutoff) {
        while (!deque.isEmpty() && deque.peekFirst().tick() < cutoff) deque.removeFirst();
    }
}
