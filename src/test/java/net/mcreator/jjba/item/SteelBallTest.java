package net.mcreator.jjba.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.entity.SteelBallEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.system.JoestarData;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/** J12: a Zeppeli forges a steel ball at an emerald block, throws it with a charge, it hits and comes back. */
class SteelBallTest {
	@Test
	void forgeThrowHitAndReturn() {
		try (TestGame game = TestGame.start()) {
			// Not a Zeppeli: holding attack at the emerald block forges nothing, and a throw is refused.
			JoestarData.setBloodline(game.player, "none");
			game.level().setBlockAndUpdate(new BlockPos(0, 63, 0), Blocks.EMERALD_BLOCK.defaultBlockState());
			// A pitch of 90 looks straight down at the emerald block below.
			game.player.setXRot(90.0F);
			game.player.setShiftKeyDown(true);
			// 110 ticks is more than the 100 needed, so the refusal comes from the bloodline, not
			// a short hold.
			holdAttack(game, 110);
			assertFalse(holdsBall(game));

			// A Zeppeli sneaking and holding attack at the block for 100 ticks gets one ball.
			JoestarData.setBloodline(game.player, "zeppeli");
			// 60 ticks falls short of the 100 needed.
			holdAttack(game, 60);
			assertFalse(holdsBall(game));
			holdAttack(game, 110);
			assertTrue(holdsBall(game));
			game.player.setShiftKeyDown(false);

			// Thrown at a zombie ahead after 60 ticks of charge: slowness and 2 + 8 * 0.6 damage.
			ItemStack ball = game.player.getInventory().getItem(game.player.getInventory().getSelectedSlot());
			assertTrue(ball.is(StandModContent.STEEL_BALL.get()));
			game.player.setXRot(0.0F);
			Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5, game.player.getY(), 5.5);
			float before = zombie.getHealth();
			game.use(ball);
			game.tick(60);
			// Released after 60 ticks of charge.
			game.player.releaseUsingItem();
			assertTrue(game.player.getMainHandItem().isEmpty());
			game.tick(4);
			// 2 + 8 * 0.6 = 6.8 damage.
			assertEquals(before - 6.8F, zombie.getHealth(), 0.001F);
			assertTrue(zombie.hasEffect(MobEffects.SLOWNESS));

			// With attack not held it does not latch on: it flies back to the owner, worn by one use.
			game.tick(40);
			// None left in the world once the ball has flown back.
			assertTrue(balls(game) == 0);
			ItemStack back = game.player.getInventory().getItem(game.player.getInventory().getSelectedSlot());
			assertTrue(back.is(StandModContent.STEEL_BALL.get()));
			// One throw is one point of wear.
			assertEquals(1, back.getDamageValue());

			// Thrown again (at a villager, as the sun burns the zombie) with attack pressed just after the hit, it latches
			// on and keeps hurting the villager until let go.
			zombie.discard();
			Villager villager = game.spawn(EntityType.VILLAGER, 0.5, game.player.getY(), 5.5);
			game.use(back);
			game.tick(60);
			game.player.releaseUsingItem();
			game.tick(4);
			float hit = villager.getHealth();
			// Attack is pressed just after the hit. Within 20 ticks the ball latches on.
			Minecraft.getInstance().options.keyAttack.setDown(true);
			game.tick(20);
			int latched = balls(game);
			float held = villager.getHealth();
			Minecraft.getInstance().options.keyAttack.setDown(false);
			game.tick(40);
			// These checks use values captured while attack was held.
			assertEquals(1, latched);
			assertTrue(held < hit);
			assertEquals(0, balls(game));
			back = game.player.getInventory().getItem(game.player.getInventory().getSelectedSlot());

			// A player not of the bloodline cannot throw it.
			JoestarData.setBloodline(game.player, "none");
			game.use(back);
			game.tick(10);
			game.player.releaseUsingItem();
			assertEquals(0, balls(game));
			// A refused throw leaves the ball in the hand.
			assertTrue(game.player.getMainHandItem().is(StandModContent.STEEL_BALL.get()));
		}
	}

	/** Holds the attack button for the ticks (the client sends it as the player's input), then lets go. */
	private static void holdAttack(TestGame game, int ticks) {
		// The extra tick after letting go lets the release reach the server before the caller
		// checks.
		Minecraft.getInstance().options.keyAttack.setDown(true);
		game.tick(ticks);
		Minecraft.getInstance().options.keyAttack.setDown(false);
		game.tick(1);
	}

	private static boolean holdsBall(TestGame game) {
		// Scans the whole inventory, since the forged ball's slot is not fixed.
		for (int i = 0; i < game.player.getInventory().getContainerSize(); i++)
			if (game.player.getInventory().getItem(i).is(StandModContent.STEEL_BALL.get()))
				return true;
		return false;
	}

	private static int balls(TestGame game) {
		// Counts thrown balls within 64 blocks of the player.
		return game.level().getEntitiesOfClass(SteelBallEntity.class, game.player.getBoundingBox().inflate(64), e -> true).size();
	}
}
