/*
 * Reads the HUD lines gathered by TestGame.hud() as the player's state builds up. The list is
 * empty at the start. The stand's name appears after Star Platinum is summoned, VAMPIRE and a
 * SUNLIGHT line after the stone mask is worn, and HAMON TRIAL after a bare-handed interaction with
 * a Hamon Master. The mask and Hamon steps tick before reading, so the new state can reach the
 * client first.
 */
package net.mcreator.jjba.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** J30: the stand, vampire and Hamon HUD layers draw what the server synced to the client. */
class HudLayersTest {
	@Test
	void layersDrawTheSyncedState() {
		try (TestGame game = TestGame.start()) {
			// Nothing to show yet: no stand, not a vampire, no Hamon.
			assertEquals(List.of(), TestGame.hud());

			StandData.setStand(game.player, StandType.STAR_PLATINUM);
			game.press(GLFW.GLFW_KEY_R);
			// The failure message prints the whole HUD list, so a missing name is easy to spot.
			assertTrue(TestGame.hud().contains("Star Platinum"), TestGame.hud().toString());

			game.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(StandModContent.STONE_MASK.get()));
			// Two ticks after putting on the mask let the vampire state show up before the HUD is
			// read.
			game.tick(2);
			assertTrue(TestGame.hud().contains("VAMPIRE"), TestGame.hud().toString());
			assertTrue(TestGame.hud().stream().anyMatch(text -> text.startsWith("SUNLIGHT")));

			var master = game.spawn(StandModContent.HAMON_MASTER.get(), 2, 64, 0);
			// Emptying the main hand makes the interaction with the master bare-handed.
			game.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
			game.player.interactOn(master, InteractionHand.MAIN_HAND);
			game.tick(10);
			assertTrue(TestGame.hud().contains("HAMON TRIAL"), TestGame.hud().toString());
		}
	}
}
