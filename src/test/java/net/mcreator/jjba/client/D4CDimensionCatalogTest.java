/*
 * Drives a game session through D4C's dimension hop. Pressing X while the stand is unsummoned only
 * shows a hint, and pressing R then X opens the catalog screen. Clicking a dimension moves the
 * player there and reports it on the overlay. The hop also dismisses the stand and starts a
 * cooldown, so summoning again and pressing X shows the cooldown message instead of the screen.
 */
package net.mcreator.jjba.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

/** J25: D4C's X opens the dimension catalog; choosing a dimension takes the player there. */
class D4CDimensionCatalogTest {
	@Test
	void choosingADimensionHopsThere() {
		// try-with-resources closes the TestGame when the test ends, even when an assertion
		// throws.
		try (TestGame game = TestGame.start()) {
			StandData.setStand(game.player, StandType.D4C);
			game.press(GLFW.GLFW_KEY_X);
			assertEquals("Summon D4C first.", game.overlay().getLast());
			assertNull(Minecraft.getInstance().screen);

			game.press(GLFW.GLFW_KEY_R);
			game.press(GLFW.GLFW_KEY_X);
			assertInstanceOf(D4CDimensionCatalogScreen.class, Minecraft.getInstance().screen);
			TestGame.click("NETHER");
			// One tick is run so the hop has been applied before the player's dimension is read.
			game.tick(1);
			assertEquals(Level.NETHER, game.player.level().dimension());
			assertEquals("D4C DIMENSION HOP: NETHER", game.overlay().getLast());
			// The hop leaves the catalog open; CANCEL is what closes it.
			TestGame.click("CANCEL");
			assertNull(Minecraft.getInstance().screen);

			// Changing dimension dismissed the stand; summoned again, the hop is on cooldown.
			assertFalse(StandData.isSummoned(game.player));
			game.press(GLFW.GLFW_KEY_R);
			game.press(GLFW.GLFW_KEY_X);
			// Only the prefix is matched because the remaining cooldown time follows it; the
			// actual overlay text is the failure message.
			assertTrue(game.overlay().getLast().startsWith("DIMENSION HOP cooldown: "), game.overlay().getLast());
		}
	}
}
