// Stand-in for the game's net.minecraft.server.MinecraftServer: the overworld, nether and end, the player list,
// the shared clocks and rules, the resource manager and advancements, and the tick count.
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.clock.ClockManager;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
	private final RegistryAccess registryAccess;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final ClockManager clockManager = new ClockManager();
	private final GameRules gameRules = new GameRules();
	private final StructureTemplateManager structureManager = new StructureTemplateManager();
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	private final ResourceManager resourceManager;
	private final RecipeManager recipeManager = new RecipeManager();
	private final Commands commands = new Commands();
	private int tickCount;

	/** Builds the three vanilla levels over the given registries, all sharing one world's data and seed. */
	public MinecraftServer(RegistryAccess registryAccess, ResourceManager resourceManager, long seed) {
		this.registryAccess = registryAccess;
		this.resourceManager = resourceManager;
		BlockPos spawn = new BlockPos(0, Level.GROUND_TOP + 1, 0);
		PrimaryLevelData worldData = new PrimaryLevelData(new LevelData.RespawnData(new LevelData.GlobalPos(Level.OVERWORLD, spawn), 0.0F, 0.0F));
		addLevel(new ServerLevel(this, Level.OVERWORLD, new DimensionType(true, false, -64, 384, Optional.of(Holder.direct(new WorldClock("overworld")))), worldData, seed));
		addLevel(new ServerLevel(this, Level.NETHER, new DimensionType(false, true, 0, 256, Optional.empty()), worldData, seed));
		addLevel(new ServerLevel(this, Level.END, new DimensionType(false, false, 0, 256, Optional.empty()), worldData, seed));
	}

	void addLevel(ServerLevel level) {
		levels.put(level.dimension(), level);
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public ServerLevel getLevel(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	public Iterable<ServerLevel> getAllLevels() {
		return Collections.unmodifiableCollection(levels.values());
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public int getTickCount() {
		return tickCount;
	}

	public ClockManager clockManager() {
		return clockManager;
	}

	public GameRules getGameRules() {
		return gameRules;
	}

	public StructureTemplateManager getStructureManager() {
		return structureManager;
	}

	public ServerAdvancementManager getAdvancements() {
		return advancements;
	}

	public ResourceManager getResourceManager() {
		return resourceManager;
	}

	public RecipeManager getRecipeManager() {
		return recipeManager;
	}

	public Commands getCommands() {
		return commands;
	}

	/**
	 * One server tick: ServerTickEvent.Pre, the world's game time and each clock move on by a tick, every level ticks
	 * its entities, then ServerTickEvent.Post.
	 */
	public void tickServer() {
		tickCount++;
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
		PrimaryLevelData worldData = (PrimaryLevelData) overworld().getLevelData();
		worldData.setGameTime(worldData.getGameTime() + 1);
		Set<Holder<WorldClock>> clocks = new LinkedHashSet<>();
		for (ServerLevel level : levels.values())
			level.dimensionType().defaultClock().ifPresent(clocks::add);
		for (Holder<WorldClock> clock : clocks)
			clockManager.addTicks(clock, 1);
		for (ServerLevel level : List.copyOf(levels.values()))
			level.tick();
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
	}

	/** Stopping posts ServerStoppingEvent, so the mod drops what it keeps for this server. */
	public void stopServer() {
		// Only posts the event; the game's stop also saves the levels and players before shutting
		// down.
		NeoForge.EVENT_BUS.post(new ServerStoppingEvent(this));
	}
}
