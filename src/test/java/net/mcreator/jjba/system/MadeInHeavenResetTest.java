/*
 * Checks that Made in Heaven's V key returns the world to the server's start. The test records the
 * starting game time, then changes the world: it spawns a zombie, digs a block, moves and hurts
 * the player, and sets rain. It then summons the Stand with R, presses V, and asserts that each
 * change is undone.
 */
package net.mcreator.jjba.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.level.block.Blocks;

/** J28: Made in Heaven's V puts blocks, entities, players, time and weather back to the server's first tick. */
class MadeInHeavenResetTest {
	@Test
	void worldResetsToTheSnapshot() {
		try (TestGame game = TestGame.start()) {
			long startTime = game.level().getGameTime();
			StandData.setStand(game.player, StandType.MADE_IN_HEAVEN);
			game.press(GLFW.GLFW_KEY_V);
			// Before the Stand is summoned, V is refused with an overlay message, so the changes
			// below are made against an unreset world.
			assertEquals("Summon your Stand first.", game.overlay().getLast());

			Zombie zombie = game.spawn(EntityType.ZOMBIE, 5, 64, 5);
			game.player.teleportTo(20.5, 64, 20.5);
			game.player.setHealth(7.0F);
			game.level().getWeatherData().setRaining(true);
			game.level().getWeatherData().setRainTime(6000);
			game.tick(30);
			BlockPos dug = new BlockPos(3, 63, 3);
			game.player.gameMode.destroyBlock(dug);
			assertTrue(game.level().getBlockState(dug).isAir());
			assertTrue(game.level().isRaining());

			// R summons the Stand, which the V press needs in order to be accepted.
			game.press(GLFW.GLFW_KEY_R);
			game.press(GLFW.GLFW_KEY_V);
			assertEquals("MADE IN HEAVEN: WORLD RESET TO THE SAVED BEGINNING", game.chat().getLast());
			assertTrue(game.level().getBlockState(dug).is(Blocks.DIRT));
			assertTrue(zombie.isRemoved());
			assertEquals(new BlockPos(0, 64, 0), game.player.blockPosition());
			assertEquals(20.0F, game.player.getHealth());
			assertFalse(game.level().isRaining());
			// The reset game time may sit up to one tick past the recorded start rather than
			// exactly on it.
			assertTrue(game.level().getGameTime() - startTime <= 1, "time went back to " + startTime);
		}
	}
}
