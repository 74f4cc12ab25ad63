package net.mcreator.jjba.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.biome.Biomes;

/** J29: in Devil's Palm (desert regions) a water timer runs; when it runs out, dehydration hurts. */
class DevilsPalmTest {
	@Test
	void theWaterTimerRunsOutAndStartsAfreshAfterAnAbsence() {
		try (TestGame game = TestGame.start()) {
			double[] palm = find(game, true);
			double[] outside = find(game, false);

			// Five minutes in Devil's Palm without water: warned, then dehydrated.
			game.player.setPos(palm[0], game.player.getY(), palm[1]);
			game.tick(6001);
			assertTrue(game.chat().contains("DEVIL'S PALM: DRINK A WATER BOTTLE IN 10s"));
			assertTrue(game.player.getHealth() < 20.0F);

			// Out of it once the timer has run out, then back: the timer starts again, with no dehydration at once.
			game.player.setPos(outside[0], game.player.getY(), outside[1]);
			game.player.setHealth(20.0F);
			game.tick(20);
			game.player.setPos(palm[0], game.player.getY(), palm[1]);
			game.tick(20);
			assertEquals(20.0F, game.player.getHealth());
		}
	}

	/** A spot in a desert, in a region that is (or is not) Devil's Palm; a tick there loads its chunks. */
	private static double[] find(TestGame game, boolean devilsPalm) {
		for (int region = 1; region < 64; region++)
			if (game.level().getBiome(new BlockPos(region * 1024, 64, 0)).is(Biomes.DESERT))
				for (int step = 0; step < 16; step++) {
					game.player.setPos(region * 1024 + step * 32 + 16.5, game.player.getY(), 16.5);
					game.tick(1);
					if (DevilsPalmManager.isDevilsPalm(game.player) == devilsPalm)
						return new double[] { game.player.getX(), game.player.getZ() };
				}
		throw new AssertionError("no desert");
	}
}
