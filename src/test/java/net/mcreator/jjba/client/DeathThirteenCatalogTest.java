/*
 * Shows that Death Thirteen's Y key only gives a hint until the player is asleep in the dream, and
 * then opens the dream item catalog. Sleeping in a bed for 101 ticks moves the player into the
 * dream dimension as its master. The catalog is paged with NEXT > until POPPY is listed. Clicking
 * it puts a poppy flagged as a dream item in the inventory, and DONE closes the screen.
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
import net.mcreator.jjba.system.DeathThirteenDreamManager;
import net.mcreator.jjba.system.DreamItemCatalog;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Items;

/** J25: asleep with Death Thirteen, the player is the dream master; Y opens the catalog and a click conjures a dream item. */
class DeathThirteenCatalogTest {
	@Test
	void dreamMasterConjuresItemsFromTheCatalog() {
		try (TestGame game = TestGame.start()) {
			StandData.setStand(game.player, StandType.DEATH_THIRTEEN);
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("Death Thirteen activates when the vanilla sleep requirement is met. Y opens the catalog in the dream.", game.overlay().getLast());
			assertNull(Minecraft.getInstance().screen);

			// A night's sleep in a bed pulls the sleeper into the dream as its master.
			game.player.startSleepInBed(game.player.blockPosition());
			// Vanilla counts a sleeper as fully asleep once its sleep counter reaches 100, so 101
			// ticks pass that mark.
			game.tick(101);
			assertEquals(DeathThirteenDreamManager.DREAM_DIMENSION, game.player.level().dimension());
			assertTrue(game.overlay().getLast().startsWith("DREAM MASTER: Y opens the dream item catalog."), game.overlay().getLast());

			game.press(GLFW.GLFW_KEY_Y);
			assertInstanceOf(DeathThirteenCatalogScreen.class, Minecraft.getInstance().screen);
			// The catalog shows one page of buttons at a time, so NEXT > is clicked until one of
			// the current page's widgets is labelled POPPY.
			while (Minecraft.getInstance().screen.children().stream().noneMatch(b -> b.getMessage().getString().equals("POPPY")))
				TestGame.click("NEXT >");
			TestGame.click("POPPY");
			game.tick(1);
			// The stack must both be a poppy and be recognised by DreamItemCatalog, so an ordinary
			// poppy in the inventory would not satisfy this.
			assertTrue(game.player.getInventory().getNonEquipmentItems().stream()
					.anyMatch(stack -> stack.is(Items.POPPY) && DreamItemCatalog.isDreamItem(stack)));
			TestGame.click("DONE");
			assertNull(Minecraft.getInstance().screen);
		}
	}
}
