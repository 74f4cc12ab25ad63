// Stand-in for the game's net.minecraft.server.players.PlayerList: the players on the server, its operators, and joining, leaving and respawning.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final Set<UUID> ops = new HashSet<>();
	/** What each player who left was saved as, by UUID, as the game keeps it in the world's player data. */
	private final Map<UUID, CompoundTag> savedPlayers = new HashMap<>();

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	/**
	 * A player joins: one that left this server before first loads what it was saved as; it goes on the
	 * list and into its level; in the client's process the first player to join is the one the client
	 * plays (single player), and the client connects to it; then PlayerLoggedInEvent, so what the
	 * mod sends on login reaches that client.
	 */
	public void placeNewPlayer(ServerPlayer player) {
		// Kept in memory only; the game reads each player's saved data file.
		CompoundTag saved = savedPlayers.get(player.getUUID());
		if (saved != null)
			player.load(TagValueInput.create(ProblemReporter.DISCARDING, server.registryAccess(), saved));
		players.add(player);
		player.level().addFreshEntity(player);
		if (FMLEnvironment.getDist().isClient() && Minecraft.getInstance().player == null)
			Minecraft.getInstance().connectTo(server, player.getUUID());
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	/** A player leaves: PlayerLoggedOutEvent first, then it is saved, leaves its level and the list; the client playing it disconnects. */
	public void remove(ServerPlayer player) {
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, server.registryAccess());
		player.saveWithoutId(output);
		savedPlayers.put(player.getUUID(), output.buildResult());
		ServerPlayer.leaveLevel(player.level(), player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
		players.remove(player);
		if (FMLEnvironment.getDist().isClient() && Minecraft.getInstance().isPlaying(player.getUUID()))
			Minecraft.getInstance().disconnect();
	}

	public List<ServerPlayer> getPlayers() {
		return Collections.unmodifiableList(players);
	}

	public ServerPlayer getPlayer(UUID uuid) {
		for (ServerPlayer player : players) {
			if (player.getUUID().equals(uuid)) {
				return player;
			}
		}
		return null;
	}

	/** Makes the profile an operator (command level 4). */
	public void op(GameProfile profile) {
		ops.add(profile.id());
	}

	public boolean isOp(GameProfile profile) {
		return ops.contains(profile.id());
	}

	public void broadcastSystemMessage(Component message, boolean overlay) {
		for (ServerPlayer player : players) {
			if (overlay) {
				player.sendOverlayMessage(message);
			} else {
				player.sendSystemMessage(message);
			}
		}
	}

	/**
	 * Builds the player anew at the overworld's spawn, as the game does after death (or, with
	 * keepAllPlayerData, on the way back from the End): the old one leaves its level and the list,
	 * the new one takes its id and what restoreFrom carries over (posting PlayerEvent.Clone), joins
	 * the level and the list, the client follows it, then PlayerRespawnEvent.
	 */
	public ServerPlayer respawn(ServerPlayer player, boolean keepAllPlayerData, Entity.RemovalReason reason) {
		players.remove(player);
		ServerPlayer.leaveLevel(player.level(), player, reason);
		ServerLevel overworld = server.overworld();
		// Always the overworld's spawn; the game first tries the player's bed or respawn anchor.
		BlockPos spawn = overworld.getRespawnData().pos();
		ServerPlayer reborn = new ServerPlayer(overworld, player.getGameProfile());
		reborn.setId(player.getId());
		reborn.restoreFrom(player, keepAllPlayerData);
		reborn.snapTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0.0F, 0.0F);
		overworld.addFreshEntity(reborn);
		players.add(reborn);
		if (FMLEnvironment.getDist().isClient() && Minecraft.getInstance().isPlaying(reborn.getUUID()))
			Minecraft.getInstance().followServerPlayer();
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(reborn));
		return reborn;
	}
}
