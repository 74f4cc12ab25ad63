// Stand-in for the game's net.minecraft.server.level.ServerPlayer: the server's player, with its action-bar lines, permissions, advancements and dimension changes.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
	public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
	private final PlayerAdvancements advancements = new PlayerAdvancements();
	private final List<Component> overlayMessages = new ArrayList<>();
	private int permissionLevel;

	public ServerPlayer(ServerLevel level, GameProfile gameProfile) {
		super(level, gameProfile);
	}

	@Override
	public ServerLevel level() {
		return (ServerLevel) super.level();
	}

	// The player itself moves into the other level (other entities are copied). The old level still
	// lists it until it has a member to drop a player at once (the game's removePlayerImmediately).
	@Override
	protected Entity changeLevel(ServerLevel target) {
		stopRiding();
		setLevel(target);
		target.addFreshEntity(this);
		return this;
	}

	// A move into another level posts PlayerChangedDimensionEvent once the player is there.
	@Override
	public boolean teleportTo(ServerLevel target, double x, double y, double z, Set<Relative> relatives, float yRot, float xRot, boolean resetCamera) {
		ServerLevel from = level();
		boolean moved = super.teleportTo(target, x, y, z, relatives, yRot, xRot, resetCamera);
		if (moved && target != from)
			NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
		return moved;
	}

	// Keeps and prints every action-bar line the player gets: that is how a run reads what the mod said.
	public void sendOverlayMessage(Component message) {
		overlayMessages.add(message);
		System.out.println("[overlay -> " + getGameProfile().name() + "] " + message.getString());
	}

	public List<Component> getOverlayMessages() {
		return Collections.unmodifiableList(overlayMessages);
	}

	// The command level is 0 (no operator rights) unless the server grants more.
	public PermissionSet permissions() {
		return new PermissionSet(permissionLevel);
	}

	public PlayerAdvancements getAdvancements() {
		return advancements;
	}
}
