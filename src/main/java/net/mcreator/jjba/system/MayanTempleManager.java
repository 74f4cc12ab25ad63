/*
 * Places one temple structure in the overworld of each world, at a jungle spot 6000 to 12000
 * blocks from the respawn point, and records where it went in per-level saved data. A chunk load
 * queues one deferred attempt per level. findNearestMayanTemple can also start an attempt
 * directly. An attempt first searches for a jungle biome. It then loads the template, loads every
 * chunk under the footprint, and clears and fills the ground. Finally it places the template,
 * spawns the guards and boss, and sets the saved flag, which stops all later attempts.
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
import net.mcreator.jjba.entity.GermanSoldierEntity;
import net.mcreator.jjba.entity.SantanaEntity;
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
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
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

public final class MayanTempleManager {
	private static final int WIDTH = 127;
	private static final int HEIGHT = 41;
	private static final int LENGTH = 127;
	private static final int MIN_DISTANCE = 6000;
	private static final int MAX_DISTANCE = 12000;
	private static final Identifier STRUCTURE_ID = Identifier.fromNamespaceAndPath("jjba", "mayan_temple");
	private static final SavedDataType<MayanTempleSavedData> SAVED_DATA = new SavedDataType<>(
			Identifier.fromNamespaceAndPath("jjba", "mayan_temple"),
			MayanTempleSavedData::new,
			MayanTempleSavedData.CODEC);
	/**
	 * Levels that already have a queued attempt, so repeated chunk loads don't queue more; weak
	 * keys keep an unloaded level from being held here.
	 */
	private static final Set<ServerLevel> SCHEDULED = Collections.newSetFromMap(new WeakHashMap<>());
	/**
	 * Chunk keys of temple centers being placed right now, so a nested or overlapping ensureTemple
	 * call for the same spot returns instead of placing twice.
	 */
	private static final Set<Long> PLACING = new HashSet<>();
	private static boolean registered;

	private MayanTempleManager() {
	}

	/**
	 * Subscribes a single instance to the event bus; the registered flag makes later calls do
	 * nothing.
	 */
	public static void register() {
		if (!registered) {
			registered = true;
			NeoForge.EVENT_BUS.register(new MayanTempleManager());
		}
	}

	@SubscribeEvent
	public void onChunkLoad(ChunkEvent.Load event) {
		if (!(event.getLevel() instanceof ServerLevel level) || level.dimension() != Level.OVERWORLD)
			return;
		MayanTempleSavedData data = level.getDataStorage().computeIfAbsent(SAVED_DATA);
		// SCHEDULED.add returns false when a task for this level is already pending, so at most
		// one is queued per level.
		if (data.placed || !SCHEDULED.add(level)) {
			return;
		}
		// The finally removes the level again even when the attempt finds no jungle or no
		// template, so a later chunk load can retry.
		JjbaMod.queueServerWork(2, () -> {
			try {
				ensureTemple(level);
			} finally {
				SCHEDULED.remove(level);
			}
		});
	}

	private static void ensureTemple(ServerLevel level) {
		// The flag is read again because another attempt may have finished between queuing and
		// running.
		MayanTempleSavedData data = level.getDataStorage().computeIfAbsent(SAVED_DATA);
		if (data.placed) {
			return;
		}

		BlockPos center = findCandidate(level);
		if (center == null) {
			JjbaMod.LOGGER.warn("Could not find a jungle location for the Mayan Temple between {} and {} blocks from spawn", MIN_DISTANCE,
					MAX_DISTANCE);
			return;
		}

		long key = ChunkPos.pack(center.getX() >> 4, center.getZ() >> 4);
		if (!PLACING.add(key)) {
			return;
		}
		try {
			Optional<StructureTemplate> template = loadTemplate(level);
			if (template.isEmpty()) {
				return;
			}

			// WIDTH / 2 is 63, so for a center X of 6008 the origin is 5945 and the footprint
			// spans 5945 to 6071.
			int originX = center.getX() - WIDTH / 2;
			int originZ = center.getZ() - LENGTH / 2;
			// Loads every chunk the footprint overlaps before heights are read or blocks written;
			// with originX 5945 that is chunks 371 through 379, nine across.
			for (int cx = Math.floorDiv(originX, 16); cx <= Math.floorDiv(originX + WIDTH - 1, 16); cx++) {
				for (int cz = Math.floorDiv(originZ, 16); cz <= Math.floorDiv(originZ + LENGTH - 1, 16); cz++) {
					level.getChunk(cx, cz);
				}
			}

			// The whole base sits at the surface height of the center column, ignoring leaves,
			// whatever the slope elsewhere.
			int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, center.getX(), center.getZ());
			clearVolume(level, originX, y, originZ);
			// Randomness is seeded from the chunk key, so the same spot always gets the same
			// random choices; entities stored in the template are kept.
			boolean placed = template.get().placeInWorld(level, new BlockPos(originX, y, originZ), new BlockPos(originX, y, originZ),
					new StructurePlaceSettings().setKnownShape(true).setIgnoreEntities(false), RandomSource.create(key), 2);
			if (!placed) {
				JjbaMod.LOGGER.error("Mayan Temple template failed to place at {}, {}, {}", originX, y, originZ);
				return;
			}

			spawnStroheim(level, originX, y, originZ);
			spawnSoldiers(level, originX, y, originZ);
			spawnSantana(level, center.getX(), y, center.getZ());
			// The saved position is written only after a successful placement; setDirty makes sure
			// it is persisted.
			data.placed = true;
			data.x = center.getX();
			data.y = y;
			data.z = center.getZ();
			data.setDirty();
			JjbaMod.LOGGER.info("Placed the unique Mayan Temple at {}, {}, {}", center.getX(), y, center.getZ());
		} finally {
			PLACING.remove(key);
		}
	}

	/**
	 * The search is deterministic per world, because the base angle comes from the world seed
	 * XORed with a fixed constant. Rings run from 6000 to 11888 in steps of 256, which gives 24
	 * rings. Each ring is sampled at 32 points 11.25 degrees apart, and the biome is checked at y
	 * 64. The first jungle or bamboo jungle hit is snapped to the middle of its chunk, with y 0 as
	 * a placeholder. If none of the 768 samples match, the result is null.
	 */
	private static BlockPos findCandidate(ServerLevel level) {
		BlockPos spawn = level.getRespawnData().pos();
		RandomSource random = RandomSource.create(level.getSeed() ^ 0x510e527fade682d1L);
		double baseAngle = random.nextDouble() * Math.PI * 2.0;
		for (int radius = MIN_DISTANCE; radius <= MAX_DISTANCE; radius += 256) {
			for (int step = 0; step < 32; step++) {
				double angle = baseAngle + step * (Math.PI * 2.0 / 32.0);
				int x = spawn.getX() + (int) Math.round(Math.cos(angle) * radius);
				int z = spawn.getZ() + (int) Math.round(Math.sin(angle) * radius);
				Holder<Biome> biome = level.getBiome(new BlockPos(x, 64, z));
				if (biome.is(Biomes.JUNGLE) || biome.is(Biomes.BAMBOO_JUNGLE)) {
					return new BlockPos(Math.floorDiv(x, 16) * 16 + 8, 0, Math.floorDiv(z, 16) * 16 + 8);
				}
			}
		}
		return null;
	}

	/**
	 * For each column, the 41 blocks from the base upward become air. Then dirt fills from that
	 * column's own surface up to just below the base, so dips under the temple are filled. The
	 * surface is read before clearing; where it is at or above the base, no dirt is placed.
	 */
	private static void clearVolume(ServerLevel level, int originX, int originY, int originZ) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int x = 0; x < WIDTH; x++) {
			for (int z = 0; z < LENGTH; z++) {
				int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, originX + x, originZ + z);
				for (int y = originY; y < originY + HEIGHT; y++) {
					pos.set(originX + x, y, originZ + z);
					level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
				}
				for (int y = top; y < originY; y++) {
					pos.set(originX + x, y, originZ + z);
					level.setBlock(pos, Blocks.DIRT.defaultBlockState(), 3);
				}
			}
		}
	}

	/**
	 * The spot is 5 blocks beyond the east edge (originX + 132) at the middle of the Z span; the
	 * persistent tag marks this entity as the temple's guard.
	 */
	private static void spawnStroheim(ServerLevel level, int originX, int y, int originZ) {
		BlockPos pos = findSafePosition(level, originX + WIDTH + 5, y, originZ + LENGTH / 2);
		AncientVampireEntity stroheim = StandModContent.STROHEIM.get().create(level, EntitySpawnReason.EVENT);
		if (stroheim == null) {
			return;
		}
		stroheim.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		stroheim.setCustomName(Component.literal("Rudol von Stroheim"));
		stroheim.setCustomNameVisible(false);
		stroheim.getPersistentData().putBoolean("jjba_stroheim_guard", true);
		level.addFreshEntity(stroheim);
	}

	/**
	 * The maximum health is raised before setHealth, because current health cannot exceed the
	 * maximum; the reverse order would leave Santana below 200.
	 */
	private static void spawnSantana(ServerLevel level, int centerX, int y, int centerZ) {
		BlockPos pos = findSafePosition(level, centerX, y, centerZ);
		SantanaEntity santana = StandModContent.SANTANA.get().create(level, EntitySpawnReason.EVENT);
		if (santana == null) {
			return;
		}
		santana.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		santana.setCustomName(Component.literal("Santana"));
		santana.setCustomNameVisible(false);
		AttributeInstance health = santana.getAttribute(Attributes.MAX_HEALTH);
		if (health != null) {
			health.setBaseValue(200.0);
		}
		santana.setHealth(200.0F);
		level.addFreshEntity(santana);
	}

	private static void spawnSoldiers(ServerLevel level, int originX, int y, int originZ) {
		// Twelve spots, three per side at 39, 63 and 87 along it, each 6 blocks outside the
		// footprint, which covers 0 to 126.
		int[][] offsets = {
				{39, -6}, {63, -6}, {87, -6},
				{39, 132}, {63, 132}, {87, 132},
				{-6, 39}, {-6, 63}, {-6, 87},
				{132, 39}, {132, 63}, {132, 87}
		};
		for (int[] offset : offsets) {
			BlockPos pos = findSafePosition(level, originX + offset[0], y, originZ + offset[1]);
			GermanSoldierEntity soldier = StandModContent.GERMAN_SOLDIER.get().create(level, EntitySpawnReason.EVENT);
			if (soldier != null) {
				soldier.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
				soldier.setCustomName(Component.literal("German Soldier"));
				soldier.setCustomNameVisible(false);
				level.addFreshEntity(soldier);
			}
		}
	}

	/**
	 * Checks squares of growing radius, up to 24, around the preferred point, all at the single
	 * height originY + 1. It returns the first cell with two free blocks and a non-air block
	 * beneath. If none qualifies, it returns the surface there or originY + 1, whichever is
	 * higher, with no further check.
	 */
	private static BlockPos findSafePosition(ServerLevel level, int preferredX, int originY, int preferredZ) {
		for (int radius = 0; radius <= 24; radius++) {
			for (int dx = -radius; dx <= radius; dx++) {
				for (int dz = -radius; dz <= radius; dz++) {
					int x = preferredX + dx;
					int z = preferredZ + dz;
					BlockPos feet = new BlockPos(x, originY + 1, z);
					if (level.isEmptyBlock(feet) && level.isEmptyBlock(feet.above()) && !level.isEmptyBlock(feet.below())) {
						return feet;
					}
				}
			}
		}
		int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, preferredX, preferredZ);
		return new BlockPos(preferredX, Math.max(originY + 1, surface), preferredZ);
	}

	private static Optional<StructureTemplate> loadTemplate(ServerLevel level) {
		// A template already known to the structure manager is returned as is.
		Optional<StructureTemplate> cached = level.getStructureManager().get(STRUCTURE_ID);
		if (cached.isPresent()) {
			return cached;
		}
		// Otherwise the compressed NBT file is read straight from the server's resources and built
		// into a template here.
		Identifier resourceId = Identifier.fromNamespaceAndPath("jjba", "structure/mayan_temple.nbt");
		try {
			Optional<Resource> resource = level.getServer().getResourceManager().getResource(resourceId);
			if (resource.isEmpty()) {
				JjbaMod.LOGGER.error("Mayan Temple resource is missing: {}", resourceId);
				return Optional.empty();
			}
			CompoundTag root;
			try (InputStream input = resource.get().open()) {
				root = NbtIo.readCompressed(input, NbtAccounter.unlimitedHeap());
			}
			StructureTemplate template = new StructureTemplate();
			template.load(level.registryAccess().lookupOrThrow(Registries.BLOCK), root);
			// The chunk loading, clearing and spawn offsets all assume 127 by 41 by 127, so any
			// other size is rejected; the exception is caught below.
			if (template.getSize().getX() != WIDTH || template.getSize().getY() != HEIGHT || template.getSize().getZ() != LENGTH) {
				throw new IllegalStateException("Unexpected Mayan Temple template size " + template.getSize());
			}
			return Optional.of(template);
		} catch (Exception exception) {
			JjbaMod.LOGGER.error("Mayan Temple resource is invalid: {}", resourceId, exception);
			return Optional.empty();
		}
	}

	/**
	 * Can trigger placement synchronously when none exists yet; outside the overworld, or when
	 * placement fails, the result is empty.
	 */
	public static Optional<BlockPos> findNearestMayanTemple(ServerLevel level, BlockPos origin) {
		if (level.dimension() != Level.OVERWORLD) {
			return Optional.empty();
		}
		MayanTempleSavedData data = level.getDataStorage().computeIfAbsent(SAVED_DATA);
		if (!data.placed) {
			ensureTemple(level);
		}
		return data.placed ? Optional.of(new BlockPos(data.x, data.y, data.z)) : Optional.empty();
	}

	public static final class MayanTempleSavedData extends SavedData {
		/**
		 * Each field has a default, so missing keys decode as not placed at 0, 0, 0, the same
		 * state as the no-argument constructor.
		 */
		static final Codec<MayanTempleSavedData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
						Codec.BOOL.optionalFieldOf("placed", false).forGetter(data -> data.placed),
						Codec.INT.optionalFieldOf("x", 0).forGetter(data -> data.x),
						Codec.INT.optionalFieldOf("y", 0).forGetter(data -> data.y),
						Codec.INT.optionalFieldOf("z", 0).forGetter(data -> data.z))
				.apply(instance, MayanTempleSavedData::new));

		/**
		 * True only after a successful placement; x and z are the center column and y is the base
		 * height used for placement.
		 */
		boolean placed;
		int x;
		int y;
		int z;

		MayanTempleSavedData() {
			this(false, 0, 0, 0);
		}

		MayanTempleSavedData(boolean placed, int x, int y, int z) {
			this.placed = placed;
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}
}
