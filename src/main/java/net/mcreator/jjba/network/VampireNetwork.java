/*
 * Builds a snapshot of a player's vampire state and sends it to clients, either broadcast to every
 * connected player or to one chosen recipient.
 */
package net.mcreator.jjba.network;

import net.mcreator.jjba.system.VampireData;
import net.mcreator.jjba.system.VampireManager;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public final class VampireNetwork {
	private VampireNetwork() {
	}

	private static VampireSyncPayload payload(ServerPlayer player) {
		// The arguments follow the component order of VampireSyncPayload, and flying is read from
		// the player's abilities rather than from VampireData.
		return new VampireSyncPayload(player.getId(), VampireData.isVampire(player), VampireData.hasRedStone(player), VampireManager.isSunlightExposed(player),
				player.getAbilities().flying);
	}

	public static void sync(ServerPlayer player) {
		PacketDistributor.sendToAllPlayers(payload(player));
	}

	public static void syncTo(ServerPlayer recipient, ServerPlayer subject) {
		PacketDistributor.sendToPlayer(recipient, payload(subject));
	}
}
