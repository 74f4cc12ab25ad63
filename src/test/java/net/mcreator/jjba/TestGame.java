package net.mcreator.jjba;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.jjba.mobstand.MobStandConfig;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.WorldLoader;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;

/**
 * Plays the game's part for a test: the loader starts the mod (once per run, as the game does), then
 * each test gets a fresh server with one player standing on the ground at the origin, and the client
 * in the same process.
 */
public final class TestGame implements AutoCloseable {
	public final MinecraftServer server;
	public final ServerPlayer player;

	private TestGame(MinecraftServer server, ServerPlayer player) {
		this.server = server;
		this.player = player;
	}

	/** MobStandConfig's settings as the mod starts with them, put back for every test. */
	private static final Map<Field, Object> CONFIG_DEFAULTS = new HashMap<>();

	static {
		// Read once when the class loads, before any test changes a setting. getFields catches
		// only public fields.
		try {
			for (Field field : MobStandConfig.class.getFields())
				CONFIG_DEFAULTS.put(field, field.get(null));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public static TestGame start() {
		ModLoader.load();
		// Restored before the server starts, so a setting changed by an earlier test cannot shape
		// this world or its spawns.
		restoreConfig();
		// Closes any screen a previous test left open.
		Minecraft.getInstance().setScreen(null);
		// A fixed seed, so every test gets the same world.
		MinecraftServer server = WorldLoader.startServer(20260101L);
		ServerPlayer player = join(server, "Jotaro");
		TestGame game = new TestGame(server, player);
		// One tick before returning, so the test starts after the join has gone through server and
		// client.
		game.tick(1);
		return game;
	}

	private static void restoreConfig() {
		try {
			for (Map.Entry<Field, Object> setting : CONFIG_DEFAULTS.entrySet())
				setting.getKey().set(null, setting.getValue());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A test world whose player holds the stand, given as the arrow and admin paths give it, with the client told. */
	public static TestGame startWithStand(StandType stand) {
		TestGame game = start();
		StandData.setStand(game.player, stand);
		// The sync and a tick let the client know the stand before the test begins.
		StandNetwork.sync(game.player);
		game.tick(1);
		return game;
	}

	/**
	 * A player joining the server (the client follows the first one), on the ground at the world's spawn. Each gets a
	 * new UUID, so what the mod keeps per player in one test never reaches another.
	 */
	public static ServerPlayer join(MinecraftServer server, String name) {
		ServerPlayer player = new ServerPlayer(server.overworld(), new GameProfile(UUID.randomUUID(), name));
		// The half-block offsets put the player in the middle of the block at the origin.
		player.setPos(0.5, Level.GROUND_TOP + 1, 0.5);
		server.getPlayerList().placeNewPlayer(player);
		return player;
	}

	public ServerLevel level() {
		return player.level();
	}

	/** Server ticks, each followed by a client tick. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			// Each server tick comes before its client tick, so the client reads what the server
			// sent that same round.
			server.tickServer();
			Minecraft.getInstance().tick();
		}
	}

	/** Presses and lets go of a key (GLFW key code), then one tick lets the client send what it does. */
	public void press(int glfwKey) {
		KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(glfwKey));
		tick(1);
	}

	public void hold(int glfwKey, boolean down) {
		// This only sets the key state and does not tick; call tick to let the client act on it.
		KeyMapping.set(InputConstants.Type.KEYSYM.getOrCreate(glfwKey), down);
	}

	/** Puts the stack in the main hand and uses it in the air, as a right click does. */
	public InteractionResult use(ItemStack stack) {
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		// Goes through the game mode, so the full use path and its result apply, not just
		// Item.use.
		return player.gameMode.useItem(player, level(), stack, InteractionHand.MAIN_HAND);
	}

	public int command(String line) {
		return server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
	}

	public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
		T entity = type.create(level(), EntitySpawnReason.EVENT);
		entity.setPos(x, y, z);
		level().addFreshEntity(entity);
		return entity;
	}

	/** Presses the open screen's button whose label starts with the text, then a client tick delivers what it sent. */
	public static void click(String label) {
		// The first match wins, so a label that prefixes several buttons presses the earliest one.
		// No match fails the test.
		Minecraft.getInstance().screen.children().stream().filter(widget -> widget.getMessage().getString().startsWith(label))
				.findFirst().orElseThrow(() -> new AssertionError("no button " + label)).onPress();
		Minecraft.getInstance().tick();
	}

	/** Draws the HUD once and returns the texts drawn. */
	public static List<String> hud() {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(427, 240);
		Minecraft.getInstance().gui.render(graphics, DeltaTracker.ONE);
		return graphics.drawnTexts();
	}

	public List<String> chat() {
		return player.getSystemMessages().stream().map(Component::getString).toList();
	}

	public List<String> overlay() {
		return player.getOverlayMessages().stream().map(Component::getString).toList();
	}

	@Override
	public void close() {
		// Copied first, because removing players changes the live list being looped over.
		for (ServerPlayer online : List.copyOf(server.getPlayerList().getPlayers()))
			server.getPlayerList().remove(online);
		// Stopped only after every player has been removed.
		server.stopServer();
	}
}
