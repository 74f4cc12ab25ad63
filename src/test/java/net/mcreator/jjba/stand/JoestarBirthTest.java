/*
 * Joins up to 500 fresh players to see each outcome of the first-login bloodline roll at least
 * once. For each outcome it checks the chat lines and the stand given. Each joined player is
 * removed before the next join. The three samples are then placed again as new ServerPlayer
 * objects for the same profiles, to show the stored roll is kept with no new messages.
 */
package net.mcreator.jjba.stand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.system.JoestarData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** J10: the first login rolls a Zeppeli, a Joestar with a stand, or neither; later logins roll nothing. */
class JoestarBirthTest {
	@Test
	void firstLoginRollsTheBloodlineOnce() {
		try (TestGame game = TestGame.start()) {
			ServerPlayer zeppeli = null, joestar = null, plain = null;
			// The loop stops as soon as all three outcomes have been seen; 500 joins is the limit
			// before the not-null checks fail.
			for (int i = 0; i < 500 && (zeppeli == null || joestar == null || plain == null); i++) {
				ServerPlayer born = TestGame.join(game.server, "Baby" + i);
				// Every new player is marked as rolled, whatever the outcome.
				assertTrue(JoestarData.birthRolled(born));
				if (JoestarData.isZeppeli(born)) {
					assertEquals(List.of("You were born into the Zeppeli bloodline. Steel Balls can now be crafted and used."), chat(born));
					assertFalse(StandData.hasStand(born));
					zeppeli = born;
				} else if (JoestarData.isJoestar(born)) {
					StandType stand = StandData.getStand(born);
					assertTrue(StandType.joestarBirthPool().contains(stand), stand.id());
					assertEquals(List.of("You were born into the Joestar bloodline.", "Your Stand awakened: " + stand.displayName()), chat(born));
					joestar = born;
				} else {
					assertEquals(List.of(), chat(born));
					assertFalse(StandData.hasStand(born));
					plain = born;
				}
				// Each player is taken off the player list before the next join, so its profile
				// can be placed again later.
				game.server.getPlayerList().remove(born);
			}
			assertNotNull(zeppeli);
			assertNotNull(joestar);
			assertNotNull(plain);

			// Joining again, as a new player for the same profile as the game makes one, rolls nothing: no lines, the same bloodline and stand.
			for (ServerPlayer left : List.of(zeppeli, joestar, plain)) {
				// A new ServerPlayer for the same profile, placed through placeNewPlayer, takes
				// the normal join path, which must find the roll already done.
				ServerPlayer again = new ServerPlayer(game.server.overworld(), left.getGameProfile());
				game.server.getPlayerList().placeNewPlayer(again);
				assertEquals(List.of(), chat(again));
				assertTrue(JoestarData.isZeppeli(again) == JoestarData.isZeppeli(left) && JoestarData.isJoestar(again) == JoestarData.isJoestar(left));
				assertEquals(StandData.getStand(left), StandData.getStand(again));
			}
		}
	}

	private static List<String> chat(ServerPlayer player) {
		// Gathers the system messages sent to that player, as plain strings.
		return player.getSystemMessages().stream().map(Component::getString).toList();
	}
}
