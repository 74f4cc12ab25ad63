/*
 * Places one colosseum structure per overworld, on land 6000 to 8000 blocks from spawn, and
 * records where it went in saved data so it is only built once. Overworld chunk loads queue a
 * deferred attempt. The attempt picks a land spot, loads the template, loads and clears the
 * covered chunks, places the template, spawns three vampires and then marks the data as placed.
 * findNearestColosseum can run the same attempt at once on the calling thread. SCHEDULED stops the
 * same level from being queued twice, and PLACING stops overlapping attempts on the same spot.
 */
package net.mcreator.jjba.system;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import net.mcreator.jjba.JjbaMod;
import net.mcreator.jjba.entity.AncientVampireEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

public final class ColosseumManager {
	private static final int WIDTH = 118;
	private static final int HEIGHT = 39;
	private static final int LENGTH = 113;
	private static final int MIN_DISTANCE = 6000;
	private static final int MAX_DISTANCE = 8000;
	private static final Identifier STRUCTURE_ID = Identifier.fromNamespaceAndPath("jjba", "colosseum");
	private static final SavedDataType<ColosseumSavedData> SAVED_DATA = new SavedDataType<>(Identifier.fromNamespaceAndPath("jjba", "colosseum"), ColosseumSavedData::new, ColosseumSavedData.CODEC);
	/**
	 * Backed by a WeakHashMap, so entries for levels that are no longer referenced can be dropped
	 * without explicit removal.
	 */
	private static final Set<ServerLevel> SCHEDULED = Collections.newSetFromMap(new WeakHashMap<>());
	/**
	 * Holds packed chunk keys of centres being built; an attempt that finds its key already
	 * present returns without placing.
	 */
	private static final Set<Long> PLACING = new HashSet<>();
	private static boolean registered;

	private ColosseumManager() {
	}

	/**
	 * The static flag keeps repeated calls from adding a second listener instance to the bus.
	 */
	public static void register() {
		if (registered)
			return;
		registered = true;
		NeoForge.EVENT_BUS.register(new ColosseumManager());
	}

	@SubscribeEvent
	public void onChunkLoad(ChunkEvent.Load event) {
		if (!(event.getLevel() instanceof ServerLevel level) || level.dimension() != Level.OVERWORLD)
			return;
		ColosseumSavedData data = level.getDataStorage().computeIfAbsent(SAVED_DATA);
		// SCHEDULED.add returns false while a task for this level is pending, so a burst of chunk
		// loads queues a single attempt; the finally clears it so a failed attempt lets a later
		// load try again.
		if (!data.placed && SCHEDULED.add(level))
			JjbaMod.queueServerWork(2, () -> {
				try {
					ensureColosseum(level);
				} finally {
					SCHEDULED.remove(level);
				}
			});
	}

	private static void ensureColosseum(ServerLevel level) {
		// Checked again because the world state may have changed between queueing and running, for
		// example through findNearestColosseum.
		ColosseumSavedData data = level.getDataStorage().computeIfAbsent(SAVED_DATA);
		if (data.placed)
			return;
		BlockPos center = findCandidate(level);
		if (center == null) {
			JjbaMod.LOGGER.warn("Could not find a land location for the Colosseum between {} and {} blocks from spawn", MIN_DISTANCE, MAX_DISTANCE);
			return;
		}
		// The key is the chunk of the centre, e.g. centre x 6008 gives chunk 375; it also seeds
		// the placement random, so the same spot places the same way.
		long key = ChunkPos.pack(center.getX() >> 4, center.getZ() >> 4);
		if (!PLACING.add(key))
			return;
		try {
			Optional<StructureTemplate> template = loadTemplate(level);
			if (template.isEmpty())
				return;
			// Centres the footprint: WIDTH / 2 is 59 and LENGTH / 2 is 56, so centre x 6008 gives
			// originX 5949, covering 5949 to 6066, which is chunks 371 to 379.
			int originX = center.getX() - WIDTH / 2;
			int originZ = center.getZ() - LENGTH / 2;
			// Load every chunk the structure covers before placing it
			for (int cx = Math.floorDiv(originX, 16); cx <= Math.floorDiv(originX + WIDTH - 1, 16); cx++)
				for (int cz = Math.floorDiv(originZ, 16); cz <= Math.floorDiv(originZ + LENGTH - 1, 16); cz++)
					level.getChunk(cx, cz);
			// The height is sampled only at the centre column, and the whole structure base is set
			// to that Y.
			int y = surfaceY(level, center.getX(), center.getZ());
			clearVolume(level, originX, y, originZ);
			// Flag 2 is the block update flag passed to the template; entities stored in the
			// template are placed too, since setIgnoreEntities is false.
			boolean placed = template.get().placeInWorld(level, new BlockPos(originX, y, originZ), new BlockPos(originX, y, originZ),
					new StructurePlaceSettings().setKnownShape(true).setIgnoreEntities(false), RandomSource.create(key), 2);
			// On failure nothing is recorded, so placed stays false and a later chunk load or
			// lookup starts a new attempt.
			if (!placed) {
				JjbaMod.LOGGER.error("Colosseum template failed to place at {}, {}, {}", originX, y, originZ);
				return;
			}
			spawnVampires(level, center.getX(), y, center.getZ());
			// The recorded Y is the structure base, not the height at which the vampires stand.
			data.placed = true;
			data.x = center.getX();
			data.y = y;
			data.z = center.getZ();
			data.setDirty();
			JjbaMod.LOGGER.info("Placed the unique Colosseum at {}, {}, {}", center.getX(), y, center.getZ());
		} finally {
			PLACING.remove(key);
		}
	}

