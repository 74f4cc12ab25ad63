package net.mcreator.jjba.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.zombie.Zombie;

/**
 * J29: King Crimson's epitaph (C) records ten seconds, the world rewinds (what appeared since is gone) and replays
 * it, and time erase (V) lets the owner move in erased time, shown on every client's HUD; all ticked by the
 * server tick.
 */
class KingCrimsonTimeEraseTest {
	@Test
	void epitaphRecordsRewindsAndErasesTime() {
		try (TestGame game = TestGame.start()) {
			StandData.setStand(game.player, StandType.KING_CRIMSON);
			game.press(GLFW.GLFW_KEY_R);
			game.press(GLFW.GLFW_KEY_C);
			assertEquals("EPITAPH: RECORDING 10.0s FUTURE", game.chat().getLast());
			// Pressing C again while recording is refused with the special's 15-second cooldown.
			game.press(GLFW.GLFW_KEY_C);
			assertEquals("SPECIAL cooldown: 15.0s", game.overlay().getLast());
			game.tick(20);
			Zombie zombie = game.spawn(EntityType.ZOMBIE, 4, 64, 4);
			ServerPlayer other = TestGame.join(game.server, "Other");
			// This makes 20 + 190 = 210 ticks since C. That is past the 200 recorded (10 s at 20
			// ticks a second), so the rewind has run.
			game.tick(190);
			assertTrue(zombie.isRemoved(), "the rewind takes away what came after the recording began");
			assertFalse(other.isRemoved(), "but not a player who joined since");

			game.press(GLFW.GLFW_KEY_V);
			assertEquals("TIME ERASE: MOVE FREELY — NO ATTACKS", game.chat().getLast());
			// A few ticks let the HUD state update.
			game.tick(5);
			assertTrue(TestGame.hud().contains("TIME ERASE"));
			game.tick(200);
			assertEquals("TIME ERASE ENDED — RECORDED FUTURE COMPLETE", game.chat().getLast());
			assertFalse(TestGame.hud().contains("TIME ERASE"));
		}
	}
}
