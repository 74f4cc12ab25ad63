// Stand-in for the game's net.minecraft.commands.CommandSourceStack: who runs a command (the server, maybe an entity) and with which permissions.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
	private final MinecraftServer server;
	private final Entity entity;
	private final PermissionSet permissions;

	/** entity is null for the server console. */
	public CommandSourceStack(MinecraftServer server, Entity entity, PermissionSet permissions) {
		this.server = server;
		this.entity = entity;
		this.permissions = permissions;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public Entity getEntity() {
		return entity;
	}

	public PermissionSet permissions() {
		return permissions;
	}

	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer player)
			return player;
		throw new CommandSyntaxException("A player is required to run this command here");
	}

	/** Tells the player who ran the command, or prints it for the console. */
	public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
		// broadcastToAdmins is ignored here; when true, the game may also tell operators.
		send(message.get());
	}

	public void sendFailure(Component message) {
		send(message.copy().withStyle(ChatFormatting.RED));
	}

	private void send(Component message) {
		if (entity instanceof ServerPlayer player)
			player.sendSystemMessage(message);
		else
			System.out.println("[Server] " + message.getString());
	}
}
