// Stand-in for the game's net.neoforged.neoforge.network.PacketDistributor: sends payloads from the server to clients.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
	private PacketDistributor() {
	}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
		NetworkRegistry.sendToPlayer(player, payload);
	}

	public static void sendToAllPlayers(CustomPacketPayload payload) {
		// Unlike NeoForge, reaches only the stub's one connected client.
		NetworkRegistry.sendToAllPlayers(payload);
	}
}
