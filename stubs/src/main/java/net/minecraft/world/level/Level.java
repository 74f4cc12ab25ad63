// Stand-in for the game's net.minecraft.world.level.Level: blocks over a flat default ground, entities,
// weather, and the sounds and explosions that happened, kept in plain maps and lists.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.saveddata.WeatherData;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public abstract class Level {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
	public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_end"));

	/** Every block at or below this height that nothing has set is ground; everything above is air. */
	public static final int GROUND_TOP = 63;
	/**
	 * Sea level is 63 in every dimension here, unlike the game, where it comes from the world's
	 * generator and the Nether's is 32.
	 */
	private static final int SEA_LEVEL = 63;
	private static final int CHUNK_VIEW_DISTANCE = 8;

	private final ResourceKey<Level> dimension;
	private final DimensionType dimensionType;
	private final LevelData levelData;
	private final RegistryAccess registryAccess;
	private final boolean clientSide;
	private final long seed;
	private final RandomSource random;
	protected final WeatherData weather = new WeatherData();
	private final WorldBorder worldBorder = new WorldBorder(0.0, 0.0, 5.9999968E7);
	private DamageSources damageSources;

	private final Map<Long, BlockState> blocks = new HashMap<>();
	private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
	private final Map<Long, Integer> lightSources = new HashMap<>();
	private int highestSetY = Integer.MIN_VALUE;
	protected final Map<Long, LevelChunk> chunks = new HashMap<>();
	private final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
	private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();

	private final List<PlayedSound> sounds = new ArrayList<>();
	private final List<Explosion> explosions = new ArrayList<>();
	private final List<EntityEventRecord> entityEvents = new ArrayList<>();
	private final Map<Integer, BreakProgress> breakProgress = new HashMap<>();

	protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, LevelData levelData,
			RegistryAccess registryAccess, boolean clientSide, long seed) {
		this.dimension = dimension;
		this.dimensionType = dimensionType;
		this.levelData = levelData;
		this.registryAccess = registryAccess;
		this.clientSide = clientSide;
		this.seed = seed;
		this.random = RandomSource.create(seed);
	}

	// ---- identity, time, randomness ----

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public DimensionType dimensionType() {
		return dimensionType;
	}

	public boolean isClientSide() {
		return clientSide;
	}

	public LevelData getLevelData() {
		return levelData;
	}

	public long getGameTime() {
		return levelData.getGameTime();
	}

	public RandomSource getRandom() {
		return random;
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public DamageSources damageSources() {
		if (damageSources == null) {
			damageSources = new DamageSources(registryAccess);
		}
		return damageSources;
	}

	/** The server running this level; a level of the client has none. */
	public MinecraftServer getServer() {
		return null;
	}

	public WorldBorder getWorldBorder() {
		return worldBorder;
	}

	// ---- heights and chunks ----

	public int getMinY() {
		return dimensionType.minY();
	}

	public int getMaxY() {
		return dimensionType.minY() + dimensionType.height() - 1;
	}

	public int getSeaLevel() {
		return SEA_LEVEL;
	}

	public boolean isOutsideBuildHeight(int y) {
		return y < getMinY() || y > getMaxY();
	}

	/** Loads the chunk if it isn't yet (posting ChunkEvent.Load) and gives it back. */
	public LevelChunk getChunk(int chunkX, int chunkZ) {
		long key = ChunkPos.pack(chunkX, chunkZ);
		LevelChunk chunk = chunks.get(key);
		if (chunk == null) {
			chunk = new LevelChunk(this, new ChunkPos(chunkX, chunkZ));
			chunks.put(key, chunk);
			NeoForge.EVENT_BUS.post(new ChunkEvent.Load(this, chunk));
		}
		return chunk;
	}

	/** A chunk is there once something loaded it, or while a player is within view distance of it. */
	public boolean hasChunk(int chunkX, int chunkZ) {
		if (chunks.containsKey(ChunkPos.pack(chunkX, chunkZ))) {
			return true;
		}
		for (Player player : players()) {
			BlockPos at = player.blockPosition();
			if (Math.abs((at.getX() >> 4) - chunkX) <= CHUNK_VIEW_DISTANCE && Math.abs((at.getZ() >> 4) - chunkZ) <= CHUNK_VIEW_DISTANCE) {
				return true;
			}
		}
		return false;
	}

	public boolean hasChunkAt(BlockPos pos) {
		return hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
	}

	// ---- blocks ----

	private static long key(int x, int y, int z) {
		return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
	}

	private static long key(BlockPos pos) {
		return key(pos.getX(), pos.getY(), pos.getZ());
	}

	private BlockState groundAt(int y) {
		if (y == getMinY()) {
			return Blocks.BEDROCK.defaultBlockState();
		}
		return y <= GROUND_TOP ? Blocks.DIRT.defaultBlockState() : Blocks.AIR.defaultBlockState();
	}

	private BlockState stateAt(int x, int y, int z) {
		if (isOutsideBuildHeight(y)) {
			return Blocks.AIR.defaultBlockState();
		}
		BlockState state = blocks.get(key(x, y, z));
		return state != null ? state : groundAt(y);
	}

	public BlockState getBlockState(BlockPos pos) {
		return stateAt(pos.getX(), pos.getY(), pos.getZ());
	}

	public FluidState getFluidState(BlockPos pos) {
		return getBlockState(pos).getFluidState();
	}

	public boolean isEmptyBlock(BlockPos pos) {
		return getBlockState(pos).isAir();
	}

	/** Puts the state at pos; false when pos is outside the world or already holds that state. */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		// The flags are never read: unlike the game, a change brings no neighbour or shape
		// updates, no onPlace or onRemove calls and nothing sent to clients.
		if (isOutsideBuildHeight(pos.getY())) {
			return false;
		}
		BlockState previous = getBlockState(pos);
		if (previous.equals(state)) {
			return false;
		}
		long key = key(pos);
		blocks.put(key, state);
		highestSetY = Math.max(highestSetY, pos.getY());
		int light = state.getLightEmission();
		if (light > 0) {
			lightSources.put(key, light);
		} else {
			lightSources.remove(key);
		}
		if (previous.getBlock() != state.getBlock()) {
			blockEntities.remove(key);
		}
		if (state.getBlock() instanceof EntityBlock entityBlock) {
			BlockEntity existing = blockEntities.get(key);
			if (existing == null) {
				BlockEntity created = entityBlock.newBlockEntity(pos.immutable(), state);
				created.setLevel(this);
				blockEntities.put(key, created);
			} else {
				existing.setBlockState(state);
			}
		}
		return true;
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		return setBlock(pos, state, Block.UPDATE_ALL);
	}

	/** Turns the block to air; with drop, the block's item falls where it stood. */
	public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
		BlockState state = getBlockState(pos);
		if (state.isAir()) {
			return false;
		}
		// Unlike the game, the block always turns to air (a waterlogged block leaves no water), no
		// break particles or sound are made, and the drop is the block's own item rather than its
		// loot table, so stone drops stone here.
		boolean changed = setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		if (changed && drop && !clientSide && Block.hasLoot(state) && state.getBlock().asItem() != null) {
			addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(state.getBlock())));
		}
		return changed;
	}

	public BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(key(pos));
	}

	public void setBlockEntity(BlockEntity blockEntity) {
		blockEntity.setLevel(this);
		blockEntities.put(key(blockEntity.getBlockPos()), blockEntity);
	}

	public void removeBlockEntity(BlockPos pos) {
		blockEntities.remove(key(pos));
	}

	/** The y just above the column's highest block the heightmap type counts. */
	public int getHeight(Heightmap.Types type, int x, int z) {
		int top = Math.min(getMaxY(), Math.max(highestSetY, GROUND_TOP));
		for (int y = top; y >= getMinY(); y--) {
			if (type.isOpaque().test(stateAt(x, y, z))) {
				return y + 1;
			}
		}
		return getMinY();
	}

	/** True when no solid block stands above pos. */
	public boolean canSeeSky(BlockPos pos) {
		int top = Math.min(getMaxY(), Math.max(highestSetY, GROUND_TOP));
		for (int y = pos.getY(); y <= top; y++) {
			if (stateAt(pos.getX(), y, pos.getZ()).isSolid()) {
				return false;
			}
		}
		return true;
	}

	/** Sky light is full under open sky in dimensions with a sky; block light falls by one per block from each source. */
	public int getBrightness(LightLayer layer, BlockPos pos) {
		if (layer == LightLayer.SKY) {
			return dimensionType.hasSkyLight() && canSeeSky(pos) ? 15 : 0;
		}
		int best = 0;
		// Unlike the game, block light here passes through walls: only the Manhattan distance to
		// each source counts, so a source of 14 gives 11 three blocks away even behind stone.
		for (Map.Entry<Long, Integer> source : lightSources.entrySet()) {
			long k = source.getKey();
			int sx = (int) (k >> 38);
			int sz = (int) (k << 26 >> 38);
			int sy = (int) (k << 52 >> 52);
			int distance = Math.abs(sx - pos.getX()) + Math.abs(sy - pos.getY()) + Math.abs(sz - pos.getZ());
			best = Math.max(best, source.getValue() - distance);
		}
		return best;
	}

	public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {
		if (progress < 0 || progress > 9) {
			breakProgress.remove(breakerId);
		} else {
			breakProgress.put(breakerId, new BreakProgress(pos.immutable(), progress));
		}
	}

	// ---- biomes and weather ----

	/**
	 * The biome a chunk was filled with, else the world's own: the overworld is cut into regions of 1024 by 1024
	 * blocks, the one around spawn (the origin) plains and each other plains, desert or jungle as the seed picks;
	 * other dimensions are plains.
	 */
	public Holder<Biome> getBiome(BlockPos pos) {
		LevelChunk chunk = chunks.get(ChunkPos.pack(pos.getX() >> 4, pos.getZ() >> 4));
		if (chunk != null) {
			Holder<Biome> filled = chunk.getNoiseBiome(pos.getX(), pos.getY(), pos.getZ());
			if (filled != null) {
				return filled;
			}
		}
		long regionX = Math.floorDiv(pos.getX() + 512, 1024);
		long regionZ = Math.floorDiv(pos.getZ() + 512, 1024);
		int pick = dimension != OVERWORLD || regionX == 0 && regionZ == 0 ? 0
				: RandomSource.create(seed ^ regionX * 0x9E3779B97F4A7C15L ^ regionZ * 0xC2B2AE3D27D4EB4FL).nextInt(3);
		return registryAccess.lookupOrThrow(Registries.BIOME).getOrThrow(List.of(Biomes.PLAINS, Biomes.DESERT, Biomes.JUNGLE).get(pick));
	}

	public boolean canHaveWeather() {
		return dimensionType.hasSkyLight() && !dimensionType.hasCeiling() && dimension != END;
	}

	public boolean isRaining() {
		return canHaveWeather() && weather.isRaining();
	}

	public boolean isThundering() {
		return isRaining() && weather.isThundering();
	}

	public boolean isRainingAt(BlockPos pos) {
		// Any biome with precipitation counts, so unlike the game a spot cold enough to snow still
		// reports rain.
		return isRaining() && canSeeSky(pos) && getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ()) <= pos.getY()
				&& getBiome(pos).value().hasPrecipitation();
	}

	// ---- collision and rays ----

	public boolean noCollision(Entity entity) {
		return noCollision(entity, entity.getBoundingBox());
	}

	/** True when no block that stops motion overlaps the box. */
	public boolean noCollision(Entity entity, AABB box) {
		// Unlike the game, each cell counts as a full cube when it blocks motion, so slabs or
		// fences fill their whole block, and neither entities nor the world border are checked.
		int minX = (int) Math.floor(box.minX);
		int minY = (int) Math.floor(box.minY);
		int minZ = (int) Math.floor(box.minZ);
		int maxX = (int) Math.ceil(box.maxX) - 1;
		int maxY = (int) Math.ceil(box.maxY) - 1;
		int maxZ = (int) Math.ceil(box.maxZ) - 1;
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				for (int z = minZ; z <= maxZ; z++) {
					if (stateAt(x, y, z).blocksMotion()) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/** Walks the ray block by block and stops at the first block that stops motion. */
	public BlockHitResult clip(ClipContext context) {
		// The context's block and fluid modes and its entity are ignored, and every
		// motion-blocking block is hit as a full cube, unlike the game, which clips against each
		// block's shape.
		Vec3 from = context.getFrom();
		Vec3 to = context.getTo();
		double dx = to.x - from.x;
		double dy = to.y - from.y;
		double dz = to.z - from.z;
		int x = (int) Math.floor(from.x);
		int y = (int) Math.floor(from.y);
		int z = (int) Math.floor(from.z);
		int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
		int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
		int stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
		double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
		double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
		double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
		double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - from.x : from.x - x);
		double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - from.y : from.y - y);
		double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - from.z : from.z - z);
		double t = 0.0;
		Direction face = Direction.UP;
		if (stateAt(x, y, z).blocksMotion()) {
			return new BlockHitResult(from, face, new BlockPos(x, y, z));
		}
		while (true) {
			if (tMaxX < tMaxY && tMaxX < tMaxZ) {
				t = tMaxX;
				x += stepX;
				tMaxX += tDeltaX;
				face = stepX > 0 ? Direction.WEST : Direction.EAST;
			} else if (tMaxY < tMaxZ) {
				t = tMaxY;
				y += stepY;
				tMaxY += tDeltaY;
				face = stepY > 0 ? Direction.DOWN : Direction.UP;
			} else {
				t = tMaxZ;
				z += stepZ;
				tMaxZ += tDeltaZ;
				face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
			}
			if (t > 1.0 || t == Double.MAX_VALUE) {
				break;
			}
			if (stateAt(x, y, z).blocksMotion()) {
				Vec3 hit = new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t);
				return new BlockHitResult(hit, face, new BlockPos(x, y, z));
			}
		}
		return BlockHitResult.miss(to, facing(dx, dy, dz), BlockPos.containing(to));
	}

	/** The direction closest to (dx, dy, dz). */
	private static Direction facing(double dx, double dy, double dz) {
		if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= Math.abs(dz)) {
			return dx >= 0 ? Direction.EAST : Direction.WEST;
		}
		if (Math.abs(dy) >= Math.abs(dz)) {
			return dy >= 0 ? Direction.UP : Direction.DOWN;
		}
		return dz >= 0 ? Direction.SOUTH : Direction.NORTH;
	}

	// ---- entities ----

	/** Adds the entity unless it is removed, its UUID is already here, or an EntityJoinLevelEvent listener cancels. */
	public boolean addFreshEntity(Entity entity) {
		Entity present = entitiesByUuid.get(entity.getUUID());
		if (entity.isRemoved() || present != null && !present.isRemoved()) {
			return false;
		}
		if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false)).isCanceled()) {
			return false;
		}
		entitiesById.put(entity.getId(), entity);
		entitiesByUuid.put(entity.getUUID(), entity);
		return true;
	}

	/** Drops an entity from this level's lookups at once, as a player leaving it is. */
	protected void forgetEntity(Entity entity) {
		entitiesById.remove(entity.getId(), entity);
		entitiesByUuid.remove(entity.getUUID(), entity);
	}

	/** The entities still in this level, in the order they were added. */
	protected List<Entity> liveEntities() {
		List<Entity> live = new ArrayList<>();
		for (Entity entity : entitiesById.values()) {
			if (!entity.isRemoved()) {
				live.add(entity);
			}
		}
		return live;
	}

	public Entity getEntity(int id) {
		Entity entity = entitiesById.get(id);
		return entity == null || entity.isRemoved() ? null : entity;
	}

	public Entity getEntity(UUID uuid) {
		Entity entity = entitiesByUuid.get(uuid);
		return entity == null || entity.isRemoved() ? null : entity;
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity entity : liveEntities()) {
			if (type.isInstance(entity) && entity.getBoundingBox().intersects(area)) {
				T typed = type.cast(entity);
				if (filter.test(typed)) {
					found.add(typed);
				}
			}
		}
		return found;
	}

	public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> filter) {
		List<Entity> found = new ArrayList<>();
		for (Entity entity : liveEntities()) {
			if (entity != except && entity.getBoundingBox().intersects(area) && filter.test(entity)) {
				found.add(entity);
			}
		}
		return found;
	}

	public List<? extends Player> players() {
		List<Player> players = new ArrayList<>();
		for (Entity entity : liveEntities()) {
			if (entity instanceof Player player) {
				players.add(player);
			}
		}
		return players;
	}

	public Player getPlayerByUUID(UUID uuid) {
		return getEntity(uuid) instanceof Player player ? player : null;
	}

	/** The closest player within maxDistance of the entity (any distance when maxDistance is negative). */
	public Player getNearestPlayer(Entity entity, double maxDistance) {
		Player nearest = null;
		double best = Double.MAX_VALUE;
		// Spectators are not skipped here, unlike in the game.
		for (Player player : players()) {
			double distance = player.distanceToSqr(entity);
			if ((maxDistance < 0.0 || distance < maxDistance * maxDistance) && distance < best) {
				best = distance;
				nearest = player;
			}
		}
		return nearest;
	}

	public void broadcastEntityEvent(Entity entity, byte event) {
		entityEvents.add(new EntityEventRecord(entity, event));
	}

	// ---- sounds and explosions ----

	public void playSound(Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
		// The sound is only added to the list playedSounds returns; the game sends it to nearby
		// players instead.
		sounds.add(new PlayedSound(source, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, category, volume, pitch));
	}

	/**
	 * Records the explosion; unless interaction is NONE it breaks each block whose resistance the blast,
	 * weakening with distance, overcomes and that no ExplosionEvent.Detonate listener took off the list.
	 */
	public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
		List<BlockPos> toBlow = new ArrayList<>();
		if (interaction != ExplosionInteraction.NONE) {
			// Unlike the game, which casts rays from the centre with random strength, every
			// non-air block in the cube around the centre is tested once, with no randomness.
			int reach = (int) Math.ceil(radius);
			int cx = (int) Math.floor(x);
			int cy = (int) Math.floor(y);
			int cz = (int) Math.floor(z);
			for (int bx = cx - reach; bx <= cx + reach; bx++) {
				for (int by = cy - reach; by <= cy + reach; by++) {
					for (int bz = cz - reach; bz <= cz + reach; bz++) {
						BlockState state = stateAt(bx, by, bz);
						if (state.isAir()) {
							continue;
						}
						double distance = Math.sqrt((bx + 0.5 - x) * (bx + 0.5 - x) + (by + 0.5 - y) * (by + 0.5 - y) + (bz + 0.5 - z) * (bz + 0.5 - z));
						double blast = radius - distance;
						if (blast > 0.0 && (state.getExplosionResistance() + 0.3) * 0.3 < blast) {
							toBlow.add(new BlockPos(bx, by, bz));
						}
					}
				}
			}
		}
		// No ExplosionEvent.Start is posted first, so unlike the game nothing can cancel the
		// explosion as a whole.
		List<BlockPos> remaining = NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, toBlow)).getAffectedBlocks();
		Explosion explosion = new Explosion(source, new Vec3(x, y, z), radius, interaction, List.copyOf(remaining));
		explosions.add(explosion);
		for (BlockPos pos : explosion.getToBlow()) {
			// Broken blocks drop nothing and no block's own explosion handling runs, unlike the
			// game.
			setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		}
		// Living things within twice the radius are hurt, less the farther they stand from the centre.
		if (this instanceof ServerLevel serverLevel) {
			double reach = radius * 2.0;
			for (LivingEntity living : getEntitiesOfClass(LivingEntity.class, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach), living -> true)) {
				// Unlike the game, blocks between the centre and the entity do not shield it, and
				// no knockback is given.
				double closeness = 1.0 - Math.sqrt(living.distanceToSqr(x, y, z)) / reach;
				if (closeness > 0.0)
					living.hurtServer(serverLevel, damageSources().explosion(source), (float) (closeness * reach * 3.5 + 1.0));
			}
		}
		return explosion;
	}

	public List<PlayedSound> playedSounds() {
		return sounds;
	}

	public List<Explosion> explosions() {
		return explosions;
	}

	/** A sound played at a point, as a listener nearby would hear it. */
	public record PlayedSound(Entity source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
	}

	/** An entity event (hurt flash, death ...) sent to the clients that track the entity. */
	public record EntityEventRecord(Entity entity, byte event) {
	}

	/** How far a breaker has cracked a block, 0 to 9. */
	public record BreakProgress(BlockPos pos, int progress) {
	}

	public enum ExplosionInteraction {
		NONE,
		MOB
	}
}