	private static BlockPos findCandidate(ServerLevel level) {
		// Distances are measured from the current respawn position, not from the world origin.
		BlockPos spawn = level.getRespawnData().pos();
		// Derive a world-specific but deterministic starting angle from the seed
		long seed = level.getSeed() ^ 0x6A09E667F3BCC909L;
		RandomSource random = RandomSource.create(seed);
		double baseAngle = random.nextDouble() * Math.PI * 2.0;
		// Rings are tried every 256 blocks from 6000 to 7792, eight rings of 24 angles each, for at
		// most 192 biome checks before giving up.
		for (int radius = MIN_DISTANCE; radius <= MAX_DISTANCE; radius += 256) {
			for (int step = 0; step < 24; step++) {
				double angle = baseAngle + step * (Math.PI * 2.0 / 24.0);
				int x = spawn.getX() + (int) Math.round(Math.cos(angle) * radius);
				int z = spawn.getZ() + (int) Math.round(Math.sin(angle) * radius);
				Holder<Biome> biome = level.getBiome(new BlockPos(x, 64, z));
				// Any biome that is not ocean or river counts as land; the first match wins,
				// scanning angles within a ring before moving to the next ring.
				if (!biome.is(BiomeTags.IS_OCEAN) && !biome.is(BiomeTags.IS_RIVER) && !biome.is(Biomes.OCEAN) && !biome.is(Biomes.RIVER))
					return new BlockPos(Math.floorDiv(x, 16) * 16 + 8, 0, Math.floorDiv(z, 16) * 16 + 8);
			}
		}
		return null;
	}

	private static int surfaceY(ServerLevel level, int x, int z) {
		return level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
	}

