/*
 * Drives a started test game through key presses, item uses, extra joined players, and a death and
 * respawn. After each step it checks the stand data, overlay text and chat text that the step
 * leaves behind. Each test opens its own TestGame in try-with-resources, so the game is closed
 * even when an assertion fails. Cooldowns are read back from StandData and compared with the stand
 * type's configured value or with the text that a refused key press shows.
 */
package net.mcreator.jjba.stand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.client.StandClientState;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.system.JoestarData;
import net.mcreator.jjba.system.MadeInHeavenProgression;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ServerLevelData;

/** The rules the stand jobs rest on: the summoned check and cooldowns, acquisition of disabled stands, data across death. */
class StandRulesTest {
	@Test
	void slotKeysNeedASummonedStandAndAnExpiredCooldown() {
		try (TestGame game = TestGame.start()) {
			StandData.setStand(game.player, StandType.STAR_PLATINUM);
			// While the stand is unsummoned, X is refused: the overlay says so, and the mode stays
			// empty, which shows that no ability ran.
			game.press(GLFW.GLFW_KEY_X);
			assertEquals("Summon your Stand first.", game.overlay().getLast());
			assertEquals("", StandData.mode(game.player));

			game.press(GLFW.GLFW_KEY_R);
			game.press(GLFW.GLFW_KEY_X);
			assertEquals("PRECISION: PROJECTILES INTERCEPTED", game.overlay().getLast());
			assertEquals("precision", StandData.mode(game.player));
			// Right after the use, the remaining SECONDARY cooldown equals the full configured
			// value, so the countdown starts from the type's cooldown.
			long cooldown = StandType.STAR_PLATINUM.cooldown(AbilitySlot.SECONDARY);
			assertEquals(cooldown, StandData.cooldownRemaining(game.player, AbilitySlot.SECONDARY));
			game.tick(1);
			// One tick lets the client's copy of the cooldown, read by slot ordinal, catch up with
			// the server value.
			assertTrue(StandClientState.cooldown(AbilitySlot.SECONDARY.ordinal()) > 0);

			game.tick(18); // 20 ticks after the use: 160 of 180 ticks left
			game.press(GLFW.GLFW_KEY_X);
			// The 160 remaining ticks show as 160 / 20 = 8.0 seconds, one decimal place.
			assertEquals("SECONDARY cooldown: 8.0s", game.overlay().getLast());
			// Ticking exactly the remaining count brings it to zero, so the next X fires the
			// ability again instead of reporting a cooldown.
			game.tick((int) StandData.cooldownRemaining(game.player, AbilitySlot.SECONDARY));
			game.press(GLFW.GLFW_KEY_X);
			assertEquals("PRECISION: PROJECTILES INTERCEPTED", game.overlay().getLast());
		}
	}

	@Test
	void disabledStandsStayWithTheirHolderButAreNotPassedOn() {
		try (TestGame game = TestGame.start()) {
			ServerPlayer holder = game.player;
			StandData.setStand(holder, StandType.DRAGONS_DREAM);
			// The holder keeps it: the arrow finds a stand, and the stand still summons and acts.
			assertEquals(InteractionResult.FAIL, game.use(new ItemStack(StandModContent.STAND_ARROW.get())));
			assertEquals("You already possess a Stand.", game.chat().getLast());
			game.press(GLFW.GLFW_KEY_R);
			assertEquals("Dragon's Dream summoned", game.overlay().getLast());
			game.press(GLFW.GLFW_KEY_Z);
			assertEquals("LUCKY DIRECTION REVEALED", game.overlay().getLast());

			// Whitesnake can take it out as a DISC, but the DISC is sealed for anyone else.
			ServerPlayer pucci = TestGame.join(game.server, "Pucci");
			StandData.setStand(pucci, StandType.WHITESNAKE);
			StandData.setSummoned(pucci, true);
			// The second player stands two blocks along +Z and turns to yaw 180, facing back along
			// -Z, so the holder is in front of it when its stand action 1 runs.
			pucci.setPos(0.5, Level.GROUND_TOP + 1, 2.5);
			pucci.setYRot(180.0F);
			StandAbilityEngine.handleAction(pucci, 1);
			// The holder has lost the stand, and the extracted DISC must now be in the second
			// player's inventory, or orElseThrow fails the test.
			assertFalse(StandData.hasStand(holder));
			ItemStack disc = pucci.getInventory().getNonEquipmentItems().stream()
					.filter(stack -> stack.is(StandModContent.STAND_DISC.get())).findFirst().orElseThrow();
			ServerPlayer other = TestGame.join(game.server, "Other");
			StandData.clearStand(other);
			pucci.setItemInHand(InteractionHand.MAIN_HAND, disc);
			// Offering the DISC to a third player with no stand returns PASS, shows the seal
			// message, grants nothing, and leaves the DISC count at 1, so it is not used up.
			assertEquals(InteractionResult.PASS, pucci.interactOn(other, InteractionHand.MAIN_HAND));
			assertEquals("This Stand DISC is temporarily sealed from normal acquisition.", pucci.getOverlayMessages().getLast().getString());
			assertFalse(StandData.hasStand(other));
			assertEquals(1, disc.getCount());
		}
	}

	@Test
	void standDataOutlivesDeathThroughClone() {
		try (TestGame game = TestGame.start()) {
			StandData.setStand(game.player, StandType.WHITESNAKE);
			// Using the Green Baby turns the Whitesnake into C-MOON, as the type read after
			// respawn confirms.
			game.use(new ItemStack(StandModContent.GREEN_BABY.get()));
			JoestarData.setBloodline(game.player, "joestar");
			game.press(GLFW.GLFW_KEY_R);
			game.press(GLFW.GLFW_KEY_X); // C-MOON's gravity field starts its SECONDARY cooldown
			long cooldown = StandData.cooldownRemaining(game.player, AbilitySlot.SECONDARY);
			assertTrue(cooldown > 0);
			assertTrue(StandData.isSummoned(game.player));

			// A generic kill source with Float.MAX_VALUE damage makes the player die in a single
			// hit.
			game.player.hurtServer(game.level(), game.level().damageSources().genericKill(), Float.MAX_VALUE);
			assertTrue(game.player.isDeadOrDying());
			// respawn builds a new ServerPlayer, so everything asserted next must have been
			// carried over from the dead one.
			ServerPlayer reborn = game.server.getPlayerList().respawn(game.player, false, Entity.RemovalReason.KILLED);
			assertEquals(StandType.C_MOON, StandData.getStand(reborn));
			// Stand type, cooldown and bloodline survive the respawn, but the summoned flag does
			// not: the reborn player starts with the stand dismissed.
			assertFalse(StandData.isSummoned(reborn));
			assertEquals(cooldown, StandData.cooldownRemaining(reborn, AbilitySlot.SECONDARY));
			assertTrue(JoestarData.isJoestar(reborn));

			// The three days keep counting from the first life.
			ServerLevelData clock = game.server.overworld().getLevelData();
			// Moving the overworld clock forward by three Minecraft days and ticking once lets the
			// progression check see the elapsed time on the reborn player, so C-MOON becomes Made
			// in Heaven.
			clock.setGameTime(clock.getGameTime() + MadeInHeavenProgression.THREE_MINECRAFT_DAYS);
			game.tick(1);
			assertEquals(StandType.MADE_IN_HEAVEN, StandData.getStand(reborn));
		}
	}
}
