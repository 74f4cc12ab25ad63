/*
 * Takes a one-time snapshot of the server and can later roll the world back to it. The first tick
 * records each level's game time and weather. It also records each recordable non-player entity
 * whose data can be saved, with its position, vitals and effects, and each player's position,
 * vitals, effects and inventory copies. Later ticks only add players not yet recorded, and
 * recordBlockChange keeps the earliest prior state of each changed block. restore replays blocks,
 * prunes and rebuilds entities, resets online players, then rewinds time and weather, all from
 * static maps guarded by the initialized and restoring flags.
 */
package net.mcreator.jjba.system;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.Vec3;

public final class MadeInHeavenResetManager {
    /**
     * Stored in the overworld's data storage; tick writes the overworld game time at snapshot into
     * it, and the codec defaults missing fields to 0 and false.
     */
    private static final SavedDataType<WorldStartData> START_DATA = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("jjba", "made_in_heaven_world_start"),
            WorldStartData::new,
            WorldStartData.CODEC);
    /**
     * Keyed by UUID; on restore, any recordable non-player entity whose UUID is absent here is
     * discarded as newer than the snapshot.
     */
    private static final Map<UUID, EntityRecord> ENTITIES = new HashMap<>();
    /**
     * A player's record is never refreshed once present, because tick only adds UUIDs that are
     * missing, so a late joiner is restored to where they were first seen.
     */
    private static final Map<UUID, PlayerRecord> PLAYERS = new HashMap<>();
    /**
     * Holds the first prior state per dimension and position; emptied after each successful
     * restore, so the next restore only has to undo changes made since then.
     */
    private static final Map<BlockKey, BlockState> CHANGED_BLOCKS = new HashMap<>();
    private static final Map<ResourceKey<Level>, WorldState> WORLDS = new HashMap<>();
    /**
     * restoring is true for the whole of restore so that block changes made by the restore itself
     * are not recorded and no new players are added meanwhile.
     */
    private static boolean initialized;
    private static boolean restoring;

    private MadeInHeavenResetManager() {
    }

    /**
     * The snapshot branch runs once, on the first call with a loaded overworld; initialized is set
     * before the snapshot, so every later call takes the early branch.
     */
    public static void tick(MinecraftServer server) {
        if (server == null || server.overworld() == null) {
            return;
        }
        if (initialized) {
            // Players who were not online at snapshot time are recorded as first seen
            if (!restoring) {
                // The player's current dimension is recorded because a late joiner may be in any
                // level.
                for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                    if (!PLAYERS.containsKey(player.getUUID()) && recordable(player))
                        PLAYERS.put(player.getUUID(), PlayerRecord.capture(player, player.level().dimension()));
                }
            }
            return;
        }

        // Take a one-time snapshot of every level, entity and player at server start
        initialized = true;
        // Clearing here drops any entries left over if clearForServerStop was not called before
        // this snapshot.
        ENTITIES.clear();
        PLAYERS.clear();
        CHANGED_BLOCKS.clear();
        WORLDS.clear();

        for (ServerLevel level : server.getAllLevels()) {
            WORLDS.put(level.dimension(), new WorldState(level.getGameTime(), level.isRaining(), level.isThundering()));
            for (Entity entity : level.getAllEntities()) {
                if (!recordable(entity))
                    continue;
                // An entity whose data fails to save gets a null record and stays out of ENTITIES,
                // so a later restore discards it.
                if (entity instanceof ServerPlayer player) {
                    PLAYERS.put(player.getUUID(), PlayerRecord.capture(player, level.dimension()));
                } else {
                    EntityRecord record = EntityRecord.capture(entity, level.dimension());
                    if (record != null)
                        ENTITIES.put(entity.getUUID(), record);
                }
            }
        }

        // computeIfAbsent creates the data with 0 and false when none is stored; setDirty makes it
        // be written on the next save.
        WorldStartData data = server.overworld().getDataStorage().computeIfAbsent(START_DATA);
        data.startGameTime = server.overworld().getGameTime();
        data.initialized = true;
        data.setDirty();
    }

    /**
     * previous must be the state before the change; with putIfAbsent, stone changed to dirt and
     * then to air keeps stone as the value to restore.
     */
    public static void recordBlockChange(ServerLevel level, BlockPos pos, BlockState previous) {
        if (!initialized || restoring || level == null || pos == null || previous == null)
            return;
        // Only the first (original) state of each position is kept
        CHANGED_BLOCKS.putIfAbsent(new BlockKey(level.dimension(), pos.immutable()), previous);
    }

    /**
     * Resetting initialized makes the next tick take a fresh snapshot for the next server run.
     */
    public static void clearForServerStop() {
        initialized = false;
        restoring = false;
        ENTITIES.clear();
        PLAYERS.clear();
        CHANGED_BLOCKS.clear();
        WORLDS.clear();
    }

    /**
     * Returns false before the first snapshot or when called during a running restore; the order
     * puts blocks back before entities are placed into them.
     */
    public static boolean restore(MinecraftServer server, ServerPlayer owner) {
        if (server == null || !initialized || restoring)
            return false;
        restoring = true;
        try {
            // A key whose dimension no longer resolves to a level is skipped.
            for (Map.Entry<BlockKey, BlockState> entry : CHANGED_BLOCKS.entrySet()) {
                ServerLevel level = server.getLevel(entry.getKey().dimension());
                if (level != null)
                    level.setBlockAndUpdate(entry.getKey().pos(), entry.getValue());
            }
            for (ServerLevel level : server.getAllLevels()) {
                // Copy first so entities can be discarded while iterating
                List<Entity> current = new ArrayList<>();
                for (Entity entity : level.getAllEntities())
                    current.add(entity);
                for (Entity entity : current) {
                    // Players are never discarded here, and non-recordable entities such as stand
                    // manifestations or temporal copies are left untouched.
                    if (!(entity instanceof ServerPlayer) && recordable(entity)
                            && !ENTITIES.containsKey(entity.getUUID()))
                        entity.discard();
                }
            }
            for (EntityRecord record : ENTITIES.values())
                restoreEntity(server, record);
            for (PlayerRecord record : PLAYERS.values())
                restorePlayer(server, record);
            // Game time is only written when the level data is a ServerLevelData; rain and thunder
            // timers are set to 600 ticks when that weather was active and to 0 otherwise.
            for (Map.Entry<ResourceKey<Level>, WorldState> entry : WORLDS.entrySet()) {
                ServerLevel level = server.getLevel(entry.getKey());
                if (level == null)
                    continue;
                if (level.getLevelData() instanceof ServerLevelData writable)
                    writable.setGameTime(entry.getValue().gameTime());
                level.getWeatherData().setRaining(entry.getValue().raining());
                level.getWeatherData().setRainTime(entry.getValue().raining() ? 600 : 0);
                level.getWeatherData().setThundering(entry.getValue().thundering());
                level.getWeatherData().setThunderTime(entry.getValue().thundering() ? 600 : 0);
            }
            if (owner != null) {
                owner.sendSystemMessage(
                        Component.literal("MADE IN HEAVEN: WORLD RESET TO THE SAVED BEGINNING")
                                .withStyle(ChatFormatting.GOLD));
                owner.level().sendParticles(ParticleTypes.REVERSE_PORTAL, owner.getX(), owner.getY() + 1.0,
                        owner.getZ(), 160, 2.2, 1.4, 2.2, 0.08);
            }
            // Reached only when no exception was thrown; the finally block clears restoring in
            // either case, so a failed restore does not block later ones.
            CHANGED_BLOCKS.clear();
            return true;
        } finally {
            restoring = false;
        }
    }

    /**
     * Finds the live entity by UUID in any level; if it is in a different dimension than recorded,
     * it is discarded and rebuilt from the stored data in the recorded level.
     */
    private static void restoreEntity(MinecraftServer server, EntityRecord record) {
        ServerLevel level = server.getLevel(record.dimension());
        if (level == null)
            return;
        Entity entity = findEntity(server, record.uuid());
        if (entity != null && entity.level() != level) {
            entity.discard();
            entity = null;
        }
        // Recreate the entity from its saved data if it no longer exists
        if (entity == null && record.nbt() != null) {
            // typeId is the registry key saved at capture; an unknown type leaves the entity
            // absent and nothing is restored.
            EntityType<?> type = EntityType.byString(record.typeId()).orElse(null);
            if (type != null) {
                try {
                    entity = type.create(level, EntitySpawnReason.LOAD);
                    if (entity != null) {
                        // The stored tag is copied so loading cannot change the snapshot used by
                        // later restores.
                        entity.load(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(),
                                record.nbt().copy()));
                        level.addFreshEntity(entity);
                    }
                } catch (RuntimeException ignored) {
                    entity = null;
                }
            }
        }
        if (entity == null)
            return;
        // Position, motion, rotation and fire are applied to both found and recreated entities,
        // overriding what the loaded data set.
        entity.setPos(record.x(), record.y(), record.z());
        entity.setDeltaMovement(record.velocity());
        entity.setYRot(record.yaw());
        entity.setXRot(record.pitch());
        entity.setRemainingFireTicks(record.fireTicks());
        if (entity instanceof LivingEntity living) {
            // Health is clamped to the current maximum: a record of 30 with a maximum of 20
            // restores 20; negative absorption becomes 0.
            living.setHealth(Math.min(record.health(), living.getMaxHealth()));
            living.setAbsorptionAmount(Math.max(0.0F, record.absorption()));
            // Current effects are replaced by fresh copies so the recorded instances are never
            // handed to the entity.
            living.removeAllEffects();
            for (MobEffectInstance effect : record.effects())
                living.addEffect(new MobEffectInstance(effect));
        }
    }

    /**
     * Offline players are skipped; they keep whatever state they have and are not reset later.
     */
    private static void restorePlayer(MinecraftServer server, PlayerRecord record) {
        ServerPlayer player = server.getPlayerList().getPlayer(record.uuid());
        if (player == null)
            return;
        ServerLevel level = server.getLevel(record.dimension());
        // A cross-dimension move goes through the level-aware teleport with rotation; otherwise
        // the plain teleport is followed by setting yaw and pitch directly.
        if (level != null && player.level() != level)
            player.teleportTo(level, record.x(), record.y(), record.z(), Set.of(), record.yaw(), record.pitch(), true);
        else {
            player.teleportTo(record.x(), record.y(), record.z());
            player.setYRot(record.yaw());
            player.setXRot(record.pitch());
        }
        player.setDeltaMovement(record.velocity());
        player.setRemainingFireTicks(record.fireTicks());
        player.setHealth(Math.min(record.health(), player.getMaxHealth()));
        player.setAbsorptionAmount(Math.max(0.0F, record.absorption()));
        player.removeAllEffects();
        for (MobEffectInstance effect : record.effects())
            player.addEffect(new MobEffectInstance(effect));
        // Slots are restored up to the smaller of the recorded and current sizes; slots beyond the
        // record keep their items.
        for (int i = 0; i < record.inventory().size() && i < player.getInventory().getContainerSize(); i++)
            player.getInventory().setItem(i, record.inventory().get(i).copy());
        // Pushes the rewritten inventory slots to the client through the open menu.
        player.containerMenu.broadcastChanges();
    }

    /**
     * Searches every level in turn and returns the first match, or null when no level holds the
     * UUID.
     */
    private static Entity findEntity(MinecraftServer server, UUID uuid) {
        for (ServerLevel level : server.getAllLevels()) {
            Entity entity = level.getEntity(uuid);
            if (entity != null)
                return entity;
        }
        return null;
    }

    // Stand manifestations and temporal copies are excluded from snapshots
    private static boolean recordable(Entity entity) {
        // Also rejects null and already removed entities.
        return entity != null && !entity.isRemoved() && !(entity instanceof StandManifestationEntity)
                && !entity.getPersistentData().getBooleanOr("jjba_temporal_copy", false);
    }

    /**
     * saveWithoutId leaves out the type id, which is why EntityRecord keeps typeId separately;
     * returns null when serialization throws.
     */
    private static CompoundTag saveEntity(Entity entity) {
        try {
            TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING,
                    entity.registryAccess());
            entity.saveWithoutId(output);
            return output.buildResult();
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Only its two fields are persisted, through the codec given to START_DATA.
     */
    private static final class WorldStartData extends SavedData {
        static final Codec<WorldStartData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.LONG.optionalFieldOf("startGameTime", 0L).forGetter(data -> data.startGameTime),
                Codec.BOOL.optionalFieldOf("initialized", false).forGetter(data -> data.initialized))
                .apply(instance, WorldStartData::new));
        long startGameTime;
        boolean initialized;

        WorldStartData() {
            this(0L, false);
        }

        WorldStartData(long startGameTime, boolean initialized) {
            this.startGameTime = startGameTime;
            this.initialized = initialized;
        }
    }

    private record BlockKey(ResourceKey<Level> dimension, BlockPos pos) {
    }

    private record WorldState(long gameTime, boolean raining, boolean thundering) {
    }

    /**
     * For non-living entities health is stored as 1.0 and absorption as 0, but restoreEntity
     * applies these values only to living entities.
     */
    private record EntityRecord(UUID uuid, String typeId, ResourceKey<Level> dimension, double x, double y, double z,
            float yaw, float pitch, Vec3 velocity, float health, float absorption, int fireTicks, CompoundTag nbt,
            List<MobEffectInstance> effects) {
        static EntityRecord capture(Entity entity, ResourceKey<Level> dimension) {
            CompoundTag nbt = saveEntity(entity);
            if (nbt == null)
                return null;
            List<MobEffectInstance> effects = entity instanceof LivingEntity living ? living.getActiveEffects().stream()
                    .map(MobEffectInstance::new).toList() : List.of();
            return new EntityRecord(entity.getUUID(),
                    BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString(), dimension, entity.getX(),
                    entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot(), entity.getDeltaMovement(),
                    entity instanceof LivingEntity living ? living.getHealth() : 1.0F,
                    entity instanceof LivingEntity living ? living.getAbsorptionAmount() : 0.0F,
                    entity.getRemainingFireTicks(), nbt, effects);
        }
    }

    private record PlayerRecord(UUID uuid, ResourceKey<Level> dimension, double x, double y, double z, float yaw,
            float pitch, Vec3 velocity, float health, float absorption, int fireTicks, List<ItemStack> inventory,
            List<MobEffectInstance> effects) {
        /**
         * Every stack and effect is copied so later changes to the live player do not alter the
         * record.
         */
        static PlayerRecord capture(ServerPlayer player, ResourceKey<Level> dimension) {
            List<ItemStack> inventory = new ArrayList<>();
            for (int i = 0; i < player.getInventory().getContainerSize(); i++)
                inventory.add(player.getInventory().getItem(i).copy());
            return new PlayerRecord(player.getUUID(), dimension, player.getX(), player.getY(), player.getZ(),
                    player.getYRot(), player.getXRot(), player.getDeltaMovement(), player.getHealth(),
                    player.getAbsorptionAmount(), player.getRemainingFireTicks(), inventory,
                    player.getActiveEffects().stream().map(MobEffectInstance::new).toList());
        }
    }
}
