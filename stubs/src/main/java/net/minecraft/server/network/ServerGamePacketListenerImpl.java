// Stand-in for the game's net.minecraft.server.network.ServerGamePacketListenerImpl: the player's connection, used to move it.
package net.minecraft.server.network;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	private final ServerPlayer player;

	public ServerGamePacketListenerImpl(ServerPlayer player) {
		this.player = player;
	}

	public void teleport(double x, double y, double z, float yRot, float xRot) {
		// Sends the client no packet.
		player.teleportTo(player.level(), x, y, z, Set.of(), yRot, xRot, false);
	}
}
