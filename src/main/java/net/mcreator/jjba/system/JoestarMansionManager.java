/*
 * Places one mansion structure in the Overworld near world spawn and runs the boss and resident
 * encounters inside it. Chunk loads queue a delayed task for each level. If the mansion is not yet
 * placed, the task searches for a Plains spot, clears the terrain and places the template with
 * lights, a Stone Mask, Dio and the residents. Once it is placed, the task tops up the lighting,
 * the first Dio and the residents instead. The persistent MansionSavedData records the center and
 * which of these steps are done. Other handlers drive Dio each tick, filter the damage he takes
 * and, on his first death, spawn a stronger second form at a house found through BigDesertManager.
 * register must run once for any handler to fire, and static collections shared by all handlers
 * track queued levels, placements in progress, boss bars and cached resident targets.
 */
package net.mcreator.jjba.system;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.mcreator.jjba.JjbaMod;
import net.mcreator.jjba.entity.DioEntity;
import net.mcreator.jjba.entity.MansionResidentEntity;
import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.hamon.HamonData;
import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Container;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public final class JoestarMansionManager {
    /**
     * The three dimensions must equal the template's size exactly; loadTemplate rejects a template
     * of any other size, and every footprint, bounding box and scan below is derived from them.
     */
    private static final int STRUCTURE_WIDTH = 282;
    private static final int STRUCTURE_HEIGHT = 87;
    private static final int STRUCTURE_LENGTH = 311;
    /**
     * Search radius in blocks around the respawn position, passed to findClosestBiome3d in
     * findCandidate and quoted in the warning when nothing is found.
     */
    private static final int MAX_DISTANCE_FROM_SPAWN = 6000;
    private static final Identifier STRUCTURE_ID = Identifier.fromNamespaceAndPath("jjba", "joestar_mansion");
    private static final ResourceKey<DamageType> VAMPIRE_SUNLIGHT = ResourceKey.create(Registries.DAMAGE_TYPE,
            Identifier.fromNamespaceAndPath("jjba", "vampire_sunlight"));
    /**
     * Per-entity persistent-data keys: the game time at which vampire Dio next summons zombies,
     * and a flag marking a first-encounter Dio as placed in the main hall.
     */
    private static final String NEXT_ZOMBIE_SUMMON = "jjba_dio_next_zombie_summon";
    private static final String MAIN_HALL_POSITIONED = "jjba_dio_main_hall_positioned";
    private static final String RESIDENTS_SPAWNED = "jjba_mansion_residents_spawned";
    private static final String RESIDENTS_MAIN_HALL_POSITIONED = "jjba_mansion_residents_main_hall_positioned";
    /**
     * Couples the saved-data id with the no-argument constructor and the codec, so computeIfAbsent
     * decodes stored data or creates an all-false record at the origin.
     */
    private static final SavedDataType<MansionSavedData> SAVED_DATA = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("jjba", "joestar_mansion"), MansionSavedData::new, MansionSavedData.CODEC);
    /**
     * Levels with a queued chunk-load task; because add returns false while a task is pending, the
     * many chunk loads of one level queue only one task at a time. The weak map lets an unloaded
     * level drop out.
     */
    private static final Set<ServerLevel> SCHEDULED = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Packed chunk keys of mansion centers whose placement is in progress, so a second
     * ensureMansion call for the same center returns at once instead of placing twice.
     */
    private static final Set<Long> PLACING = new HashSet<>();
    /**
     * One boss bar per Dio UUID; dioDeath removes the entry and clears its players.
     */
    private static final Map<UUID, ServerBossEvent> BOSS_BARS = new HashMap<>();
    /**
     * Chest and cake target lists, scanned once per level and then reused; weak keys release them
     * with the level.
     */
    private static final Map<ServerLevel, MansionTargetCache> TARGET_CACHE = new WeakHashMap<>();
    private static boolean registered;

    private JoestarMansionManager() {}

    /**
     * Registers one handler instance on the NeoForge bus; the flag makes repeated calls do
     * nothing, so each event is handled once.
     */
    public static void register() {
        if (!registered) {
            registered = true;
            NeoForge.EVENT_BUS.register(new JoestarMansionManager());
        }
    }

    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel level && level.dimension() == Level.OVERWORLD) {
            // computeIfAbsent returns the level's single stored instance, so the lambda below
            // reads and mutates the same object that is saved.
            MansionSavedData data = level.getDataStorage().computeIfAbsent(SAVED_DATA);
            if (data.placed) {
                if (SCHEDULED.add(level)) {
                    JjbaMod.queueServerWork(2, () -> {
                        try {
                            ensureMansionLighting(level);
                            // Dio and resident checks need the entities of every footprint chunk
                            // loaded; otherwise getEntitiesOfClass would miss existing entities
                            // and duplicates would be spawned.
                            if (mansionEntitiesLoaded(level, data)) {
                                ensureNormalDio(level, data);
                                ensureMansionResidents(level, data);
                            }
                        } finally {
                            // Removed in finally so a throwing task still lets a later chunk load
                            // queue new work.
                            SCHEDULED.remove(level);
                        }
                    });
                }
            } else {
                if (SCHEDULED.add(level)) {
                    JjbaMod.queueServerWork(2, () -> {
                        try {
                            ensureMansion(level);
                        } finally {
                            SCHEDULED.remove(level);
                        }
                    });
                }
            }
        }
    }

    private static void ensureMansion(ServerLevel level) {
        MansionSavedData data = level.getDataStorage().computeIfAbsent(SAVED_DATA);
        // Placement happens at most once per world; later calls return as soon as the saved flag
        // is set.
        if (data.placed) return;
        BlockPos center = findCandidate(level);
        // With no Plains found the flag stays false, so the next chunk load retries.
        if (center == null) {
            JjbaMod.LOGGER.warn("Could not find a Plains location for the Joestar Mansion within {} blocks of world spawn yet",
                    MAX_DISTANCE_FROM_SPAWN);
            return;
        }

        // Chunk coordinates of the center packed into one long; e.g. center x 1000 gives chunk 62.
        // It guards the placement below and also seeds its random source.
        long key = ChunkPos.pack(center.getX() >> 4, center.getZ() >> 4);
        if (!PLACING.add(key)) return;
        try {
            // Center minus half the size; with center (1000, 2000), originX = 1000 - 141 = 859 and
            // originZ = 2000 - 155 = 1845.
            int originX = center.getX() - STRUCTURE_WIDTH / 2;
            int originZ = center.getZ() - STRUCTURE_LENGTH / 2;
            // Loads every chunk the footprint touches before reading heights or placing blocks;
            // floorDiv keeps negative coordinates in the right chunk. For originX 859 this spans
            // chunks 53 to 71 (859 + 281 = 1140), and for originZ 1845 chunks 115 to 134.
            for (int cx = Math.floorDiv(originX, 16); cx <= Math.floorDiv(originX + STRUCTURE_WIDTH - 1, 16); cx++) {
                for (int cz = Math.floorDiv(originZ, 16); cz <= Math.floorDiv(originZ + STRUCTURE_LENGTH - 1, 16); cz++) {
                    level.getChunk(cx, cz);
                }
            }
            // The whole structure sits at the height of the center column only; lower columns are
            // filled with dirt and higher ones cut away by clearMansionVolume.
            int y = surfaceY(level, center.getX(), center.getZ());
            Optional<StructureTemplate> template = loadTemplate(level);
            // A missing or invalid template aborts without setting the placed flag, so placement
            // is retried on a later chunk load.
            if (template.isEmpty()) return;

            BlockPos origin = new BlockPos(originX, y, originZ);
            clearMansionVolume(level, originX, y, originZ);
            StructurePlaceSettings settings = new StructurePlaceSettings()
                    .setKnownShape(true)
                    .setIgnoreEntities(true);
            // The random source is seeded with the chunk key, so any randomized processing gives
            // the same result for the same center. Only the UPDATE_CLIENTS flag is passed.
            boolean placed = template.get().placeInWorld(level, origin, origin, settings,
                    RandomSource.create(key), Block.UPDATE_CLIENTS);
            if (!placed) {
                JjbaMod.LOGGER.error("Joestar Mansion template failed to place at {}, {}, {}",
                        originX, y, originZ);
                return;
            }
            // Order matters: the Dio and resident searches below scan the placed blocks for red
            // carpet and floor, so they must run after the template is in the world.
            addMansionLighting(level, originX, y, originZ);
            placeStoneMask(level, originX, y, originZ);
            // Prefers a spot on the hall's red carpet, then any standable floor near the center,
            // then the block above the center.
            BlockPos dioPos = findMainHallCarpetPosition(level, center.getX(), y, center.getZ());
            if (dioPos == null) dioPos = findMainHallDioPosition(level, center.getX(), y, center.getZ());
            if (dioPos == null) dioPos = new BlockPos(center.getX(), y + 1, center.getZ());
            spawnDio(level, dioPos, false);
            spawnMansionResidents(level, center.getX(), y, center.getZ());
            // All follow-up flags are set together so the chunk-load upkeep path does not redo
            // lighting, spawning or repositioning for this fresh placement.
            data.placed = true;
            data.residentsSpawned = true;
            data.residentsMainHallPositioned = true;
            data.residentsRedCarpetPositioned = true;
            data.lightingApplied = true;
            data.x = center.getX();
            data.y = y;
            data.z = center.getZ();
            // Marks the data for saving; without it the placed flag and center could be lost and
            // the mansion placed again.
            data.setDirty();
            JjbaMod.LOGGER.info("Placed the unique Joestar Mansion in Plains at {}, {}, {}", center.getX(), y, center.getZ());
        } finally {
            PLACING.remove(key);
        }
    }

    /**
     * Returns false as soon as any footprint chunk lacks loaded entities, using the same chunk
     * span as ensureMansion.
     */
    private static boolean mansionEntitiesLoaded(ServerLevel level, MansionSavedData data) {
        int originX = data.x - STRUCTURE_WIDTH / 2;
        int originZ = data.z - STRUCTURE_LENGTH / 2;
        for (int cx = Math.floorDiv(originX, 16); cx <= Math.floorDiv(originX + STRUCTURE_WIDTH - 1, 16); cx++) {
            for (int cz = Math.floorDiv(originZ, 16); cz <= Math.floorDiv(originZ + STRUCTURE_LENGTH - 1, 16); cz++) {
                if (!level.areEntitiesLoaded(ChunkPos.pack(cx, cz))) return false;
            }
        }
        return true;
    }

    private static void ensureMansionLighting(ServerLevel level) {
        // Applies the light grid to a placed mansion whose saved lighting flag is still false,
        // such as data decoded with the codec default, then records that it is done.
        MansionSavedData data = level.getDataStorage().computeIfAbsent(SAVED_DATA);
        if (!data.placed || data.lightingApplied) return;
        addMansionLighting(level, data.x - STRUCTURE_WIDTH / 2, data.y, data.z - STRUCTURE_LENGTH / 2);
        data.lightingApplied = true;
        data.setDirty();
    }

    /**
     * Empties the structure's box and raises low terrain to the structure's base level. For each
     * column the surface height is read before any block changes; every non-air block from originY
     * up through the full height becomes air, then dirt fills from that surface up to originY.
     */
    private static void clearMansionVolume(ServerLevel level, int originX, int originY, int originZ) {
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        for (int x = 0; x < STRUCTURE_WIDTH; x++) {
            for (int z = 0; z < STRUCTURE_LENGTH; z++) {
                int columnTop = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, originX + x, originZ + z);
                for (int y = originY; y < originY + STRUCTURE_HEIGHT; y++) {
                    mutable.set(originX + x, y, originZ + z);
                    if (!level.isEmptyBlock(mutable)) {
                        level.setBlock(mutable, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
                // Runs only where the terrain is lower than the base: a surface at 60 with originY
                // 64 fills Y 60 to 63 with dirt, and a surface at or above 64 adds nothing.
                for (int y = columnTop; y < originY; y++) {
                    mutable.set(originX + x, y, originZ + z);
                    level.setBlock(mutable, Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
    }

    private static void addMansionLighting(ServerLevel level, int originX, int originY, int originZ) {
        // Invisible light blocks at the maximum level of 15.
        BlockState lightState = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 15);
        // One light block every 8 blocks, starting 4 blocks in, gives a grid that covers the
        // footprint: 35 columns by 39 rows.
        for (int x = 4; x < STRUCTURE_WIDTH; x += 8) {
            for (int z = 4; z < STRUCTURE_LENGTH; z += 8) {
                BlockPos pos = new BlockPos(originX + x, originY, originZ + z);
                // If the floor-level cell is occupied, tries one block higher; the light is placed
                // only in an empty cell inside the box, so no structure block is ever replaced.
                if (!level.isEmptyBlock(pos)) pos = pos.above();
                if (pos.getY() < originY + STRUCTURE_HEIGHT && level.isEmptyBlock(pos)) {
                    level.setBlock(pos, lightState, Block.UPDATE_ALL);
                }
            }
        }
    }

    /**
     * Puts exactly one Stone Mask into the first empty slot of the first container found, scanning
     * layer by layer from the bottom, then x, then z. It returns right after the insert, so later
     * containers stay untouched.
     */
    private static void placeStoneMask(ServerLevel level, int originX, int originY, int originZ) {
        for (int y = 0; y < STRUCTURE_HEIGHT; y++) {
            for (int x = 0; x < STRUCTURE_WIDTH; x++) {
                for (int z = 0; z < STRUCTURE_LENGTH; z++) {
                    BlockEntity blockEntity = level.getBlockEntity(new BlockPos(originX + x, originY + y, originZ + z));
                    // Skips blocks without a container and containers with no slots.
                    if (!(blockEntity instanceof Container container) || container.getContainerSize() == 0) continue;
                    for (int slot = 0; slot < container.getContainerSize(); slot++) {
                        if (container.getItem(slot).isEmpty()) {
                            container.setItem(slot, new ItemStack(StandModContent.STONE_MASK.get()));
                            blockEntity.setChanged();
                            return;
                        }
                    }
                }
            }
        }
        // When no container has a free slot, the mask is dropped as an item two blocks above the
        // base at the footprint's center: x offset 282 / 2.0 = 141.0 and z offset 311 / 2 + 0.5 =
        // 155.5.
        ItemEntity fallback = new ItemEntity(level, originX + STRUCTURE_WIDTH / 2.0, originY + 2.0,
                originZ + STRUCTURE_LENGTH / 2 + 0.5, new ItemStack(StandModContent.STONE_MASK.get()));
        // The dropped item cannot be picked up for its first 20 ticks.
        fallback.setPickUpDelay(20);
        level.addFreshEntity(fallback);
        JjbaMod.LOGGER.warn("Joestar Mansion had no usable container; placed the Stone Mask as a fallback item inside the mansion");
    }

    private static BlockPos findCandidate(ServerLevel level) {
        // Searches outward from the world respawn position for the nearest Plains biome, sampling
        // every 16 blocks horizontally and every 8 vertically within the 6000-block radius.
        BlockPos spawn = level.getRespawnData().pos();
        Pair<BlockPos, Holder<Biome>> result = level.findClosestBiome3d(
                holder -> holder.is(Biomes.PLAINS),
                spawn, MAX_DISTANCE_FROM_SPAWN, 16, 8);
        if (result == null) return null;
        BlockPos plains = result.getFirst();
        // Snaps the found position to the center of its chunk; e.g. x = -37 gives floorDiv(-37,
        // 16) = -3, so -48 + 8 = -40.
        int x = Math.floorDiv(plains.getX(), 16) * 16 + 8;
        int z = Math.floorDiv(plains.getZ(), 16) * 16 + 8;
        // Y is left at 0 because ensureMansion takes the height from surfaceY after the chunks are
        // loaded.
        return new BlockPos(x, 0, z);
    }

    private static int surfaceY(ServerLevel level, int x, int z) {
        // The heightmap value is the first Y above the highest motion-blocking, non-leaf block, so
        // the structure's base rests on the ground.
        return level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
    }

    /**
     * Searches growing squares around the center at the single height y + 1 for a cell with two
     * empty blocks above a non-empty one, up to radius 24. Each radius rescans its whole square,
     * so inner cells are checked again; it returns null if nothing fits.
     */
    private static BlockPos findDioPosition(ServerLevel level, int centerX, int y, int centerZ) {
        for (int radius = 0; radius <= 24; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos feet = new BlockPos(centerX + dx, y + 1, centerZ + dz);
                    if (level.isEmptyBlock(feet) && level.isEmptyBlock(feet.above()) && !level.isEmptyBlock(feet.below())) return feet;
                }
            }
        }
        return null;
    }

    /**
     * Same standing test as findDioPosition, repeated on layers 1 to 12 above the base. It covers
     * radii up to 72 but clips offsets to 54 in x and 78 in z, and the lowest layer with any match
     * wins.
     */
    private static BlockPos findMainHallDioPosition(ServerLevel level, int centerX, int originY, int centerZ) {
        for (int yOffset = 1; yOffset <= 12; yOffset++) {
            for (int radius = 0; radius <= 72; radius++) {
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        if (Math.abs(dx) > 54 || Math.abs(dz) > 78) continue;
                        BlockPos feet = new BlockPos(centerX + dx, originY + yOffset, centerZ + dz);
                        if (level.isEmptyBlock(feet) && level.isEmptyBlock(feet.above())
                                && !level.isEmptyBlock(feet.below())) return feet;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Picks the red carpet in a 57 by 211 block window over 25 layers that has two free blocks
     * above and the lowest score, returning the block above it. X distance weighs 6, z distance 1
     * and height difference from originY + 1 weighs 20. A carpet at dx 2, dz 10 on that layer
     * scores 22 and beats one at dx 0, dz 30 (score 30). Ties keep the first carpet found, and
     * null means no free carpet.
     */
    private static BlockPos findMainHallCarpetPosition(ServerLevel level, int centerX, int originY, int centerZ) {
        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        int minX = centerX - 28;
        int maxX = centerX + 28;
        int minZ = centerZ - 105;
        int maxZ = centerZ + 105;
        for (int y = originY; y <= originY + 24; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos carpet = new BlockPos(x, y, z);
                    if (!level.getBlockState(carpet).is(Blocks.RED_CARPET)) continue;
                    if (!level.isEmptyBlock(carpet.above()) || !level.isEmptyBlock(carpet.above(2))) continue;
                    double score = Math.abs(x - centerX) * 6.0 + Math.abs(z - centerZ)
                            + Math.abs(y - (originY + 1)) * 20.0;
                    if (score < bestScore) {
                        bestScore = score;
                        best = carpet.above();
                    }
                }
            }
        }
        return best;
    }

    /**
     * Creates the first-encounter or The World form of Dio at the block's center, applies that
     * form's stats and adds it to the world. It returns false, after logging, if creation or
     * adding fails, which lets dioDeath leave the second-spawn flag unset.
     */
    private static boolean spawnDio(ServerLevel level, BlockPos pos, boolean secondEncounter) {
        DioEntity dio = (secondEncounter ? StandModContent.DIO_THE_WORLD : StandModContent.DIO)
                .get().create(level, EntitySpawnReason.EVENT);
        if (dio == null) {
            JjbaMod.LOGGER.error("Could not create the DIO entity");
            return false;
        }
        dio.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        dio.setCustomName(Component.literal("Dio Brando"));
        dio.setCustomNameVisible(false);
        dio.setSecondEncounter(secondEncounter);
        // The tag is set before the entity is added, so keepNormalDioInsideMansion and
        // ensureNormalDio treat this Dio as already placed in the hall.
        if (!secondEncounter) dio.getPersistentData().putBoolean(MAIN_HALL_POSITIONED, true);
        if (secondEncounter) configureTheWorldDio(dio);
        else configureNormalForm(dio);
        if (!level.addFreshEntity(dio)) {
            JjbaMod.LOGGER.error("Could not add DIO to the world");
            return false;
        }
        return true;
    }

    private static void ensureNormalDio(ServerLevel level, MansionSavedData data) {
        // Once the second encounter has spawned, the mansion Dio is not recreated.
        if (data.secondDioSpawned) return;
        BlockPos mainHall = findMainHallCarpetPosition(level, data.x, data.y, data.z);
        if (mainHall == null) mainHall = findMainHallDioPosition(level, data.x, data.y, data.z);
        if (mainHall == null) return;

        int originX = data.x - STRUCTURE_WIDTH / 2;
        int originZ = data.z - STRUCTURE_LENGTH / 2;
        List<DioEntity> existingDios = level.getEntitiesOfClass(DioEntity.class,
                new AABB(originX, data.y, originZ, originX + STRUCTURE_WIDTH,
                        data.y + STRUCTURE_HEIGHT, originZ + STRUCTURE_LENGTH),
                dio -> dio.isAlive() && !dio.isSecondEncounter());
        // Keeps the first living first-form Dio inside the mansion box and discards every other,
        // so at most one remains.
        DioEntity existing = existingDios.stream().findFirst().orElse(null);
        for (int i = 1; i < existingDios.size(); i++) existingDios.get(i).discard();

        if (existing != null) {
            double hallDistance = existing.distanceToSqr(mainHall.getX() + 0.5, mainHall.getY(), mainHall.getZ() + 0.5);
            // Moves the kept Dio to the hall if it was never tagged or is more than 24 blocks away
            // (squared distance 576); otherwise it is left where it is.
            if (!existing.getPersistentData().getBooleanOr(MAIN_HALL_POSITIONED, false) || hallDistance > 24.0 * 24.0) {
                existing.setPos(mainHall.getX() + 0.5, mainHall.getY(), mainHall.getZ() + 0.5);
                existing.getPersistentData().putBoolean(MAIN_HALL_POSITIONED, true);
            }
        } else spawnDio(level, mainHall, false);
    }

    /**
     * Placed mansions whose residents were already spawned are reconciled to the expected count
     * and, if the saved carpet flag is still false, moved onto the carpet once. Otherwise the full
     * set is spawned and every resident flag is set.
     */
    private static void ensureMansionResidents(ServerLevel level, MansionSavedData data) {
        if (!data.placed) return;
        if (data.residentsSpawned) {
            reconcileMansionResidents(level, data);
            if (!data.residentsRedCarpetPositioned) {
                moveResidentsToMainHall(level, data);
                data.residentsMainHallPositioned = true;
                data.residentsRedCarpetPositioned = true;
                data.setDirty();
            }
            return;
        }
        spawnMansionResidents(level, data.x, data.y, data.z);
        data.residentsSpawned = true;
        data.residentsMainHallPositioned = true;
        data.residentsRedCarpetPositioned = true;
        data.setDirty();
    }

    /**
     * Restores exactly one George and ten maids among the living residents in the mansion box.
     * Extra Georges are discarded, missing residents are spawned at free carpet spots, and maids
     * beyond the first ten in list order are discarded.
     */
    private static void reconcileMansionResidents(ServerLevel level, MansionSavedData data) {
        int originX = data.x - STRUCTURE_WIDTH / 2;
        int originZ = data.z - STRUCTURE_LENGTH / 2;
        AABB mansion = new AABB(originX, data.y, originZ, originX + STRUCTURE_WIDTH,
                data.y + STRUCTURE_HEIGHT, originZ + STRUCTURE_LENGTH);
        List<MansionResidentEntity> residents = level.getEntitiesOfClass(MansionResidentEntity.class, mansion, Entity::isAlive);
        List<BlockPos> occupied = new ArrayList<>();
        MansionResidentEntity george = null;
        List<MansionResidentEntity> maids = new ArrayList<>();
        for (MansionResidentEntity resident : residents) {
            if (resident.getType() == StandModContent.GEORGE_JOESTAR.get()) {
                if (george == null) george = resident;
                else resident.discard();
            } else if (resident.getType() == StandModContent.JOESTAR_MAID.get()) maids.add(resident);
            // A George discarded just above no longer counts as alive, so his position is not
            // reserved.
            if (resident.isAlive()) occupied.add(resident.blockPosition());
        }
        BlockPos hall = findMainHallCarpetPosition(level, data.x, data.y, data.z);
        if (hall == null) hall = findMainHallDioPosition(level, data.x, data.y, data.z);
        // Same carpet, floor and center fallback chain as placement, so a hall position always
        // exists here.
        if (hall == null) hall = new BlockPos(data.x, data.y + 1, data.z);

        if (george == null) {
            BlockPos pos = findHallResidentPosition(level, hall, occupied);
            spawnResident(level, StandModContent.GEORGE_JOESTAR.get(), "George Joestar", pos, originX, data.y, originZ);
            occupied.add(pos);
        }
        // Each new maid's spot is reserved in occupied so the next one keeps at least three blocks
        // away.
        while (maids.size() < 10) {
            BlockPos pos = findHallResidentPosition(level, hall, occupied);
            spawnResident(level, StandModContent.JOESTAR_MAID.get(), "Joestar Maid", pos, originX, data.y, originZ);
            occupied.add(pos);
            // A null placeholder only raises the count. Nulls fill only indices below 10, so the
            // discard loop below, which starts at 10, never reaches one.
            maids.add(null);
        }
        for (int i = 10; i < maids.size(); i++) maids.get(i).discard();
    }

    /**
     * Spawns George and then ten maids at carpet spots around the hall, each position added to the
     * list before the next search so no two residents are within three blocks.
     */
    private static void spawnMansionResidents(ServerLevel level, int centerX, int originY, int centerZ) {
        int originX = centerX - STRUCTURE_WIDTH / 2;
        int originZ = centerZ - STRUCTURE_LENGTH / 2;
        List<BlockPos> positions = new ArrayList<>();
        BlockPos hall = findMainHallCarpetPosition(level, centerX, originY, centerZ);
        if (hall == null) hall = findMainHallDioPosition(level, centerX, originY, centerZ);
        if (hall == null) hall = new BlockPos(centerX, originY + 1, centerZ);
        BlockPos georgePos = findHallResidentPosition(level, hall, positions);
        spawnResident(level, StandModContent.GEORGE_JOESTAR.get(), "George Joestar", georgePos, originX, originY, originZ);
        positions.add(georgePos);
        for (int i = 0; i < 10; i++) {
            BlockPos maidPos = findHallResidentPosition(level, hall, positions);
            spawnResident(level, StandModContent.JOESTAR_MAID.get(), "Joestar Maid", maidPos, originX, originY, originZ);
            positions.add(maidPos);
        }
    }

    /**
     * Relocates every living resident in the mansion box onto separate carpet spots and resets its
     * stored bounds and home to the new spot. It does nothing if no hall position is found.
     */
    private static void moveResidentsToMainHall(ServerLevel level, MansionSavedData data) {
        int originX = data.x - STRUCTURE_WIDTH / 2;
        int originZ = data.z - STRUCTURE_LENGTH / 2;
        AABB mansion = new AABB(originX, data.y, originZ, originX + STRUCTURE_WIDTH,
                data.y + STRUCTURE_HEIGHT, originZ + STRUCTURE_LENGTH);
        BlockPos hall = findMainHallCarpetPosition(level, data.x, data.y, data.z);
        if (hall == null) hall = findMainHallDioPosition(level, data.x, data.y, data.z);
        if (hall == null) return;
        List<BlockPos> positions = new ArrayList<>();
        for (MansionResidentEntity resident : level.getEntitiesOfClass(MansionResidentEntity.class, mansion, Entity::isAlive)) {
            BlockPos pos = findHallResidentPosition(level, hall, positions);
            resident.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            resident.setMansionBounds(originX, data.y, originZ, STRUCTURE_WIDTH, STRUCTURE_HEIGHT,
                    STRUCTURE_LENGTH, pos);
            positions.add(pos);
        }
    }

    /**
     * Searches growing squares up to radius 20 on the hall's own layer for two free blocks above
     * red carpet, with a squared distance of at least 9 (three blocks) from every reserved
     * position. If none qualifies it returns the hall position itself, even if that is already
     * taken.
     */
    private static BlockPos findHallResidentPosition(ServerLevel level, BlockPos hall, List<BlockPos> occupied) {
        for (int radius = 0; radius <= 20; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos feet = hall.offset(dx, 0, dz);
                    if (level.isEmptyBlock(feet) && level.isEmptyBlock(feet.above())
                            && level.getBlockState(feet.below()).is(Blocks.RED_CARPET)
                            && occupied.stream().noneMatch(other -> other.distSqr(feet) < 9.0)) return feet;
                }
            }
        }
        return hall;
    }

    /**
     * Like findMainHallDioPosition but limited to radius 54 and additionally at least three blocks
     * from every occupied position; it returns the block above the center if nothing qualifies.
     */
    private static BlockPos findResidentPosition(ServerLevel level, int centerX, int originY, int centerZ,
            List<BlockPos> occupied) {
        for (int yOffset = 1; yOffset <= 12; yOffset++) {
            for (int radius = 0; radius <= 54; radius++) {
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        if (Math.abs(dx) > 54 || Math.abs(dz) > 78) continue;
                        BlockPos feet = new BlockPos(centerX + dx, originY + yOffset, centerZ + dz);
                        if (!level.isEmptyBlock(feet) || !level.isEmptyBlock(feet.above()) || level.isEmptyBlock(feet.below())) continue;
                        boolean separated = occupied.stream().noneMatch(other -> other.distSqr(feet) < 9.0);
                        if (separated) return feet;
                    }
                }
            }
        }
        return new BlockPos(centerX, originY + 1, centerZ);
    }

    /**
     * Returns silently when the entity cannot be created. The resident receives the full mansion
     * box and its spawn position through setMansionBounds.
     */
    private static void spawnResident(ServerLevel level, EntityType<MansionResidentEntity> type, String name,
            BlockPos pos, int originX, int originY, int originZ) {
        MansionResidentEntity resident = type.create(level, EntitySpawnReason.EVENT);
        if (resident == null) return;
        resident.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        resident.setCustomName(Component.literal(name));
        resident.setCustomNameVisible(false);
        resident.setMansionBounds(originX, originY, originZ, STRUCTURE_WIDTH, STRUCTURE_HEIGHT,
                STRUCTURE_LENGTH, pos);
        level.addFreshEntity(resident);
    }

    /**
     * The first call for a level scans the box at the origin it passes; later calls return the
     * same cached lists whatever origin they pass. cakes selects the cake list, otherwise the
     * chest and barrel list.
     */
    public static List<BlockPos> getResidentTargets(ServerLevel level, int originX, int originY, int originZ,
            boolean cakes) {
        MansionTargetCache cache = TARGET_CACHE.computeIfAbsent(level, ignored -> scanMansionTargets(level, originX,
                originY, originZ));
        return cakes ? cache.cakes : cache.chests;
    }

    /**
     * Reads every block in the 282 by 311 by 87 box, about 7.6 million reads, and records one
     * standing target for each chest, trapped chest, barrel or cake. The lists are returned as
     * unmodifiable copies.
     */
    private static MansionTargetCache scanMansionTargets(ServerLevel level, int originX, int originY, int originZ) {
        List<BlockPos> chests = new ArrayList<>();
        List<BlockPos> cakes = new ArrayList<>();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        for (int x = 0; x < STRUCTURE_WIDTH; x++) {
            for (int z = 0; z < STRUCTURE_LENGTH; z++) {
                for (int y = 0; y < STRUCTURE_HEIGHT; y++) {
                    mutable.set(originX + x, originY + y, originZ + z);
                    BlockState state = level.getBlockState(mutable);
                    if (state.is(Blocks.CHEST) || state.is(Blocks.TRAPPED_CHEST) || state.is(Blocks.BARREL)) {
                        addResidentStandingTargets(level, mutable, chests);
                    } else if (state.is(Blocks.CAKE)) {
                        addResidentStandingTargets(level, mutable, cakes);
                    }
                }
            }
        }
        return new MansionTargetCache(List.copyOf(chests), List.copyOf(cakes));
    }

    /**
     * Adds the first horizontal neighbour with two free blocks above a non-empty one; if none
     * exists, the container or cake block itself is added, so each block yields exactly one
     * target.
     */
    private static void addResidentStandingTargets(ServerLevel level, BlockPos block, List<BlockPos> targets) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos stand = block.relative(direction);
            if (level.isEmptyBlock(stand) && level.isEmptyBlock(stand.above())
                    && !level.isEmptyBlock(stand.below())) {
                targets.add(stand);
                return;
            }
        }
        targets.add(block.immutable());
    }

    /**
     * First-encounter human form: 20 max health, 10 attack, speed 0.42. Health is capped at the
     * new maximum.
     */
    private static void configureNormalForm(DioEntity dio) {
        setAttribute(dio, Attributes.MAX_HEALTH, 20.0);
        setAttribute(dio, Attributes.ATTACK_DAMAGE, 10.0);
        setAttribute(dio, Attributes.MOVEMENT_SPEED, 0.42);
        dio.setHealth(Math.min(20.0F, dio.getMaxHealth()));
    }

    /**
     * The World form: 200 max health, 12 attack, speed 0.46. It starts at full health, hostile at
     * once and with The World stand summoned.
     */
    private static void configureTheWorldDio(DioEntity dio) {
        setAttribute(dio, Attributes.MAX_HEALTH, 200.0);
        setAttribute(dio, Attributes.ATTACK_DAMAGE, 12.0);
        setAttribute(dio, Attributes.MOVEMENT_SPEED, 0.46);
        dio.setHealth(200.0F);
        dio.setHostileImmediately();
        MobStandData.setStand(dio, StandType.THE_WORLD);
        MobStandData.setSummoned(dio, true);
    }

    /**
     * Uses the structure manager's template if it has one; otherwise reads the compressed NBT
     * resource directly and builds the template from the block registry. Any failure is logged and
     * gives an empty result.
     */
    private static Optional<StructureTemplate> loadTemplate(ServerLevel level) {
        Optional<StructureTemplate> cached = level.getStructureManager().get(STRUCTURE_ID);
        if (cached.isPresent()) return cached;
        Identifier resourceId = Identifier.fromNamespaceAndPath("jjba", "structure/joestar_mansion.nbt");
        try {
            Optional<Resource> resource = level.getServer().getResourceManager().getResource(resourceId);
            if (resource.isEmpty()) {
                JjbaMod.LOGGER.error("Joestar Mansion resource is missing: {}", resourceId);
                return Optional.empty();
            }
            CompoundTag root;
            try (InputStream input = resource.get().open()) {
                root = NbtIo.readCompressed(input, NbtAccounter.unlimitedHeap());
            }
            StructureTemplate direct = new StructureTemplate();
            direct.load(level.registryAccess().lookupOrThrow(Registries.BLOCK), root);
            // A size other than 282 by 87 by 311 throws, and the catch below turns it into an
            // empty result, so no placement happens with a mismatched template.
            if (direct.getSize().getX() != STRUCTURE_WIDTH
                    || direct.getSize().getY() != STRUCTURE_HEIGHT
                    || direct.getSize().getZ() != STRUCTURE_LENGTH) {
                throw new IllegalStateException("Unexpected template size " + direct.getSize());
            }
            JjbaMod.LOGGER.info("Loaded Joestar Mansion template with verified size {}", direct.getSize());
            return Optional.of(direct);
        } catch (Exception exception) {
            JjbaMod.LOGGER.error("Joestar Mansion resource is invalid: {}", resourceId, exception);
            return Optional.empty();
        }
    }

    /**
     * Outside the Overworld the result is always empty. In the Overworld an unplaced mansion is
     * placed synchronously before answering, and the result is the saved center with its base Y.
     */
    public static Optional<BlockPos> findNearestMansion(ServerLevel level, BlockPos origin) {
        if (level.dimension() != Level.OVERWORLD) return Optional.empty();
        MansionSavedData data = level.getDataStorage().computeIfAbsent(SAVED_DATA);
        if (!data.placed) ensureMansion(level);
        return data.placed ? Optional.of(new BlockPos(data.x, data.y, data.z)) : Optional.empty();
    }

    @SubscribeEvent
    public void dioTick(EntityTickEvent.Post event) {
        // Runs after every entity tick and acts only on living Dio entities on the server. The
        // World form has its own tick path.
        if (!(event.getEntity() instanceof DioEntity dio) || !(dio.level() instanceof ServerLevel level) || !dio.isAlive()) return;
        if (dio.isSecondEncounter()) {
            tickTheWorldDio(dio, level);
            return;
        }
        keepNormalDioInsideMansion(dio, level);
        long now = level.getGameTime();
        // Human form only checks the health threshold; dioDamage usually triggers the change first
        // by cancelling the damaging hit.
        if (!dio.isVampireForm()) {
            if (dio.getHealth() <= 10.0F) enterVampireForm(dio, level);
            return;
        }

        // Vampire stats are reapplied every tick so nothing else can change them for long.
        setAttribute(dio, Attributes.MAX_HEALTH, 40.0);
        setAttribute(dio, Attributes.ATTACK_DAMAGE, 10.0);
        setAttribute(dio, Attributes.MOVEMENT_SPEED, 0.48);
        // One point every 10 ticks is 2 health per second at 20 ticks per second.
        if (now % 10L == 0L) dio.heal(1.0F);

        // 8 * 50 = 400 ticks, 20 seconds. A missing key defaults to 400 ticks from now, so the
        // first summon comes no sooner than that.
        long nextSummon = dio.getPersistentData().getLongOr(NEXT_ZOMBIE_SUMMON, now + 8L * 50L);
        if (now >= nextSummon) {
            summonZombies(dio, level);
            dio.getPersistentData().putLong(NEXT_ZOMBIE_SUMMON, now + 8L * 50L);
        }
        // Sunlight deals 40 damage every 10 ticks through the custom damage type, which
        // canDefeatFirstDio always accepts.
        if (isDirectSunlight(dio, level) && now % 10L == 0L) {
            dio.hurtServer(level, level.damageSources().source(VAMPIRE_SUNLIGHT), 40.0F);
        }
        updateBossBar(dio, level);
    }

    /**
     * Applies only to Dios tagged as placed in the hall. If he leaves the mansion box, shrunk by
     * 0.2 on each side, he is teleported back to the hall with his motion and pathing cleared.
     */
    private static void keepNormalDioInsideMansion(DioEntity dio, ServerLevel level) {
        if (!dio.getPersistentData().getBooleanOr(MAIN_HALL_POSITIONED, false)) return;
        MansionSavedData data = level.getDataStorage().computeIfAbsent(SAVED_DATA);
        if (!data.placed) return;
        int originX = data.x - STRUCTURE_WIDTH / 2;
        int originZ = data.z - STRUCTURE_LENGTH / 2;
        AABB bounds = new AABB(originX, data.y, originZ, originX + STRUCTURE_WIDTH,
                data.y + STRUCTURE_HEIGHT, originZ + STRUCTURE_LENGTH);
        if (bounds.inflate(-0.2).contains(dio.position())) return;
        BlockPos home = findMainHallCarpetPosition(level, data.x, data.y, data.z);
        if (home == null) home = findMainHallDioPosition(level, data.x, data.y, data.z);
        if (home == null) home = new BlockPos(data.x, data.y + 1, data.z);
        dio.setPos(home.getX() + 0.5, home.getY(), home.getZ() + 0.5);
        dio.setDeltaMovement(Vec3.ZERO);
        dio.getNavigation().stop();
    }

    /**
     * Heals 2 every 5 ticks, 8 health per second. At or below half of max health (100 of 200)
     * gravity is turned off and he homes on a living target. Each tick keeps 72% of his velocity
     * and adds 0.14 toward the target's eyes, unless he is within 0.2 blocks (squared 0.04). Fall
     * distance is reset while flying.
     */
    private static void tickTheWorldDio(DioEntity dio, ServerLevel level) {
        long now = level.getGameTime();
        if (now % 5L == 0L) dio.heal(2.0F);
        boolean flying = dio.getHealth() <= dio.getMaxHealth() * 0.5F;
        dio.setNoGravity(flying);
        if (flying) {
            LivingEntity target = dio.getTarget();
            if (target != null && target.isAlive()) {
                Vec3 toTarget = target.getEyePosition().subtract(dio.getEyePosition());
                if (toTarget.lengthSqr() > 0.04) {
                    Vec3 motion = dio.getDeltaMovement().scale(0.72)
                            .add(toTarget.normalize().scale(0.14));
                    dio.setDeltaMovement(motion);
                }
            }
            dio.resetFallDistance();
        }
        updateBossBar(dio, level, Component.literal("Dio Brando - The World"));
    }

    /**
     * Switches to vampire stats with 40 health, schedules the first zombie summon 400 ticks ahead,
     * and plays particles and a wither sound at his position.
     */
    private static void enterVampireForm(DioEntity dio, ServerLevel level) {
        dio.setVampireForm(true);
        dio.getPersistentData().putLong(NEXT_ZOMBIE_SUMMON, level.getGameTime() + 8L * 50L);
        setAttribute(dio, Attributes.MAX_HEALTH, 40.0);
        setAttribute(dio, Attributes.ATTACK_DAMAGE, 10.0);
        setAttribute(dio, Attributes.MOVEMENT_SPEED, 0.48);
        dio.setHealth(40.0F);
        level.sendParticles(ParticleTypes.DAMAGE_INDICATOR, dio.getX(), dio.getY() + 1.0, dio.getZ(), 80, 1.0, 1.0, 1.0, 0.15);
        level.playSound(null, dio.blockPosition(), SoundEvents.WITHER_SPAWN, SoundSource.HOSTILE, 1.0F, 0.65F);
    }

    /**
     * Spawns four zombies two blocks from Dio at 90 degree steps, each given Dio's current target
     * if he has one. A zombie that fails to be created is skipped.
     */
    private static void summonZombies(DioEntity dio, ServerLevel level) {
        for (int i = 0; i < 4; i++) {
            Zombie zombie = EntityType.ZOMBIE.create(level, EntitySpawnReason.EVENT);
            if (zombie == null) continue;
            double angle = i * (Math.PI / 2.0);
            zombie.setPos(dio.getX() + Math.cos(angle) * 2.0, dio.getY(), dio.getZ() + Math.sin(angle) * 2.0);
            if (dio.getTarget() != null) zombie.setTarget(dio.getTarget());
            level.addFreshEntity(zombie);
        }
    }

    /**
     * True only in a dimension with skylight, with the eye block able to see the sky and not
     * rained on, at sky light 14 or more. The dimension's default clock must also read below 12000
     * of the 24000-tick day.
     */
    private static boolean isDirectSunlight(DioEntity dio, ServerLevel level) {
        if (!level.dimensionType().hasSkyLight()) return false;
        BlockPos head = BlockPos.containing(dio.getX(), dio.getEyeY(), dio.getZ());
        if (!level.canSeeSky(head) || level.isRainingAt(head)) return false;
        if (level.getBrightness(LightLayer.SKY, head) < 14) return false;
        Optional<Holder<WorldClock>> clock = level.dimensionType().defaultClock();
        if (clock.isEmpty()) return false;
        long time = Math.floorMod(level.clockManager().getTotalTicks(clock.get()), 24000L);
        return time < 12000L;
    }

    private static void updateBossBar(DioEntity dio, ServerLevel level) {
        updateBossBar(dio, level, Component.literal("Dio Brando - Vampire"));
    }

    /**
     * Reuses or creates one red progress bar per Dio and updates its title and health fraction.
     * The maximum is floored at 1 to keep the division defined. Players are removed when in
     * another level or beyond 96 blocks and added when within 96 blocks; iterating over a copy
     * allows removal during the loop.
     */
    private static void updateBossBar(DioEntity dio, ServerLevel level, Component title) {
        ServerBossEvent bar = BOSS_BARS.computeIfAbsent(dio.getUUID(),
                id -> new ServerBossEvent(id, title, BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS));
        bar.setName(title);
        bar.setProgress(Mth.clamp(dio.getHealth() / Math.max(1.0F, dio.getMaxHealth()), 0.0F, 1.0F));
        for (ServerPlayer player : new ArrayList<>(bar.getPlayers())) {
            if (player.level() != level || player.distanceToSqr(dio) > 96.0 * 96.0) bar.removePlayer(player);
        }
        for (ServerPlayer player : level.players()) {
            if (player.distanceToSqr(dio) <= 96.0 * 96.0) bar.addPlayer(player);
        }
    }

    @SubscribeEvent
    public void dioDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof DioEntity dio) || dio.isSecondEncounter() || !dio.isAlive()) return;
        if (!canDefeatFirstDio(event.getSource())) {
            event.setCanceled(true);
            return;
        }

        if (!dio.isVampireForm() && dio.getHealth() - event.getAmount() <= 10.0F) {
            event.setCanceled(true);
            if (dio.level() instanceof ServerLevel level) enterVampireForm(dio, level);
        }
    }

    /**
     * Accepts sunlight damage and damage from players who have Hamon or any stand. It also accepts
     * damage whose causing or direct entity is a stand manifestation, and rejects everything else.
     */
    private static boolean canDefeatFirstDio(DamageSource source) {
        if (source.is(VAMPIRE_SUNLIGHT)) return true;
        if (source.getEntity() instanceof ServerPlayer player) {
            return HamonData.hasHamon(player) || StandData.getStand(player) != StandType.NONE;
        }
        return source.getEntity() instanceof StandManifestationEntity
                || source.getDirectEntity() instanceof StandManifestationEntity;
    }

    @SubscribeEvent
    public void dioDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof DioEntity dio)) return;
        ServerBossEvent bar = BOSS_BARS.remove(dio.getUUID());
        if (bar != null) bar.removeAllPlayers();
        if (!(dio.level() instanceof ServerLevel level)) return;

        if (dio.isSecondEncounter()) {
            dio.spawnAtLocation(level, new ItemStack(StandModContent.DIOS_BACK_BONE.get()));
            return;
        }

        dio.spawnAtLocation(level, new ItemStack(StandModContent.STONE_MASK.get()));
        MansionSavedData data = level.getDataStorage().computeIfAbsent(SAVED_DATA);
        // The saved flag limits the second encounter to one spawn, even if the first Dio is
        // recreated and killed again.
        if (!data.placed || data.secondDioSpawned) return;

        Optional<BlockPos> house = BigDesertManager.findOrCreateNearestDioHouse(level,
                BlockPos.containing(dio.getX(), dio.getY(), dio.getZ()), 64);
        if (house.isEmpty()) {
            JjbaMod.LOGGER.warn("Could not find a Dio house for the second DIO encounter");
            return;
        }
        BlockPos houseCenter = house.get();
        // Passing the house Y minus one makes findDioPosition test feet at the house's own Y; the
        // house center is used if no spot fits.
        BlockPos spawnPos = findDioPosition(level, houseCenter.getX(), houseCenter.getY() - 1, houseCenter.getZ());
        if (spawnPos == null) spawnPos = houseCenter;
        // The flag is saved only after a successful spawn, so a failed spawn allows another
        // attempt on the next first-form death.
        if (spawnDio(level, spawnPos, true)) {
            data.secondDioSpawned = true;
            data.setDirty();
        }
    }

    /**
     * Sets only the base value, and does nothing when the entity lacks the attribute.
     */
    private static void setAttribute(LivingEntity entity, Holder<Attribute> attribute, double value) {
        AttributeInstance instance = entity.getAttribute(attribute);
        if (instance != null) instance.setBaseValue(value);
    }

    /**
     * Standing positions next to chests and barrels, and next to cakes, returned by
     * getResidentTargets.
     */
    private record MansionTargetCache(List<BlockPos> chests, List<BlockPos> cakes) {}

    private static final class MansionSavedData extends SavedData {
        /**
         * Every field is optional with false or 0 as default, so saves missing a field decode with
         * that step marked not done.
         */
        static final Codec<MansionSavedData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.BOOL.optionalFieldOf("placed", false).forGetter(data -> data.placed),
                Codec.INT.optionalFieldOf("x", 0).forGetter(data -> data.x),
                Codec.INT.optionalFieldOf("y", 0).forGetter(data -> data.y),
                Codec.INT.optionalFieldOf("z", 0).forGetter(data -> data.z),
                Codec.BOOL.optionalFieldOf("second_dio_spawned", false).forGetter(data -> data.secondDioSpawned),
                Codec.BOOL.optionalFieldOf("lighting_applied", false).forGetter(data -> data.lightingApplied),
                Codec.BOOL.optionalFieldOf("residents_spawned", false).forGetter(data -> data.residentsSpawned),
                Codec.BOOL.optionalFieldOf("residents_main_hall_positioned", false)
                        .forGetter(data -> data.residentsMainHallPositioned),
                Codec.BOOL.optionalFieldOf("residents_red_carpet_positioned", false)
                        .forGetter(data -> data.residentsRedCarpetPositioned)
        ).apply(instance, (placed, x, y, z, secondDioSpawned, lightingApplied, residentsSpawned,
                residentsMainHallPositioned, residentsRedCarpetPositioned) ->
                new MansionSavedData(placed, x, y, z, secondDioSpawned, lightingApplied, residentsSpawned,
                        residentsMainHallPositioned, residentsRedCarpetPositioned)));
        /**
         * Set once the template is placed; x, y and z are then the center and base height used to
         * rebuild the origin and bounding box everywhere.
         */
        boolean placed;
        /**
         * Set after the The World Dio spawns; it stops first-form Dio upkeep and any further
         * second spawns.
         */
        boolean secondDioSpawned;
        /**
         * Lighting flag read by ensureMansionLighting.
         */
        boolean lightingApplied;
        /**
         * Resident flags consulted by ensureMansionResidents; residentsRedCarpetPositioned decides
         * whether residents are moved onto the carpet once.
         */
        boolean residentsSpawned;
        boolean residentsMainHallPositioned;
        boolean residentsRedCarpetPositioned;
        int x;
        int y;
        int z;

        MansionSavedData() {
            this(false, 0, 0, 0, false, false, false, false, false);
        }

        MansionSavedData(boolean placed, int x, int y, int z, boolean secondDioSpawned,
                boolean lightingApplied, boolean residentsSpawned, boolean residentsMainHallPositioned,
                boolean residentsRedCarpetPositioned) {
            this.placed = placed;
            this.x = x;
            this.y = y;
            this.z = z;
            this.secondDioSpawned = secondDioSpawned;
            this.lightingApplied = lightingApplied;
            this.residentsSpawned = residentsSpawned;
            this.residentsMainHallPositioned = residentsMainHallPositioned;
            this.residentsRedCarpetPositioned = residentsRedCarpetPositioned;
        }
    }
}
