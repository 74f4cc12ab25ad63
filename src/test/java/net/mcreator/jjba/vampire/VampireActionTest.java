package net.mcreator.jjba.vampire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.system.VampireData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** J21: blood mode (T), the eye laser (hold U), drinking and bottling a mob's blood, and the Red Stone upgrade. */
class VampireActionTest {
	@Test
	void bloodModeLaserBloodAndRedStone() {
		try (TestGame game = TestGame.start()) {
			// The Red Stone refuses a human and is kept.
			ItemStack stone = new ItemStack(StandModContent.RED_STONE.get());
			game.use(stone);
			assertFalse(VampireData.hasRedStone(game.player));
			assertEquals(1, stone.getCount());

			StoneMaskTest.wearMask(game);
			// Out of the sun, under a roof.
			roof(game, Blocks.DIRT);
			game.tick(10);

			// T: refused without 4 food; with it, blood mode costs 4 and adds 6 attack damage; T again turns it off.
			game.player.getFoodData().setFoodLevel(3);
			game.press(GLFW.GLFW_KEY_T);
			assertEquals("Not enough blood for vampiric mode.", game.overlay().getLast());
			game.player.getFoodData().setFoodLevel(12);
			game.press(GLFW.GLFW_KEY_T);
			assertEquals("VAMPIRIC BLOOD MODE: ON", game.overlay().getLast());
			// Food is 12 - 4 = 8, and attack damage goes from the base 1 to 1 + 6 = 7.
			assertEquals(8, game.player.getFoodData().getFoodLevel());
			assertEquals(7.0D, game.player.getAttributeValue(Attributes.ATTACK_DAMAGE), 0.001D);
			game.press(GLFW.GLFW_KEY_T);
			assertEquals("VAMPIRIC BLOOD MODE: OFF", game.overlay().getLast());
			assertEquals(1.0D, game.player.getAttributeValue(Attributes.ATTACK_DAMAGE), 0.001D);

			// Holding U fires the eye laser at the villager ahead, paying food.
			Villager villager = game.spawn(EntityType.VILLAGER, 0.5, game.player.getY(), 2.5);
			game.hold(GLFW.GLFW_KEY_U, true);
			game.tick(20);
			game.hold(GLFW.GLFW_KEY_U, false);
			game.tick(1);
			assertTrue(villager.getHealth() < 20.0F);
			// Below the 8 left after blood mode.
			assertTrue(game.player.getFoodData().getFoodLevel() < 8);

			// Sneaking with an empty hand: drinks 2 of the villager's health for 4 food.
			villager.setHealth(20.0F);
			game.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
			game.player.setShiftKeyDown(true);
			int food = game.player.getFoodData().getFoodLevel();
			game.player.interactOn(villager, InteractionHand.MAIN_HAND);
			assertEquals(18.0F, villager.getHealth(), 0.001F);
			assertEquals(food + 4, game.player.getFoodData().getFoodLevel());
			game.player.setShiftKeyDown(false);

			// A glass bottle fills with blood (1 health), and drinking it feeds 6 and gives the bottle back.
			game.tick(10);
			game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE));
			game.player.interactOn(villager, InteractionHand.MAIN_HAND);
			// One less than the 18 left after drinking.
			assertEquals(17.0F, villager.getHealth(), 0.001F);
			assertTrue(game.player.getMainHandItem().is(StandModContent.BLOOD_BOTTLE.get()));
			// (At full health, so regeneration takes no food meanwhile.)
			game.player.setHealth(game.player.getMaxHealth());
			food = game.player.getFoodData().getFoodLevel();
			game.use(game.player.getMainHandItem());
			game.tick(33);
			assertEquals(food + 6, game.player.getFoodData().getFoodLevel());
			// The empty bottle may land in any inventory slot, not only the hand.
			assertTrue(game.player.getInventory().getNonEquipmentItems().stream().anyMatch(s -> s.is(Items.GLASS_BOTTLE)));

			// The Red Stone on a vampire: announced to all, used up, flight, and the sun no longer burns.
			game.use(stone);
			assertEquals(game.player.getGameProfile().name() + " he has no weaknesses now , he is 1 and he knows it", game.chat().getLast());
			assertTrue(stone.isEmpty());
			assertTrue(game.player.getAbilities().flying);
			// A double jump turns flight off, and another turns it on again.
			for (boolean flying : new boolean[] {false, true}) {
				// The first pass expects flight off, and the second expects it on again.
				for (int jump = 0; jump < 2; jump++) {
					// One jump is a tick held and a tick released, and two of them make the double
					// jump.
					game.hold(GLFW.GLFW_KEY_SPACE, true);
					game.tick(1);
					game.hold(GLFW.GLFW_KEY_SPACE, false);
					game.tick(1);
				}
				game.tick(1);
				assertEquals(flying, game.player.getAbilities().flying);
				// Only flying toggles, while flight stays allowed both ways.
				assertTrue(game.player.getAbilities().mayfly);
			}
			// Without the roof the player is in open sun again.
			roof(game, Blocks.AIR);
			float health = game.player.getHealth();
			game.tick(40);
			assertFalse(game.player.isOnFire());
			// Health that is not lower shows the sun does no damage now.
			assertTrue(game.player.getHealth() >= health);
		}
	}

	/**
	 * A 17 by 17 roof at y 68, four above the player's feet at 64, also covering the villager. AIR
	 * takes it away.
	 */
	private static void roof(TestGame game, Block block) {
		for (int x = -8; x <= 8; x++)
			for (int z = -8; z <= 8; z++)
				game.level().setBlockAndUpdate(new BlockPos(x, 68, z), block.defaultBlockState());
	}
}
