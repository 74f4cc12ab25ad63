// Stand-in for the game's net.minecraft.server.level.ServerLevel: a level run by the server, with its saved data,
// particles sent (recorded), forced chunks and respawn point.
package net.minecraft.server.level;

import net.minecraft.world.DifficultyInstance;
import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.clock.ClockManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.saveddata.WeatherData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.SleepFinishedTimeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerLevel extends Level {
	/** How many chunks around a player load, each way. */
	private static final int PLAYER_CHUNK_RADIUS = 2;
	private final MinecraftServer server;
	private final ServerLevelData serverLevelData;
	private final long seed;
	private final DimensionDataStorage dataStorage = new DimensionDataStorage();
	private final ServerChunkCache chunkSource;
	private final PoiManager poiManager = new PoiManager();
	private final Set<Long> forcedChunks = new HashSet<>();
	private final List<SentParticles> particles = new ArrayList<>();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType dimensionType, ServerLevelData levelData, long seed) {
		super(dimension, dimensionType, levelData, server.registryAccess(), false, seed);
		this.server = server;
		this.serverLevelData = levelData;
		this.seed = seed;
		this.chunkSource = new ServerChunkCache(new RandomState(seed));
	}

	@Override
	public MinecraftServer getServer() {
		return server;
	}

	@Override
	public ServerLevelData getLevelData() {
		return serverLevelData;
	}

	public long getSeed() {
		return seed;
	}

	public LevelData.RespawnData getRespawnData() {
		return serverLevelData.getRespawnData();
	}

	public GameRules getGameRules() {
		return server.getGameRules();
	}

	public ClockManager clockManager() {
		return server.clockManager();
	}

	public DimensionDataStorage getDataStorage() {
		return dataStorage;
	}

	public StructureTemplateManager getStructureManager() {
		return server.getStructureManager();
	}

	public PoiManager getPoiManager() {
		return poiManager;
	}

	public ServerChunkCache getChunkSource() {
		return chunkSource;
	}

	public WeatherData getWeatherData() {
		return weather;
	}

	/** Clears rain and thunder and their timers, so the weather cycle starts over. */
	public void resetWeatherCycle() {
		weather.setRainTime(0);
		weather.setRaining(false);
		weather.setThunderTime(0);
		weather.setThundering(false);
	}

	/** Keeps a chunk loaded (and loads it) or lets it go; true when that changed anything. */
	public boolean setChunkForced(int chunkX, int chunkZ, boolean forced) {
		long key = ChunkPos.pack(chunkX, chunkZ);
		if (forced) {
			getChunk(chunkX, chunkZ);
			return forcedChunks.add(key);
		}
		return forcedChunks.remove(key);
	}

	@Override
	public List<ServerPlayer> players() {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity entity : liveEntities()) {
			if (entity instanceof ServerPlayer player) {
				players.add(player);
			}
		}
		return players;
	}

	public Iterable<Entity> getAllEntities() {
		return liveEntities();
	}

	/** Records particles sent to the clients near a point; returns how many players would see them. */
	public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
			double xDist, double yDist, double zDist, double speed) {
		particles.add(new SentParticles(particle, x, y, z, count, xDist, yDist, zDist, speed));
		int seen = 0;
		for (ServerPlayer player : players()) {
			if (player.distanceToSqr(x, y, z) < 32.0 * 32.0) {
				seen++;
			}
		}
		return seen;
	}

	/**
	 * Searches outward from origin, in rings horizontalStep apart up to radius and in layers verticalStep
	 * apart, for the nearest biome that matches; null when none does.
	 */
	public Pair<BlockPos, Holder<Biome>> findClosestBiome3d(Predicate<Holder<Biome>> filter, BlockPos origin, int radius,
			int horizontalStep, int verticalStep) {
		int step = Math.max(1, horizontalStep);
		int layer = Math.max(1, verticalStep);
		for (int ring = 0; ring <= radius; ring += step) {
			for (int dy = 0; dy <= radius; dy += layer) {
				for (int sign : dy == 0 ? new int[] {1} : new int[] {1, -1}) {
					int y = origin.getY() + sign * dy;
					if (isOutsideBuildHeight(y)) {
						continue;
					}
					for (int dx = -ring; dx <= ring; dx += step) {
						for (int dz = -ring; dz <= ring; dz += step) {
							if (Math.abs(dx) != ring && Math.abs(dz) != ring) {
								continue;
							}
							BlockPos pos = new BlockPos(origin.getX() + dx, y, origin.getZ() + dz);
							Holder<Biome> biome = getBiome(pos);
							if (filter.test(biome)) {
								return new Pair<>(pos, biome);
							}
						}
					}
				}
			}
		}
		return null;
	}

	/** Particles sent from the server, as the clients nearby would draw them. */
	public record SentParticles(ParticleOptions particle, double x, double y, double z, int count,
			double xDist, double yDist, double zDist, double speed) {
	}

	/** The local difficulty of a spot: the world's regional difficulty is fixed at normal here. */
	public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
		return new DifficultyInstance(2.0F);
	}

	/**
	 * One tick of this level: rain and thunder run out, the chunks around each player load (posting ChunkEvent.Load
	 * the first time), and each entity ticks between EntityTickEvent.Pre and Post, a player also between
	 * PlayerTickEvent.Pre and Post.
	 */
	public void tick() {
		// Rain and thunder only end here; the game flips each one when its timer runs out and
		// draws a new timer.
		if (weather.getRainTime() > 0 && weather.getRainTime() - 1 == 0) {
			weather.setRainTime(0);
			weather.setRaining(false);
		} else if (weather.getRainTime() > 0) {
			weather.setRainTime(weather.getRainTime() - 1);
		}
		if (weather.getThunderTime() > 0 && weather.getThunderTime() - 1 == 0) {
			weather.setThunderTime(0);
			weather.setThundering(false);
		} else if (weather.getThunderTime() > 0) {
			weather.setThunderTime(weather.getThunderTime() - 1);
		}
		wakeSleepersAfterTheNight();
		for (ServerPlayer player : players()) {
			int chunkX = player.blockPosition().getX() >> 4;
			int chunkZ = player.blockPosition().getZ() >> 4;
			// Always two chunks each way; the game loads chunks by the view distance.
			for (int dx = -PLAYER_CHUNK_RADIUS; dx <= PLAYER_CHUNK_RADIUS; dx++)
				for (int dz = -PLAYER_CHUNK_RADIUS; dz <= PLAYER_CHUNK_RADIUS; dz++)
					getChunk(chunkX + dx, chunkZ + dz);
		}
		for (Entity entity : liveEntities()) {
			if (entity.isRemoved() || entity.level() != this)
				continue;
			NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity));
			if (entity instanceof Player player)
				NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
			entity.tick();
			if (entity instanceof Player player)
				NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
			NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
		}
	}

	/**
	 * As the game does each level tick: once every player here (spectators aside) has slept long enough,
	 * SleepFinishedTimeEvent is posted while they still lie in bed with the next morning as its time, and the day clock
	 * is set to the time a mod leaves in it. Then those still sleeping wake up.
	 */
	private void wakeSleepersAfterTheNight() {
		List<ServerPlayer> sleepers = players().stream().filter(player -> !player.isSpectator()).toList();
		// Every player must sleep here; the game asks only for the share its sleeping-percentage
		// game rule sets.
		if (sleepers.isEmpty() || !sleepers.stream().allMatch(Player::isSleepingLongEnough))
			return;
		long morning = dimensionType().defaultClock().map(clock -> server.clockManager().getTotalTicks(clock)).orElse(0L) + 24000L;
		SleepFinishedTimeEvent event = NeoForge.EVENT_BUS.post(new SleepFinishedTimeEvent(this, morning - morning % 24000L));
		dimensionType().defaultClock().ifPresent(clock -> server.clockManager().setTotalTicks(clock, event.getNewTime()));
		for (ServerPlayer player : List.copyOf(players()))
			if (player.isSleepingLongEnough())
				player.stopSleepInBed(false, false);
	}

	/** The stand-in keeps every entity in its level whether its chunk is loaded or not, so their sections always are. */
	public boolean areEntitiesLoaded(long chunkPos) {
		return true;
	}

	/** Takes a player out of this level at once: marked removed and gone from the level's lookups. */
	public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
		player.remove(reason);
		forgetEntity(player);
	}
}
