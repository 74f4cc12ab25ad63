/*
 * Tests holding G for a barrage in four cases. The first is against a zombie in front, the second
 * against terrain when nothing is in reach, the third for a stand that cannot barrage, and the
 * fourth against another player's facing barrage. withStand summons the stand with R first. holdG
 * holds G for the given ticks, then releases it with one settling tick. The clash test drives the
 * second player through StandAbilityEngine.handleAction, so the server-side order of his actions
 * is set by hand.
 */
package net.mcreator.jjba.stand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.level.Level;

/** J5: holding G makes a close-range stand punch, mine, or clash with another barrage. */
class BarrageTest {
	private static TestGame withStand(StandType stand) {
		TestGame game = TestGame.startWithStand(stand);
		game.press(GLFW.GLFW_KEY_R);
		return game;
	}

	private static void holdG(TestGame game, int ticks) {
		game.hold(GLFW.GLFW_KEY_G, true);
		game.tick(ticks);
		game.hold(GLFW.GLFW_KEY_G, false);
		// The extra tick applies the release so the barrage has ended before the next step.
		game.tick(1);
	}

	@Test
	void barragePunchesTheTargetInFront() {
		try (TestGame game = withStand(StandType.STAR_PLATINUM)) {
			Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5, game.player.getY(), 2.5);
			game.hold(GLFW.GLFW_KEY_G, true);
			// One tick is enough for the first hit on the zombie two blocks in front of the
			// player.
			game.tick(1);
			assertEquals("STAND BARRAGE - HOLD G", game.overlay().getLast());
			assertTrue(StandAbilityEngine.isBarrageActive(game.player));
			float afterFirst = zombie.getHealth();
			assertTrue(afterFirst < zombie.getMaxHealth());
			game.tick(8);
			// Later hits must lower health further, unless the zombie is already dead.
			assertTrue(zombie.getHealth() < afterFirst || !zombie.isAlive());
			game.hold(GLFW.GLFW_KEY_G, false);
			game.tick(1);
			assertFalse(StandAbilityEngine.isBarrageActive(game.player));
			// A one-tick press right after the barrage ends shows the remaining cooldown instead
			// of starting a new one.
			holdG(game, 1);
			assertEquals("BARRAGE cooldown: 7.5s", game.overlay().getLast());
		}
	}

	@Test
	void barrageWithoutTargetMinesBlocksAndLongRangeStandsRefuse() {
		try (TestGame game = withStand(StandType.STAR_PLATINUM)) {
			// A pitch of 70 degrees looks steeply down, so the barrage meets the ground ahead and
			// not a target.
			game.player.setXRot(70.0F);
			int before = solidBlocksAhead(game);
			holdG(game, 60);
			// Sixty ticks of barrage must remove at least one solid block from the counted region.
			assertTrue(solidBlocksAhead(game) < before);
		}
		try (TestGame game = withStand(StandType.GOO_GOO_DOLLS)) {
			holdG(game, 1);
			assertEquals("This Stand cannot perform a humanoid barrage.", game.overlay().getLast());
		}
	}

	private static int solidBlocksAhead(TestGame game) {
		int solid = 0;
		// Counts non-air blocks in the box from x -3 to 3 and z -3 to 6, over the top three ground
		// layers, around and ahead of the player.
		for (BlockPos pos : BlockPos.betweenClosed(-3, Level.GROUND_TOP - 2, -3, 3, Level.GROUND_TOP, 6))
			if (!game.level().getBlockState(pos).isAir())
				solid++;
		return solid;
	}

	@Test
	void facingBarragesClashAndTheMasherWins() {
		try (TestGame game = withStand(StandType.THE_WORLD)) {
			ServerPlayer dio = TestGame.join(game.server, "Dio");
			// Dio stands three blocks in front of the player, and the yaw of 180 turns him to face
			// the player.
			dio.setPos(0.5, game.player.getY(), 3.5);
			dio.setYRot(180.0F);
			dio.setYHeadRot(180.0F);
			StandData.setStand(dio, StandType.KILLER_QUEEN);
			dio.setHealth(dio.getMaxHealth()); // whatever his birth roll's stand left him
			// The second player has no client here: his keys go where the server's handler sends them.
			StandAbilityEngine.handleAction(dio, 0);
			game.tick(1);
			StandAbilityEngine.handleAction(dio, 5);
			game.hold(GLFW.GLFW_KEY_G, true);
			game.tick(2);
			assertTrue(BarrageClashManager.isClashing(game.player));
			assertTrue(game.overlay().contains("BARRAGE CLASH — MASH O!"));
			float dioHealth = dio.getHealth();
			// Three O presses from the player against none from Dio decide the clash. The winner's
			// score must not read 0 - 0, and the loser's line starts with his 0.
			for (int i = 0; i < 3; i++)
				game.press(GLFW.GLFW_KEY_O);
			game.tick(6);
			assertFalse(BarrageClashManager.isClashing(game.player));
			assertTrue(game.overlay().stream().anyMatch(s -> s.startsWith("BARRAGE CLASH WON: ") && !s.endsWith(": 0 - 0")));
			assertTrue(dio.getOverlayMessages().stream().anyMatch(c -> c.getString().startsWith("BARRAGE CLASH LOST: 0 - ")));
			// Losing the clash costs Dio health.
			assertTrue(dio.getHealth() < dioHealth);
			game.hold(GLFW.GLFW_KEY_G, false);
			game.tick(1);
		}
	}
}
