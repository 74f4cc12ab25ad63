// Stand-in for the game's net.minecraft.client.Minecraft: the one client, with its player, level, options, font, open screen, HUD and renderers.
package net.minecraft.client;

import java.util.UUID;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.jspecify.annotations.Nullable;

public class Minecraft {
	/**
	 * Both reaches are fixed here; the game reads them from the player's attributes, which
	 * creative mode raises.
	 */
	private static final double BLOCK_REACH = 4.5D;
	private static final double ENTITY_REACH = 3.0D;
	private static final Minecraft INSTANCE = new Minecraft();
	public final Options options = new Options();
	public final Font font = new Font();
	public final MouseHandler mouseHandler = new MouseHandler();
	public final GameRenderer gameRenderer = new GameRenderer();
	public final Gui gui = new Gui();
	public final ParticleEngine particleEngine = new ParticleEngine();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	/** An 854x480 window at GUI scale 2. */
	private final Window window = new Window(854, 480, 2);
	public @Nullable LocalPlayer player;
	public @Nullable ClientLevel level;
	public @Nullable Screen screen;
	public @Nullable HitResult hitResult;
	private @Nullable Entity cameraEntity;
	/** The server and player this client plays (single player), by the player's UUID: respawning replaces the ServerPlayer. */
	private @Nullable MinecraftServer server;
	private @Nullable UUID playerId;
	/** The server player the client player last followed. */
	private @Nullable ServerPlayer followed;

	private Minecraft() {
	}

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	/** Opens the screen (sized to the GUI and built by its init; held keys let go), or closes the open one with null. */
	public void setScreen(@Nullable Screen screen) {
		// Unlike the game, null only closes: no title or death screen opens in its place.
		this.screen = screen;
		if (screen != null) {
			KeyMapping.releaseAll();
			screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
		}
	}

	public @Nullable Entity getCameraEntity() {
		return cameraEntity;
	}

	public void setCameraEntity(@Nullable Entity entity) {
		this.cameraEntity = entity;
	}

	public EntityRenderDispatcher getEntityRenderDispatcher() {
		return entityRenderDispatcher;
	}

	/**
	 * The client joins the in-process server as the player with this UUID: a client level for the
	 * player's dimension and a LocalPlayer for its profile (with the server player's id) appear, the
	 * camera follows it, and NetworkRegistry links the two players both ways.
	 */
	public void connectTo(MinecraftServer server, UUID playerId) {
		this.server = server;
		this.playerId = playerId;
		this.followed = null;
		followServerPlayer();
		NetworkRegistry.connect(this::serverPlayer, () -> Minecraft.getInstance().player);
	}

	/** Whether this client plays the player with the UUID. */
	public boolean isPlaying(UUID playerId) {
		return playerId.equals(this.playerId);
	}

	/** Leaves the server: no player, no level, no screen, and the network link goes. */
	public void disconnect() {
		NetworkRegistry.disconnect();
		setScreen(null);
		player = null;
		level = null;
		cameraEntity = null;
		hitResult = null;
		server = null;
		playerId = null;
		followed = null;
	}

	/** The server player this client plays, or null when not connected (or the player isn't on the server). */
	public @Nullable ServerPlayer serverPlayer() {
		return server == null || playerId == null ? null : server.getPlayerList().getPlayer(playerId);
	}

	/**
	 * The client catches up with the server, as its packets would bring: a respawned player (a new
	 * ServerPlayer) gives a new LocalPlayer, another dimension also a new ClientLevel; then the client
	 * player takes the server player's position, rotation, motion, flags, health, effects, inventory,
	 * abilities and tick count.
	 */
	public void followServerPlayer() {
		ServerPlayer source = serverPlayer();
		if (source == null)
			return;
		if (level == null || level.dimension() != source.level().dimension() || level.source() != source.level())
			level = new ClientLevel(source.level());
		if (player == null || followed != source || player.level() != level) {
			LocalPlayer fresh = new LocalPlayer(level, source.getGameProfile());
			fresh.setId(source.getId());
			if (cameraEntity == null || cameraEntity == player)
				cameraEntity = fresh;
			player = fresh;
			followed = source;
		}
		player.copyFrom(source);
	}

	/**
	 * One client tick: the client catches up with the server, ClientTickEvent.Pre, the crosshair's
	 * target is picked, then ClientTickEvent.Post, on the game bus.
	 */
	public void tick() {
		followServerPlayer();
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
		pick();
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	/**
	 * What the crosshair is on: from the camera's eyes along its look, the nearest pickable entity
	 * within 3 blocks if nothing solid stands nearer, else the block within 4.5 blocks (or a miss).
	 */
	private void pick() {
		Entity camera = cameraEntity != null ? cameraEntity : player;
		if (camera == null || level == null) {
			hitResult = null;
			return;
		}
		Vec3 eye = camera.getEyePosition();
		Vec3 look = camera.getViewVector(1.0F);
		HitResult block = camera.pick(BLOCK_REACH, 1.0F, false);
		double blockDistance = block.getType() == HitResult.Type.MISS ? BLOCK_REACH : block.getLocation().distanceTo(eye);
		double reach = Math.min(ENTITY_REACH, blockDistance);
		Vec3 end = eye.add(look.scale(reach));
		Entity nearest = null;
		Vec3 nearestHit = null;
		double nearestDistance = reach;
		for (Entity entity : level.getEntities(camera, camera.getBoundingBox().expandTowards(look.scale(reach)).inflate(1.0D), Entity::isPickable)) {
			if (entity == player || entity.isSpectator())
				continue;
			AABB box = entity.getBoundingBox();
			Vec3 at = box.contains(eye) ? eye : box.clip(eye, end).orElse(null);
			if (at == null)
				continue;
			double distance = at.distanceTo(eye);
			if (distance <= nearestDistance) {
				nearest = entity;
				nearestHit = at;
				nearestDistance = distance;
			}
		}
		hitResult = nearest != null ? new EntityHitResult(nearest, nearestHit) : block;
	}
}