	// Empties the structure's volume and fills any gap below it with dirt
	private static void clearVolume(ServerLevel level, int originX, int originY, int originZ) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int x = 0; x < WIDTH; x++) {
			for (int z = 0; z < LENGTH; z++) {
				// Read before this column is cleared, so it gives the column's own surface. When
				// that is at or above originY, the dirt loop below does nothing.
				int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, originX + x, originZ + z);
				for (int y = originY; y < originY + HEIGHT; y++) {
					pos.set(originX + x, y, originZ + z);
					// Flag 3 sends block updates to neighbours and to clients.
					level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
				}
				for (int y = top; y < originY; y++) {
					pos.set(originX + x, y, originZ + z);
					level.setBlock(pos, Blocks.DIRT.defaultBlockState(), 3);
				}
			}
		}
	}

	private static void spawnVampires(ServerLevel level, int centerX, int originY, int centerZ) {
		// Kars is searched from the centre, and the other two from 6 blocks west and east of it.
		BlockPos[] positions = new BlockPos[]{findArenaPosition(level, centerX, originY, centerZ, 0, 0), findArenaPosition(level, centerX, originY, centerZ, -6, 0),
				findArenaPosition(level, centerX, originY, centerZ, 6, 0)};
		spawnVampire(level, StandModContent.KARS.get(), "Kars", 600.0, positions[0]);
		spawnVampire(level, StandModContent.WAMUU.get(), "Wamuu", 400.0, positions[1]);
		spawnVampire(level, StandModContent.ESIDISI.get(), "Esidisi", 400.0, positions[2]);
	}

	private static BlockPos findArenaPosition(ServerLevel level, int centerX, int originY, int centerZ, int preferredX, int preferredZ) {
		// Each radius scans the whole square of side 2r+1 in dx then dz order, so smaller squares
		// are scanned again. The first standable spot found, two empty blocks over a non-empty
		// one, is returned.
		for (int radius = 0; radius <= 24; radius++) {
			for (int dx = -radius; dx <= radius; dx++) {
				for (int dz = -radius; dz <= radius; dz++) {
					int x = centerX + preferredX + dx;
					int z = centerZ + preferredZ + dz;
					// Only the layer one above the structure base is tested, so a floor at another
					// height is never chosen.
					BlockPos feet = new BlockPos(x, originY + 1, z);
					if (level.isEmptyBlock(feet) && level.isEmptyBlock(feet.above()) && !level.isEmptyBlock(feet.below()))
						return feet;
				}
			}
		}
		// Without a standable spot within 24 blocks, the bare offset is used even if it is
		// blocked.
		return new BlockPos(centerX + preferredX, originY + 1, centerZ + preferredZ);
	}

	private static void spawnVampire(ServerLevel level, EntityType<AncientVampireEntity> type, String name, double healthValue, BlockPos pos) {
		// A null result skips this vampire, and the other two still spawn.
		AncientVampireEntity vampire = type.create(level, EntitySpawnReason.EVENT);
		if (vampire == null)
			return;
		// Adding 0.5 puts the entity in the middle of the block instead of on its corner.
		vampire.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		vampire.setCustomName(Component.literal(name));
		vampire.setCustomNameVisible(false);
		AttributeInstance health = vampire.getAttribute(Attributes.MAX_HEALTH);
		if (health != null)
			health.setBaseValue(healthValue);
		vampire.setHealth((float) healthValue);
		level.addFreshEntity(vampire);
	}

	private static Optional<StructureTemplate> loadTemplate(ServerLevel level) {
		// A template already known to the structure manager is used as is, without the size check
		// below.
		Optional<StructureTemplate> cached = level.getStructureManager().get(STRUCTURE_ID);
		if (cached.isPresent())
			return cached;
		Identifier resourceId = Identifier.fromNamespaceAndPath("jjba", "structure/colosseum.nbt");
		try {
			Optional<Resource> resource = level.getServer().getResourceManager().getResource(resourceId);
			if (resource.isEmpty()) {
				JjbaMod.LOGGER.error("Colosseum resource is missing: {}", resourceId);
				return Optional.empty();
			}
			CompoundTag root;
			try (InputStream input = resource.get().open()) {
				// The file is read as compressed NBT with no size limit.
				root = NbtIo.readCompressed(input, NbtAccounter.unlimitedHeap());
			}
			StructureTemplate template = new StructureTemplate();
			template.load(level.registryAccess().lookupOrThrow(Registries.BLOCK), root);
			// The footprint maths, chunk loading and clearing all assume exactly 118 by 39 by 113,
			// so any other size is rejected.
			if (template.getSize().getX() != WIDTH || template.getSize().getY() != HEIGHT || template.getSize().getZ() != LENGTH)
				throw new IllegalStateException("Unexpected Colosseum template size " + template.getSize());
			return Optional.of(template);
		} catch (Exception exception) {
			JjbaMod.LOGGER.error("Colosseum resource is invalid: {}", resourceId, exception);
			return Optional.empty();
		}
	}

	/**
	 * Returns the recorded centre with the base Y, which does not depend on origin. When the
	 * colosseum is not placed yet, the whole build runs right here, so a call can be slow.
	 */
	public static java.util.Optional<BlockPos> findNearestColosseum(ServerLevel level, BlockPos origin) {
		if (level.dimension() != Level.OVERWORLD)
			return java.util.Optional.empty();
		ColosseumSavedData data = level.getDataStorage().computeIfAbsent(SAVED_DATA);
		if (!data.placed)
			ensureColosseum(level);
		return data.placed ? java.util.Optional.of(new BlockPos(data.x, data.y, data.z)) : java.util.Optional.empty();
	}

	public static final class ColosseumSavedData extends SavedData {
		/**
		 * Every field is optional with false or 0 as its default, so missing or partial data reads
		 * as not placed.
		 */
		static final Codec<ColosseumSavedData> CODEC = RecordCodecBuilder.create(instance -> instance
				.group(Codec.BOOL.optionalFieldOf(
						"placed", false)
						.forGetter(data -> data.placed),
						Codec.INT.optionalFieldOf("x", 0)
								.forGetter(data -> data.x),
						Codec.INT.optionalFieldOf("y", 0)
								.forGetter(data -> data.y),
						Codec.INT.optionalFieldOf("z", 0)
								.forGetter(data -> data.z))
				.apply(instance, ColosseumSavedData::new));
		boolean placed;
		int x;
		int y;
		int z;

		/**
		 * The SavedDataType uses this constructor when no stored data exists.
		 */
		ColosseumSavedData() {
			this(false, 0, 0, 0);
		}

		ColosseumSavedData(boolean placed, int x, int y, int z) {
			this.placed = placed;
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}
}
