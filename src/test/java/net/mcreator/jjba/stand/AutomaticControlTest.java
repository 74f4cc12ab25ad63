/*
 * Plays the P and X control toggles through a TestGame with simulated key presses. It checks that
 * the controlled entity moves under W and D while the player's own position stays fixed. withStand
 * starts a game with the given stand and can summon it with R. walk holds W for a set number of
 * ticks and measures how far the controlled entity moved. Each test checks the overlay text on
 * taking and releasing control, and the managers' controlling flags.
 */
package net.mcreator.jjba.stand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.client.StandClientState;
import net.mcreator.jjba.system.AutomaticStandControlManager;
import net.mcreator.jjba.system.SkyHighRodManager;
import net.mcreator.jjba.system.StandManifestationManager;
import net.mcreator.jjba.system.StoneFreeStringManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** J6: P hands the movement keys to the stand (or a Sky High rod, or Stone Free's string form) until P again. */
class AutomaticControlTest {
	private static TestGame withStand(StandType stand, boolean summon) {
		TestGame game = TestGame.startWithStand(stand);
		if (summon)
			game.press(GLFW.GLFW_KEY_R);
		return game;
	}

	/** Holds W for some ticks and returns how far the entity moved while the player's body stayed put. */
	private static double walk(TestGame game, Entity controlled, int ticks) {
		Vec3 body = game.player.position();
		Vec3 start = controlled.position();
		game.hold(GLFW.GLFW_KEY_W, true);
		game.tick(ticks);
		game.hold(GLFW.GLFW_KEY_W, false);
		// One more tick after release lets the key-up take effect before positions are compared.
		game.tick(1);
		// The body may not move at all (within 1e-6), which shows the movement keys went to the
		// controlled entity and not the player.
		assertEquals(0.0, game.player.position().distanceTo(body), 1e-6);
		return controlled.position().distanceTo(start);
	}

	@Test
	void automaticStandIsSteeredWhileTheBodyWaits() {
		try (TestGame game = withStand(StandType.STAR_PLATINUM, true)) {
			// Star Platinum is not an automatic stand, so P does not take control of it.
			game.press(GLFW.GLFW_KEY_P);
			assertFalse(AutomaticStandControlManager.isControlling(game.player));
		}
		try (TestGame game = withStand(StandType.MANHATTAN_TRANSFER, false)) {
			game.press(GLFW.GLFW_KEY_P);
			assertEquals("AUTOMATIC STAND CONTROL", game.overlay().getLast());
			// P summons the unsummoned stand as it takes control.
			assertTrue(StandData.isSummoned(game.player));
			// Two ticks let the server's control state reach StandClientState on the client.
			game.tick(2);
			assertTrue(StandClientState.automaticControl());
			Entity stand = StandManifestationManager.manifestationFor(game.player);
			// Ten ticks of W must carry the stand more than two blocks.
			assertTrue(walk(game, stand, 10) > 2.0);
			// D steers to the right: west (-X) for a player looking south (+Z).
			double x = stand.getX();
			game.hold(GLFW.GLFW_KEY_D, true);
			game.tick(5);
			game.hold(GLFW.GLFW_KEY_D, false);
			// Five ticks of D must shift the stand more than half a block toward -X.
			assertTrue(stand.getX() < x - 0.5, "x " + x + " -> " + stand.getX());
			// Other stand keys are swallowed while controlling: R does not dismiss.
			game.press(GLFW.GLFW_KEY_R);
			assertTrue(StandData.isSummoned(game.player));
			game.press(GLFW.GLFW_KEY_P);
			assertEquals("STAND CONTROL RELEASED", game.overlay().getLast());
			assertFalse(AutomaticStandControlManager.isControlling(game.player));
		}
	}

	@Test
	void skyHighSteersOneRod() {
		try (TestGame game = withStand(StandType.SKY_HIGH, true)) {
			game.tick(2);
			// X, not P, takes control of one of Sky High's rods.
			game.press(GLFW.GLFW_KEY_X);
			assertEquals("X - DIRECT ROD CONTROL", game.overlay().getLast());
			game.tick(2);
			// The rod is looked up by the entity id the manager holds for this player.
			Entity rod = game.level().getEntity(SkyHighRodManager.controlledEntityId(game.player));
			// A rod only has to cover more than one block in ten ticks, a lower bar than the two
			// blocks asked of stands.
			assertTrue(walk(game, rod, 10) > 1.0);
			game.press(GLFW.GLFW_KEY_X);
			assertEquals("X - ROD CONTROL RELEASED", game.overlay().getLast());
		}
	}

	@Test
	void stoneFreeStringFormIsSteered() {
		try (TestGame game = withStand(StandType.STONE_FREE, true)) {
			game.press(GLFW.GLFW_KEY_P);
			assertEquals("STRING FORM CONTROL", game.overlay().getLast());
			game.tick(2);
			Entity form = StandManifestationManager.manifestationFor(game.player);
			assertTrue(walk(game, form, 10) > 2.0);
			game.press(GLFW.GLFW_KEY_P);
			assertEquals("STRING FORM RELEASED", game.overlay().getLast());
			assertFalse(StoneFreeStringManager.isStringControlling(game.player));
		}
	}
}
