/*
 * Sends a KingCrimsonStatePayload to the test player from a second joined player, Diavolo, and
 * reads the HUD. An active time erase shows the owner's line and the time left, and the client
 * counts that time down. A second payload with the clear flag set removes the line.
 */
package net.mcreator.jjba.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.network.KingCrimsonStatePayload;
import net.neoforged.neoforge.network.PacketDistributor;

/** Issue 6: a KingCrimsonStatePayload reaches KingCrimsonClientState through StandNetwork's client handler; the clear flag drops it. */
class KingCrimsonClientStateTest {
	@Test
	void stateIsKeptThenCleared() {
		try (TestGame game = TestGame.start()) {
			var owner = TestGame.join(game.server, "Diavolo");
			PacketDistributor.sendToPlayer(game.player, state(owner.getUUID(), false, 100));
			game.tick(1);
			// 100 remaining ticks at 20 ticks a second are shown as 5.0s.
			assertEquals(List.of("Diavolo: TIME ERASE", "5.0s"), TestGame.hud().subList(0, 2));
			game.tick(20);
			// Twenty ticks later the owner line remains but the 5.0s line is gone, so the client
			// has counted the time down on its own.
			assertTrue(TestGame.hud().contains("Diavolo: TIME ERASE") && !TestGame.hud().contains("5.0s"), "kept, and the client counts the time left down");

			PacketDistributor.sendToPlayer(game.player, state(owner.getUUID(), true, 0));
			game.tick(1);
			assertTrue(TestGame.hud().stream().noneMatch(text -> text.contains("TIME ERASE")));
		}
	}

	/**
	 * Only the owner, the clear flag and the remaining time differ between the two sends; every
	 * other argument is the same both times.
	 */
	private static KingCrimsonStatePayload state(java.util.UUID owner, boolean clear, int remaining) {
		return new KingCrimsonStatePayload(owner, true, "time_erase", remaining, clear, 0, 64, 0, true, 1, 64, 1, 0, 0, "Diavolo");
	}
}
