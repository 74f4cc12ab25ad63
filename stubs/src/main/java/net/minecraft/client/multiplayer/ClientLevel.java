// Stand-in for the game's net.minecraft.client.multiplayer.ClientLevel: the client's copy of a level. In the stand-in's one
// process it mirrors the server level of its dimension by asking it: blocks, entities, time and weather.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

public class ClientLevel extends Level {
	/** The server level this one mirrors; null for a client level of its own (its own blocks and entities). */
	private final ServerLevel source;

	public ClientLevel(ResourceKey<Level> dimension, DimensionType dimensionType, LevelData levelData,
			RegistryAccess registryAccess, long seed) {
		super(dimension, dimensionType, levelData, registryAccess, true, seed);
		this.source = null;
	}

	/** The client's view of the server level of the same dimension. */
	public ClientLevel(ServerLevel source) {
		super(source.dimension(), source.dimensionType(), source.getLevelData(), source.registryAccess(), true, source.getSeed());
		this.source = source;
	}

	/** The server level mirrored, or null. */
	public ServerLevel source() {
		return source;
	}

	// The client sees the player it plays as its LocalPlayer; every other entity is the server's own.
	private static Entity clientView(Entity entity) {
		Minecraft minecraft = Minecraft.getInstance();
		if (entity instanceof ServerPlayer && minecraft.player != null && entity.getUUID().equals(minecraft.player.getUUID()))
			return minecraft.player;
		return entity;
	}

	private List<Entity> mirroredEntities() {
		List<Entity> entities = new ArrayList<>();
		for (Entity entity : source.getAllEntities())
			entities.add(clientView(entity));
		return entities;
	}

	/** The entities the client draws: every live entity of this level. */
	public Iterable<Entity> entitiesForRendering() {
		return source == null ? liveEntities() : mirroredEntities();
	}

	@Override
	public Entity getEntity(int id) {
		if (source == null)
			return super.getEntity(id);
		Entity entity = source.getEntity(id);
		return entity == null ? null : clientView(entity);
	}

	@Override
	public Entity getEntity(UUID uuid) {
		if (source == null)
			return super.getEntity(uuid);
		Entity entity = source.getEntity(uuid);
		return entity == null ? null : clientView(entity);
	}

	@Override
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
		if (source == null)
			return super.getEntitiesOfClass(type, area, filter);
		List<T> found = new ArrayList<>();
		for (Entity entity : mirroredEntities()) {
			if (type.isInstance(entity) && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity)))
				found.add(type.cast(entity));
		}
		return found;
	}

	@Override
	public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> filter) {
		if (source == null)
			return super.getEntities(except, area, filter);
		List<Entity> found = new ArrayList<>();
		for (Entity entity : mirroredEntities()) {
			if (entity != except && entity.getBoundingBox().intersects(area) && filter.test(entity))
				found.add(entity);
		}
		return found;
	}

	@Override
	public List<? extends Player> players() {
		if (source == null)
			return super.players();
		List<Player> players = new ArrayList<>();
		// Other players come back as the server's ServerPlayer objects, where the game's client
		// level holds AbstractClientPlayer ones.
		for (ServerPlayer player : source.players())
			players.add((Player) clientView(player));
		return players;
	}

	@Override
	public long getGameTime() {
		// Time, like blocks, light and weather below, is read live from the server level rather
		// than arriving by packet as in the game, so the client never lags behind the server.
		return source == null ? super.getGameTime() : source.getGameTime();
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return source == null ? super.getBlockState(pos) : source.getBlockState(pos);
	}

	@Override
	public BlockEntity getBlockEntity(BlockPos pos) {
		return source == null ? super.getBlockEntity(pos) : source.getBlockEntity(pos);
	}

	@Override
	public BlockHitResult clip(ClipContext context) {
		return source == null ? super.clip(context) : source.clip(context);
	}

	@Override
	public int getHeight(Heightmap.Types type, int x, int z) {
		return source == null ? super.getHeight(type, x, z) : source.getHeight(type, x, z);
	}

	@Override
	public boolean canSeeSky(BlockPos pos) {
		return source == null ? super.canSeeSky(pos) : source.canSeeSky(pos);
	}

	@Override
	public int getBrightness(LightLayer layer, BlockPos pos) {
		return source == null ? super.getBrightness(layer, pos) : source.getBrightness(layer, pos);
	}

	@Override
	public boolean isRaining() {
		return source == null ? super.isRaining() : source.isRaining();
	}

	@Override
	public boolean isThundering() {
		return source == null ? super.isThundering() : source.isThundering();
	}
}
