/*
 * Picks some overworld regions of 512 by 512 blocks as Big Desert, paints every loaded chunk in
 * them with the big_desert biome, and places one house template with a villager per region. Chunk
 * loads drive the work. onChunkLoad tests the region and rewrites its biomes, and only the
 * region's anchor chunk goes on to placeHouse, which loads the template, clears and pads the
 * footprint, places it and spawns the villager. The two search methods scan a square of regions
 * around a point and force placement there. Finished regions persist in saved data under a packed
 * region key, and an in-memory set blocks re-entrant placement while chunks load.
 */
package net.mcreator.jjba.system;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.mcreator.jjba.JjbaMod;
import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

public final class BigDesertManager {
	/**
	 * 32 chunks give REGION_BLOCKS = 512, so region n spans blocks 512n to 512n + 511 on each
	 * axis.
	 */
	private static final int REGION_CHUNKS = 32;
	private static final int REGION_BLOCKS = REGION_CHUNKS * 16;
	/**
	 * Footprint in blocks used to centre the template and to size the cleared area; the height
	 * comes from the loaded template instead.
	 */
	private static final int STRUCTURE_WIDTH = 95;
	private static final int STRUCTURE_LENGTH = 123;
	private static final ResourceKey<Biome> BIG_DESERT = ResourceKey.create(Registries.BIOME,
			Identifier.fromNamespaceAndPath("jjba", "big_desert"));
	private static final Identifier STRUCTURE_ID = Identifier.fromNamespaceAndPath("jjba", "dios_house");
	private static final SavedDataType<BigDesertSavedData> SAVED_DATA = new SavedDataType<>(
			Identifier.fromNamespaceAndPath("jjba", "big_desert_structures"), BigDesertSavedData::new, BigDesertSavedData.CODEC);
	/**
	 * Regions whose placement is in progress. Forcing chunks inside placeHouseAt can fire
	 * ChunkEvent.Load and reach placeHouseAt again for the same region, and add returning false
	 * stops that nested run.
	 */
	private static final Set<Long> PLACING = new HashSet<>();
	/**
	 * Makes repeated register calls add the listener only once.
	 */
	private static boolean registered;
	/**
	 * Boolean key written into the villager's persistent data.
	 */
	private static final String HOUSE_VILLAGER_MARKER = "jjba_dios_house_villager";

	private BigDesertManager() {
	}

	public static void register() {
		if (!registered) {
			registered = true;
			NeoForge.EVENT_BUS.register(new BigDesertManager());
		}
	}

	@SubscribeEvent
	public void onChunkLoad(ChunkEvent.Load event) {
		// Runs only for server-side overworld chunks.
		if (!(event.getLevel() instanceof ServerLevel level) || level.dimension() != Level.OVERWORLD)
			return;
		LevelChunk chunk = event.getChunk();
		ChunkPos chunkPos = chunk.getPos();
		// floorDiv maps negative blocks to the correct region, for example block -1 to region -1
		// rather than 0.
		int regionX = Math.floorDiv(chunkPos.getMinBlockX(), REGION_BLOCKS);
		int regionZ = Math.floorDiv(chunkPos.getMinBlockZ(), REGION_BLOCKS);
		long regionKey = regionKey(regionX, regionZ);
		if (!isBigDesertRegion(level, regionX, regionZ))
			return;
		Holder<Biome> bigDesert = level.registryAccess()
				.lookupOrThrow(Registries.BIOME)
				.get(BIG_DESERT)
				.orElse(null);
		if (bigDesert == null)
			return;
		// Every chunk of a Big Desert region gets the big_desert biome.
		chunk.fillBiomesFromNoise((x, y, z, sampler) -> bigDesert, level.getChunkSource().randomState().sampler());
		// Marks the chunk unsaved so the rewritten biomes are written to disk.
		chunk.markUnsaved();
		// Anchor chunk is the one holding the template's northwest corner. For region (0, 0): (256
		// - 47) / 16 = 13 and (256 - 61) / 16 = 12, so only chunk (13, 12) triggers placement.
		int anchorChunkX = Math.floorDiv(regionX * REGION_BLOCKS + REGION_BLOCKS / 2 - STRUCTURE_WIDTH / 2, 16);
		int anchorChunkZ = Math.floorDiv(regionZ * REGION_BLOCKS + REGION_BLOCKS / 2 - STRUCTURE_LENGTH / 2, 16);
		if (chunkPos.getMinBlockX() >> 4 != anchorChunkX || chunkPos.getMinBlockZ() >> 4 != anchorChunkZ)
			return;
		placeHouse(level, regionX, regionZ, regionKey);
	}

