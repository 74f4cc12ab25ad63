// Stand-in for the game's net.neoforged.neoforge.network.PacketDistributor.
package net.neoforged.neoforge.network;

public final class PacketDistributor {
}
