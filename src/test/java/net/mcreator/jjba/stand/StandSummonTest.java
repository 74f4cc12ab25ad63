/*
 * Checks the R key's summon toggle from three sides: the overlay text, the server-side StandData
 * flag with its manifestation entity, and the client's StandClientState. A player with no stand is
 * refused, and so is a player whose stand has no physical form. In both cases no entity is spawned
 * near them and summoned stays false.
 */
package net.mcreator.jjba.stand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.client.StandClientState;
import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.system.StandManifestationManager;
import net.minecraft.world.phys.AABB;

/** J3: R summons and dismisses the stand; holders of none or of a bodiless stand are refused. */
class StandSummonTest {
	@Test
	void rSummonsAndDismissesTheManifestation() {
		try (TestGame game = TestGame.start()) {
			StandData.clearStand(game.player);
			// With no stand, R only reports it, and no manifestation appears.
			game.press(GLFW.GLFW_KEY_R);
			assertEquals("You do not possess a Stand.", game.overlay().getLast());
			assertTrue(manifestations(game).isEmpty());

			StandData.setStand(game.player, StandType.STAR_PLATINUM);
			game.press(GLFW.GLFW_KEY_R);
			assertEquals("Star Platinum summoned", game.overlay().getLast());
			// One tick lets the summon reach the client state before it is read.
			game.tick(1);
			assertTrue(StandData.isSummoned(game.player));
			StandManifestationEntity stand = StandManifestationManager.manifestationFor(game.player);
			assertNotNull(stand);
			// Exactly one manifestation exists near the player, and it is the one the manager
			// tracks for them.
			assertEquals(List.of(stand), manifestations(game));
			assertEquals(StandType.STAR_PLATINUM, StandClientState.stand());
			assertTrue(StandClientState.summoned());

			game.press(GLFW.GLFW_KEY_R);
			assertEquals("Star Platinum dismissed", game.overlay().getLast());
			// The stand is still summoned until these ticks pass.
			game.tick(10); // the dismiss animation plays before the entity goes
			assertFalse(StandData.isSummoned(game.player));
			assertTrue(stand.isRemoved());
			// Once dismissed, the entity is removed and the manager no longer maps the player to
			// it.
			assertNull(StandManifestationManager.manifestationFor(game.player));
			assertFalse(StandClientState.summoned());

			StandData.setStand(game.player, StandType.CATCH_THE_RAINBOW);
			game.press(GLFW.GLFW_KEY_R);
			assertEquals("Catch the Rainbow has no physical manifestation.", game.overlay().getLast());
			game.tick(1);
			// For a bodiless stand, R shows its message but the summoned flag stays false and
			// nothing spawns.
			assertFalse(StandData.isSummoned(game.player));
			assertTrue(manifestations(game).isEmpty());
		}
	}

	/**
	 * Collects every StandManifestationEntity inside a box reaching 16 blocks out on each side of
	 * the player's block, so any extra entity in that range would break the list equality above.
	 */
	private static List<StandManifestationEntity> manifestations(TestGame game) {
		return game.level().getEntitiesOfClass(StandManifestationEntity.class, new AABB(game.player.blockPosition()).inflate(16), e -> true);
	}
}