	private static boolean isBigDesertRegion(ServerLevel level, int regionX, int regionZ) {
		// A seed-derived coin flip rejects about half of all regions before any biome sampling.
		long seed = level.getSeed() ^ 0x9E3779B97F4A7C15L;
		long mixed = seed + (long) regionX * 341873128712L + (long) regionZ * 132897987541L;
		if (RandomSource.create(mixed).nextBoolean())
			return false;
		// Samples a 4 by 4 grid at offsets -192, -64, 64 and 192 from the centre, at y 64, and
		// needs 7 of the 16 to be desert. big_desert counts too, so a region that has already been
		// repainted still passes later checks.
		int centerX = regionX * REGION_BLOCKS + REGION_BLOCKS / 2;
		int centerZ = regionZ * REGION_BLOCKS + REGION_BLOCKS / 2;
		int desertSamples = 0;
		for (int dx = -REGION_BLOCKS / 2 + 64; dx <= REGION_BLOCKS / 2 - 64; dx += 128)
			for (int dz = -REGION_BLOCKS / 2 + 64; dz <= REGION_BLOCKS / 2 - 64; dz += 128) {
				Holder<Biome> biome = level.getBiome(new BlockPos(centerX + dx, 64, centerZ + dz));
				if (biome.is(Biomes.DESERT) || biome.is(BIG_DESERT))
					desertSamples++;
			}
		return desertSamples >= 7;
	}

	private static void placeHouse(ServerLevel level, int regionX, int regionZ, long regionKey) {
		int centerX = regionX * REGION_BLOCKS + REGION_BLOCKS / 2;
		int centerZ = regionZ * REGION_BLOCKS + REGION_BLOCKS / 2;
		placeHouseAt(level, centerX, centerZ, regionKey);
	}

	private static void placeHouseAt(ServerLevel level, int centerX, int centerZ, long regionKey) {
		// Loads the saved data or creates an empty instance.
		BigDesertSavedData data = level.getDataStorage().computeIfAbsent(SAVED_DATA);
		// Skips regions that are already placed. PLACING.add runs only when the region is
		// unplaced, and it fails while a placement of that region is in progress.
		if (data.placedRegions.contains(regionKey) || !PLACING.add(regionKey))
			return;
		try {
			// Centre 256 gives origin 209 and 195, so the footprint covers x 209 to 303 and z 195
			// to 317.
			int originX = centerX - STRUCTURE_WIDTH / 2;
			int originZ = centerZ - STRUCTURE_LENGTH / 2;
			// Every chunk the footprint overlaps is loaded before the heightmap is read or blocks
			// are written: chunks 13 to 18 by 12 to 19 in the example, 48 in all.
			int minChunkX = Math.floorDiv(originX, 16);
			int maxChunkX = Math.floorDiv(originX + STRUCTURE_WIDTH - 1, 16);
			int minChunkZ = Math.floorDiv(originZ, 16);
			int maxChunkZ = Math.floorDiv(originZ + STRUCTURE_LENGTH - 1, 16);
			for (int cx = minChunkX; cx <= maxChunkX; cx++)
				for (int cz = minChunkZ; cz <= maxChunkZ; cz++)
					level.getChunk(cx, cz);
			// The template's base sits on the first free block above the surface at the centre
			// column.
			int y = surfaceY(level, centerX, centerZ);
			BlockPos origin = new BlockPos(originX, y, originZ);
			Optional<StructureTemplate> template = loadHouseTemplate(level);
			if (template.isEmpty()) {
				JjbaMod.LOGGER.warn("Could not load imported Big Desert structure {}", STRUCTURE_ID);
				return;
			}
			clearHouseVolume(level, originX, y, originZ, template.get().getSize().getY());
			StructurePlaceSettings settings = new StructurePlaceSettings().setKnownShape(true).setIgnoreEntities(false);
			// The random source is seeded with the region key, so each region gets the same random
			// choices; flag 2 sends the block changes to clients.
			boolean placed = template.get().placeInWorld(level, origin, origin, settings, RandomSource.create(regionKey), 2);
			if (placed) {
				spawnHouseVillager(level, centerX, y, centerZ);
				// Recorded only on success, so a failed placement is tried again on a later
				// trigger.
				data.placedRegions.add(regionKey);
				data.setDirty();
				JjbaMod.LOGGER.info("Placed Dio house and Star Platinum villager in Big Desert at {}, {}, {}", centerX, y, centerZ);
			} else {
				JjbaMod.LOGGER.warn("Dio house template could not be placed in Big Desert at {}, {}, {}", centerX, y, centerZ);
			}
		} finally {
			// Runs on every exit, including the early return and exceptions, so the region is not
			// left blocked.
			PLACING.remove(regionKey);
		}
	}

