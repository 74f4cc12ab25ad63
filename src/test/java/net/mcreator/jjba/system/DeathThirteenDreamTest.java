/*
 * Test that sleeping leads into Death Thirteen's dream dimension only for a holder of that stand.
 * The first sleep without the stand must leave the player in the overworld; after the stand is
 * set, the same sleep moves them to the dream, where flight becomes active one tick later. A
 * second test starts two separate games in turn and checks that each dream has its arena block at
 * the same spot.
 */
package net.mcreator.jjba.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** J29: when Death Thirteen's holder has slept through the night, the sleepers wake in the dream dimension. */
class DeathThirteenDreamTest {
	@Test
	void sleepingLeadsIntoTheDream() {
		try (TestGame game = TestGame.start()) {
			// Without Death Thirteen a night's sleep is only a night's sleep.
			game.player.startSleepInBed(new BlockPos(0, 64, 0));
			// The 110 ticks are enough sleep for the night to pass.
			game.tick(110);
			assertEquals(Level.OVERWORLD, game.player.level().dimension());

			StandData.setStand(game.player, StandType.DEATH_THIRTEEN);
			game.player.startSleepInBed(new BlockPos(0, 64, 0));
			game.tick(110);
			assertEquals(DeathThirteenDreamManager.DREAM_DIMENSION, game.player.level().dimension());
			assertEquals("DREAM MASTER: Y opens the dream item catalog. Flight is active; you are still mortal.", game.overlay().getLast());
			game.tick(1);
			// Flight is checked one tick after arrival, so the dream's setup has had a tick to
			// run.
			assertTrue(game.player.getAbilities().flying);
		}
	}

	@Test
	void aDreamInALaterWorldHasItsArena() {
		// Two separate games are started in turn, so the arena must also be built in the second
		// world, not only in the first.
		for (int world = 0; world < 2; world++)
			try (TestGame game = TestGame.startWithStand(StandType.DEATH_THIRTEEN)) {
				game.player.startSleepInBed(new BlockPos(0, 64, 0));
				game.tick(110);
				assertEquals(Blocks.MAGENTA_CONCRETE, game.player.level().getBlockState(new BlockPos(0, 80, 0)).getBlock());
			}
	}
}
