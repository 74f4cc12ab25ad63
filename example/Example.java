// The README's example: plays the game's part with the stand-in in stubs/. It loads the mod through the stand-in's
// loader, starts a server with one player, uses a Stand Arrow, presses R to summon the Stand, ticks, and prints what
// came back. Run it as the README says.
import java.util.UUID;

import org.lwjgl.glfw.GLFW;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.system.StandArrowCinematicManager;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.WorldLoader;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;

void main() {
	// The mod is loaded before anything reads the registries, so the counts below and the
	// STAND_ARROW lookup can find its entries.
	ModLoader.load();
	// Each count covers only ids in the "jjba" namespace, so vanilla entries are left out.
	System.out.println("Registered: " + count(BuiltInRegistries.ITEM.keySet()) + " items, " + count(BuiltInRegistries.ENTITY_TYPE.keySet())
			+ " entity types, " + count(BuiltInRegistries.MOB_EFFECT.keySet()) + " effects");

	MinecraftServer server = WorldLoader.startServer(20260101L);
	// A name-based UUID gives the player the same id on every run.
	ServerPlayer player = new ServerPlayer(server.overworld(), new GameProfile(UUID.nameUUIDFromBytes("Jotaro".getBytes()), "Jotaro"));
	player.setPos(0.5, Level.GROUND_TOP + 1, 0.5);
	server.getPlayerList().placeNewPlayer(player);
	tick(server, 1);

	// With two arrows, the count printed later shows whether using one consumed it.
	ItemStack arrow = new ItemStack(StandModContent.STAND_ARROW.get(), 2);
	player.setItemInHand(InteractionHand.MAIN_HAND, arrow);
	System.out.println("Use Stand Arrow: " + player.gameMode.useItem(player, player.level(), arrow, InteractionHand.MAIN_HAND));
	// Ticks through the whole cinematic length before the stand, health and arrow count are read.
	tick(server, StandArrowCinematicManager.DURATION_TICKS);
	System.out.println("Stand: " + StandData.getStand(player).displayName() + ", health " + player.getHealth() + ", arrows left " + arrow.getCount());

	// Clicks the key mapping bound to R; the client ticks run by tick are what let the game react
	// to it.
	KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_R));
	tick(server, 5);
	System.out.println("Summoned: " + StandData.isSummoned(player) + ", manifestations in the world: "
			+ player.level().getEntitiesOfClass(StandManifestationEntity.class, player.getBoundingBox().inflate(16.0), entity -> true).size());

	System.out.println("Chat: " + player.getSystemMessages().stream().map(message -> message.getString()).toList());
	System.out.println("Overlay: " + player.getOverlayMessages().stream().map(message -> message.getString()).toList());
	server.stopServer();
}

/**
 * Each step runs one server tick and then one client tick, so both sides advance the same number
 * of ticks.
 */
void tick(MinecraftServer server, int ticks) {
	for (int i = 0; i < ticks; i++) {
		server.tickServer();
		Minecraft.getInstance().tick();
	}
}

long count(java.util.Set<net.minecraft.resources.Identifier> ids) {
	// Keeps only ids whose namespace is "jjba", then counts them.
	return ids.stream().filter(id -> id.getNamespace().equals("jjba")).count();
}