	/**
	 * Each column's top is read before clearing. The template's height above the floor is cleared
	 * to air. Any column whose surface lies below the floor is filled with sand up to the floor;
	 * if the surface is at or above the floor, that loop does nothing. Flag 3 updates neighbours
	 * and clients.
	 */
	private static void clearHouseVolume(ServerLevel level, int originX, int originY, int originZ, int height) {
		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
		for (int x = 0; x < STRUCTURE_WIDTH; x++)
			for (int z = 0; z < STRUCTURE_LENGTH; z++) {
				int columnTop = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, originX + x, originZ + z);
				for (int y = originY; y < originY + height; y++) {
					mutable.set(originX + x, y, originZ + z);
					if (!level.isEmptyBlock(mutable))
						level.setBlock(mutable, Blocks.AIR.defaultBlockState(), 3);
				}
				// Fill any gap below the house floor with sand.
				for (int y = columnTop; y < originY; y++) {
					mutable.set(originX + x, y, originZ + z);
					level.setBlock(mutable, Blocks.SAND.defaultBlockState(), 3);
				}
			}
	}

	/**
	 * Spawns the villager on the block centre, one block above the given surface. Persistence
	 * keeps it from despawning, and health is set after raising max health so it starts at the
	 * full 100.
	 */
	private static void spawnHouseVillager(ServerLevel level, int centerX, int surfaceY, int centerZ) {
		var villager = EntityType.VILLAGER.create(level, EntitySpawnReason.EVENT);
		if (villager == null) {
			JjbaMod.LOGGER.warn("Could not create the Star Platinum villager for the Dio house at {}, {}, {}", centerX, surfaceY, centerZ);
			return;
		}
		villager.setPos(centerX + 0.5D, surfaceY + 1.0D, centerZ + 0.5D);
		villager.setPersistenceRequired();
		villager.getPersistentData().putBoolean(HOUSE_VILLAGER_MARKER, true);
		var health = villager.getAttribute(Attributes.MAX_HEALTH);
		if (health != null)
			health.setBaseValue(100.0D);
		villager.setHealth(villager.getMaxHealth());
		MobStandData.setStand(villager, StandType.STAR_PLATINUM);
		MobStandData.setSummoned(villager, true);
		if (!level.addFreshEntity(villager))
			JjbaMod.LOGGER.warn("Could not add the Star Platinum villager to the Dio house at {}, {}, {}", centerX, surfaceY, centerZ);
	}

	/**
	 * Looks the house template up through the structure manager and falls back to reading its NBT resource
	 * directly when that lookup finds nothing.
	 */
	private static Optional<StructureTemplate> loadHouseTemplate(ServerLevel level) {
		// The structure manager is tried first.
		Optional<StructureTemplate> template = level.getStructureManager().get(STRUCTURE_ID);
		if (template.isPresent())
			return template;
		// The fallback reads the template file straight from the server's resources at this path.
		Identifier resourceId = Identifier.fromNamespaceAndPath("jjba", "structure/dios_house.nbt");
		try {
			Optional<Resource> resource = level.getServer().getResourceManager().getResource(resourceId);
			if (resource.isEmpty()) {
				JjbaMod.LOGGER.error("Imported Big Desert structure resource is missing: {}", resourceId);
				return Optional.empty();
			}
			CompoundTag root;
			try (InputStream input = resource.get().open()) {
				// Reads gzip-compressed NBT with no size limit on heap accounting.
				root = NbtIo.readCompressed(input, NbtAccounter.unlimitedHeap());
			}
			StructureTemplate direct = new StructureTemplate();
			direct.load(level.registryAccess().lookupOrThrow(Registries.BLOCK), root);
			JjbaMod.LOGGER.info("Loaded imported Big Desert structure through direct NBT fallback: {}", resourceId);
			return Optional.of(direct);
		} catch (Exception exception) {
			JjbaMod.LOGGER.error("Imported Big Desert structure {} is invalid and could not be parsed", resourceId, exception);
			return Optional.empty();
		}
	}

	private static long regionKey(int regionX, int regionZ) {
		// X fills the high 32 bits and Z the low 32. The mask stops a negative Z from
		// sign-extending over X, so (1, -1) becomes 0x00000001FFFFFFFF.
		return ((long) regionX << 32) ^ (regionZ & 0xffffffffL);
	}

	/**
	 * Scans (2r + 1) squared regions and compares squared distances in long so large coordinates
	 * cannot overflow. Each region that becomes the new best during the scan has its house placed
	 * at that moment, not only the final nearest. Returns empty if no region qualifies.
	 */
	public static Optional<BlockPos> findNearestBigDesert(ServerLevel level, BlockPos origin, int regionRadius) {
		int originRegionX = Math.floorDiv(origin.getX(), REGION_BLOCKS);
		int originRegionZ = Math.floorDiv(origin.getZ(), REGION_BLOCKS);
		long bestDistance = Long.MAX_VALUE;
		BlockPos best = null;
		for (int regionX = originRegionX - regionRadius; regionX <= originRegionX + regionRadius; regionX++)
			for (int regionZ = originRegionZ - regionRadius; regionZ <= originRegionZ + regionRadius; regionZ++) {
				if (!isBigDesertRegion(level, regionX, regionZ))
					continue;
				int centerX = regionX * REGION_BLOCKS + REGION_BLOCKS / 2;
				int centerZ = regionZ * REGION_BLOCKS + REGION_BLOCKS / 2;
				long dx = (long) centerX - origin.getX();
				long dz = (long) centerZ - origin.getZ();
				long distance = dx * dx + dz * dz;
				if (distance < bestDistance) {
					bestDistance = distance;
					int anchorChunkX = Math.floorDiv(centerX - STRUCTURE_WIDTH / 2, 16);
					int anchorChunkZ = Math.floorDiv(centerZ - STRUCTURE_LENGTH / 2, 16);
					// Loading the anchor chunk can itself place the house through onChunkLoad.
					// placeHouse then returns early because the region is already recorded.
					level.getChunk(anchorChunkX, anchorChunkZ);
					placeHouse(level, regionX, regionZ, regionKey(regionX, regionZ));
					best = new BlockPos(centerX, surfaceY(level, centerX, centerZ) + 1, centerZ);
				}
			}
		return Optional.ofNullable(best);
	}

	/** Finds the nearest Big Desert region and makes sure its Dio house has been placed. */
	public static Optional<BlockPos> findOrCreateNearestDioHouse(ServerLevel level, BlockPos origin, int regionRadius) {
		int originRegionX = Math.floorDiv(origin.getX(), REGION_BLOCKS);
		int originRegionZ = Math.floorDiv(origin.getZ(), REGION_BLOCKS);
		long bestDistance = Long.MAX_VALUE;
		int bestRegionX = 0;
		int bestRegionZ = 0;
		boolean found = false;
		for (int regionX = originRegionX - regionRadius; regionX <= originRegionX + regionRadius; regionX++)
			for (int regionZ = originRegionZ - regionRadius; regionZ <= originRegionZ + regionRadius; regionZ++) {
				if (!isBigDesertRegion(level, regionX, regionZ))
					continue;
				int centerX = regionX * REGION_BLOCKS + REGION_BLOCKS / 2;
				int centerZ = regionZ * REGION_BLOCKS + REGION_BLOCKS / 2;
				long dx = (long) centerX - origin.getX();
				long dz = (long) centerZ - origin.getZ();
				long distance = dx * dx + dz * dz;
				if (distance < bestDistance) {
					bestDistance = distance;
					bestRegionX = regionX;
					bestRegionZ = regionZ;
					found = true;
				}
			}
		if (!found)
			return Optional.empty();
		int centerX = bestRegionX * REGION_BLOCKS + REGION_BLOCKS / 2;
		int centerZ = bestRegionZ * REGION_BLOCKS + REGION_BLOCKS / 2;
		int anchorChunkX = Math.floorDiv(centerX - STRUCTURE_WIDTH / 2, 16);
		int anchorChunkZ = Math.floorDiv(centerZ - STRUCTURE_LENGTH / 2, 16);
		level.getChunk(anchorChunkX, anchorChunkZ);
		placeHouse(level, bestRegionX, bestRegionZ, regionKey(bestRegionX, bestRegionZ));
		// The height is read after placement, so it reflects whatever the house put in the centre
		// column.
		return Optional.of(new BlockPos(centerX, surfaceY(level, centerX, centerZ) + 1, centerZ));
	}

	private static int surfaceY(ServerLevel level, int x, int z) {
		// Returns the Y just above the highest motion-blocking block, ignoring leaves.
		return level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
	}

	private static final class BigDesertSavedData extends SavedData {
		/**
		 * A missing field decodes as an empty list, so saves without it still load.
		 */
		static final Codec<BigDesertSavedData> CODEC = RecordCodecBuilder.create(instance -> instance
				.group(Codec.LONG.listOf().optionalFieldOf("placedRegions", List.of()).forGetter(data -> data.placedRegions))
				.apply(instance, BigDesertSavedData::new));
		final List<Long> placedRegions;

		BigDesertSavedData() {
			this(new ArrayList<>());
		}

		BigDesertSavedData(List<Long> placedRegions) {
			// Copies into an ArrayList because the list from decoding, such as the List.of
			// default, may not accept add.
			this.placedRegions = new ArrayList<>(placedRegions);
		}
	}
}
