/*
 * Checks that using the Hamon Scarf adds no chat line for a player without Hamon, and that after
 * HamonMenuTest.learnHamon it posts the menu hint and stays in the main hand.
 */
package net.mcreator.jjba.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.hamon.HamonMenuTest;
import net.mcreator.jjba.registry.StandModContent;
import net.minecraft.world.item.ItemStack;

/** J15: the Hamon Scarf points a Hamon user to the menu; for anyone else it says nothing. */
class HamonScarfTest {
	@Test
	void scarfHintsOnlyForHamonUsers() {
		try (TestGame game = TestGame.start()) {
			// Only the chat size is compared, since earlier chat may already exist and the point
			// is that no new line appears.
			int before = game.chat().size();
			game.use(new ItemStack(StandModContent.HAMON_SCARF.get()));
			assertEquals(before, game.chat().size());

			HamonMenuTest.learnHamon(game.player);
			game.use(new ItemStack(StandModContent.HAMON_SCARF.get()));
			assertEquals("Lisa Lisa's scarf style is selected in the Hamon menu.", game.chat().getLast());
			assertTrue(game.player.getMainHandItem().is(StandModContent.HAMON_SCARF.get()));
		}
	}
}
