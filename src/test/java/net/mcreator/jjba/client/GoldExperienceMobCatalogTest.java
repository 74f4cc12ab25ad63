/*
 * Shows that Gold Experience's Y key only hints until the stand is summoned with R, and then opens
 * the mob catalog screen. Choosing FROG spends the poppies in hand: 16 are given, ten become one
 * frog, and six are left. A second pick is refused on the overlay because six items are fewer than
 * the ten needed, and no second frog appears.
 */
package net.mcreator.jjba.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** J25: Gold Experience's Y opens the Life Giver catalog; a chosen mob is made from the held items. */
class GoldExperienceMobCatalogTest {
	@Test
	void choosingAMobGivesItLifeFromHeldItems() {
		try (TestGame game = TestGame.start()) {
			StandData.setStand(game.player, StandType.GOLD_EXPERIENCE);
			// Slot 0 is a fresh player's selected hotbar slot, so these poppies are the main-hand
			// item counted below.
			game.player.getInventory().setItem(0, new ItemStack(Items.POPPY, 16));
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("Summon Gold Experience first.", game.overlay().getLast());
			assertNull(Minecraft.getInstance().screen);

			game.press(GLFW.GLFW_KEY_R);
			game.press(GLFW.GLFW_KEY_Y);
			assertInstanceOf(GoldExperienceMobCatalogScreen.class, Minecraft.getInstance().screen);
			while (Minecraft.getInstance().screen.children().stream().noneMatch(b -> b.getMessage().getString().equals("FROG")))
				TestGame.click("NEXT >");
			TestGame.click("FROG");
			game.tick(1);
			assertEquals("LIFE GIVER selected: minecraft:frog", game.chat().getLast());
			// A frog has 10 health: ten poppies become one frog.
			assertEquals(1, frogs(game));
			// 16 poppies minus the 10 spent on the frog leaves 6.
			assertEquals(6, game.player.getMainHandItem().getCount());

			game.tick(20);
			TestGame.click("FROG");
			game.tick(1);
			// The refusal names both numbers: 10 needed for the frog against the 6 still held.
			assertEquals("LIFE GIVER cancelled: need 10 matching source items, have 6.", game.overlay().getLast());
			assertEquals(1, frogs(game));
		}
	}

	/**
	 * Accepts every frog within 8 blocks of the player's bounding box, which covers the one made
	 * beside them.
	 */
	private static int frogs(TestGame game) {
		return game.level().getEntitiesOfClass(Frog.class, game.player.getBoundingBox().inflate(8), frog -> true).size();
	}
}
