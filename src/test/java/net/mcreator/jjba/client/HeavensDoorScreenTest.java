/*
 * Walks Heaven's Door's Y key through two book sessions on a nearby villager. Unsummoned, Y only
 * hints. After summoning, Y opens the screen and flags the villager's persistent data as active;
 * CANCEL closes the screen, clears the flag, and starts a cooldown that 300 ticks outlast. In the
 * second session an action is drafted and the relationship page is set before APPLY. That gives
 * the villager Speed and stores a FRIENDLY rule under the player's UUID.
 */
package net.mcreator.jjba.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.villager.Villager;

/** J24: Y with Heaven's Door opens the book on a target; CANCEL closes it, APPLY writes the rules. */
class HeavensDoorScreenTest {
	@Test
	void bookOpensOnTargetCancelsAndWritesRules() {
		try (TestGame game = TestGame.start()) {
			StandData.setStand(game.player, StandType.HEAVENS_DOOR);
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("Summon Heaven's Door first.", game.overlay().getLast());
			assertNull(Minecraft.getInstance().screen);

			game.press(GLFW.GLFW_KEY_R);
			// The villager stands at the centre of block column (0, 3), at the player's height.
			Villager villager = game.spawn(EntityType.VILLAGER, 0.5, game.player.getY(), 3.5);
			game.tick(20);
			game.press(GLFW.GLFW_KEY_Y);
			assertInstanceOf(HeavensDoorScreen.class, Minecraft.getInstance().screen);
			assertTrue(villager.getPersistentData().getBooleanOr("heavensDoorActive", false));

			// CANCEL closes the screen and the server ends the session.
			TestGame.click("CANCEL");
			assertNull(Minecraft.getInstance().screen);
			// Here the default is true, unlike the false default above, so this passes only if the
			// flag is written as false, not if it is simply removed.
			assertFalse(villager.getPersistentData().getBooleanOr("heavensDoorActive", true));

			game.press(GLFW.GLFW_KEY_Y);
			// The fixed text is followed by the time left, so only the prefix is compared.
			assertTrue(game.overlay().getLast().startsWith("OPEN BOOK cooldown: "), game.overlay().getLast());
			game.tick(300);
			game.press(GLFW.GLFW_KEY_Y);
			assertInstanceOf(HeavensDoorScreen.class, Minecraft.getInstance().screen);

			// Write: the draft adds Speed, the relationship page makes the villager friendly.
			TestGame.click("DRAFT ACTION");
			TestGame.click("RELAT");
			TestGame.click("RELATIONSHIP");
			TestGame.click("APPLY");
			assertNull(Minecraft.getInstance().screen);
			assertEquals("NEW RULES WRITTEN", game.overlay().getLast());
			assertTrue(villager.hasEffect(MobEffects.SPEED));
			// Rules are nested first under jjba_heavens_door_rules and then under the writer's
			// UUID string. A missing level reads as an empty compound, so a missing rule yields ""
			// and fails the check below.
			CompoundTag rule = villager.getPersistentData().getCompoundOrEmpty("jjba_heavens_door_rules")
					.getCompoundOrEmpty(game.player.getUUID().toString());
			assertEquals("FRIENDLY", rule.getStringOr("relationship", ""));
		}
	}
}
