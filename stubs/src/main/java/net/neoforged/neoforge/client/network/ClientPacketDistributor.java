// Stand-in for the game's net.neoforged.neoforge.client.network.ClientPacketDistributor.
package net.neoforged.neoforge.client.network;

public final class ClientPacketDistributor {
}
