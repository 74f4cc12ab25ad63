// Stand-in for the game's net.minecraft.server.level.ServerPlayer: the server's player, with its action-bar lines, permissions, advancements and dimension changes.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
	public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
	private final PlayerAdvancements advancements = new PlayerAdvancements();
	private final List<Component> overlayMessages = new ArrayList<>();

	public ServerPlayer(ServerLevel level, GameProfile gameProfile) {
		super(level, gameProfile);
	}

	@Override
	public ServerLevel level() {
		return (ServerLevel) super.level();
	}

	// Mining a block goes on each tick, beside the player's own tick.
	@Override
	public void tick() {
		gameMode.tick();
		super.tick();
	}

	// The player itself moves into the other level (other entities are copied), leaving the old one at once.
	@Override
	protected Entity changeLevel(ServerLevel target) {
		stopRiding();
		leaveLevel(level(), this, RemovalReason.CHANGED_DIMENSION);
		unsetRemoved();
		setLevel(target);
		target.addFreshEntity(this);
		return this;
	}

	/** Takes a player out of its level at once (ServerLevel.removePlayerImmediately). */
	public static void leaveLevel(ServerLevel level, ServerPlayer player, RemovalReason reason) {
		level.removePlayerImmediately(player, reason);
	}

	// A move into another level shows the client the new level and posts PlayerChangedDimensionEvent once the player is there.
	@Override
	public boolean teleportTo(ServerLevel target, double x, double y, double z, Set<Relative> relatives, float yRot, float xRot, boolean resetCamera) {
		ServerLevel from = level();
		boolean moved = super.teleportTo(target, x, y, z, relatives, yRot, xRot, resetCamera);
		if (moved && target != from) {
			if (FMLEnvironment.getDist().isClient())
				Minecraft.getInstance().followServerPlayer();
			NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
		}
		return moved;
	}

	/**
	 * A respawned player takes over from the one it replaces: its abilities always; with
	 * keepEverything (back from the End, or a respawn that keeps everything) also its inventory,
	 * equipment, food and a living health. Then PlayerEvent.Clone lets mods copy their data.
	 */
	public void restoreFrom(ServerPlayer that, boolean keepEverything) {
		getAbilities().flying = that.getAbilities().flying;
		getAbilities().mayfly = that.getAbilities().mayfly;
		getAbilities().instabuild = that.getAbilities().instabuild;
		// Unlike the game, the keepInventory rule is never checked and experience is never carried
		// over.
		if (keepEverything) {
			for (int slot = 0; slot < getInventory().getContainerSize(); slot++)
				getInventory().setItem(slot, that.getInventory().getItem(slot));
			getInventory().setSelectedSlot(that.getInventory().getSelectedSlot());
			for (EquipmentSlot slot : EquipmentSlot.values())
				if (slot != EquipmentSlot.MAINHAND)
					setItemSlot(slot, that.getItemBySlot(slot));
			getFoodData().setFoodLevel(that.getFoodData().getFoodLevel());
			if (that.getHealth() > 0.0F)
				setHealth(that.getHealth());
		}
		NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(this, that, !keepEverything));
	}

	/** What the player types runs as this source: the player, where it stands, with its permissions. */
	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(level().getServer(), this, permissions());
	}

	// Keeps and prints every action-bar line the player gets: that is how a run reads what the mod said.
	public void sendOverlayMessage(Component message) {
		overlayMessages.add(message);
		System.out.println("[overlay -> " + getGameProfile().name() + "] " + message.getString());
	}

	public List<Component> getOverlayMessages() {
		return Collections.unmodifiableList(overlayMessages);
	}

	// An operator of the server has command level 4; every other player 0.
	public PermissionSet permissions() {
		// Every operator gets 4 here; the game reads each operator's own level from its op list.
		return new PermissionSet(level().getServer().getPlayerList().isOp(getGameProfile()) ? 4 : 0);
	}

	public PlayerAdvancements getAdvancements() {
		return advancements;
	}
}
