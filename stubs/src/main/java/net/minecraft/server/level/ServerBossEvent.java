// Stand-in for the game's net.minecraft.server.level.ServerBossEvent: a boss bar and the players who see it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
	private final List<ServerPlayer> players = new ArrayList<>();

	public ServerBossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
		super(id, name, color, overlay);
	}

	/**
	 * Only records the player; the game's ServerBossEvent also sends the bar to that player while
	 * it is visible.
	 */
	public void addPlayer(ServerPlayer player) {
		if (!players.contains(player)) {
			players.add(player);
		}
	}

	public void removePlayer(ServerPlayer player) {
		players.remove(player);
	}

	public void removeAllPlayers() {
		players.clear();
	}

	public Collection<ServerPlayer> getPlayers() {
		return Collections.unmodifiableList(players);
	}
}
