package net.mcreator.jjba.hamon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.entity.HamonMasterVillagerEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;

/**
 * J17: a Hamon Master gives the training mission; dying fails it; two days survived ending with two
 * minutes under water teach Hamon for good, kept through death (PlayerEvent.Clone).
 */
class HamonMasterTest {
	@Test
	void missionFromMasterFailOnDeathThenLearn() {
		try (TestGame game = TestGame.start()) {
			HamonMasterVillagerEntity master = game.spawn(StandModContent.HAMON_MASTER.get(), 0.5, game.player.getY(), 2.0);
			assertEquals("Hamon Master", master.getCustomName().getString());

			game.player.interactOn(master, InteractionHand.MAIN_HAND);
			assertEquals("Mission accepted: stay underwater 2 minutes and survive 2 days.", game.chat().getLast());
			assertTrue(game.player.hasEffect(StandModContent.MISSION));
			// 200 ticks on land is less than a day and no time under water.
			game.tick(200);
			// Asking again reports the progress instead of a second mission.
			game.player.interactOn(master, InteractionHand.MAIN_HAND);
			assertEquals("Mission: underwater 0/120s, survive 0/2 days", game.chat().getLast());
			// The count is at least 200 because more ticks may have run since the mission was
			// accepted.
			assertTrue(HamonData.survivalTicks(game.player) >= 200);

			// Dying fails it: the progress starts over, the mission stays, and it carries to the respawned player.
			game.player.kill(game.level());
			assertEquals("Hamon mission failed: you must start the survival challenge again.", game.chat().getLast());
			// respawn returns a new ServerPlayer; from here on every check uses it, not
			// game.player.
			ServerPlayer player = game.server.getPlayerList().respawn(game.player, false, Entity.RemovalReason.KILLED);
			assertTrue(HamonData.missionActive(player));
			assertEquals(0, HamonData.survivalTicks(player));

			// Two days survived (48000 ticks), the last two minutes of it under water: Hamon is learned.
			game.tick(48000 - 2400);
			assertFalse(HamonData.hasHamon(player));
			BlockPos feet = player.blockPosition();
			// Water at the feet and head block keeps the player under water.
			game.level().setBlockAndUpdate(feet, Blocks.WATER.defaultBlockState());
			game.level().setBlockAndUpdate(feet.above(), Blocks.WATER.defaultBlockState());
			game.tick(2400);
			assertTrue(HamonData.hasHamon(player));
			// Read from the respawned player's own messages, since game.player is the old
			// instance.
			assertEquals("Hamon learned permanently.", player.getSystemMessages().getLast().getString());
			assertFalse(player.hasEffect(StandModContent.MISSION));

			// A Hamon user is not given another mission.
			player.interactOn(master, InteractionHand.MAIN_HAND);
			assertEquals("You already carry Hamon.", player.getSystemMessages().getLast().getString());

			// Learned Hamon is kept through death (PlayerEvent.Clone), the held channels are not.
			HamonData.setActiveFists(player, true);
			player.kill(game.level());
			ServerPlayer reborn = game.server.getPlayerList().respawn(player, false, Entity.RemovalReason.KILLED);
			assertTrue(HamonData.hasHamon(reborn));
			// Learning leaves 2 skill points, and they survive the respawn.
			assertEquals(2, HamonData.skillPoints(reborn));
			// The fists were switched on just before death, yet the respawned player has them off.
			assertFalse(HamonData.activeFists(reborn));
		}
	}
}
