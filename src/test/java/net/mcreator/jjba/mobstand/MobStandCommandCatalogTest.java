/*
 * Drives the /mobstand and /stand lifegiver commands through a started TestGame. Each step checks
 * the command's return value, the last chat line, and the MobStandData or MobStandConfig state
 * that results. The first test runs the same command before and after the player is made an
 * operator, so the steps must stay in that order: permission is refused first, then each
 * subcommand's success and error paths follow. The AfterEach method puts back config values,
 * because they live in static fields that outlive each game.
 */
package net.mcreator.jjba.mobstand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.zombie.Zombie;

/** J23: the operator's /mobstand commands, and /stand lifegiver. */
class MobStandCommandCatalogTest {
	@AfterEach
	void restoreConfig() {
		// Puts the static chance back to 0.005 after every test, since the config step sets it to
		// 0.25 and the value would otherwise carry into later tests.
		MobStandConfig.naturalMobStandChance = 0.005;
	}

	@Test
	void mobStandCommandsWorkForOperatorsOnly() {
		try (TestGame game = TestGame.start()) {
			Zombie zombie = game.spawn(EntityType.ZOMBIE, 3.5, game.player.getY(), 0.5);
			String id = zombie.getStringUUID();
			// Before op the command does not parse for this player: it returns 0, chat shows the
			// unknown-command line, and no stand is set.
			assertEquals(0, game.command("/mobstand set " + id + " star_platinum"));
			assertTrue(game.chat().getLast().startsWith("Unknown or incomplete command"), game.chat().getLast());
			assertFalse(MobStandData.hasStand(zombie, StandType.STAR_PLATINUM));

			game.server.getPlayerList().op(game.player.getGameProfile());
			// A return of 1 marks success and 0 a refused or failed command, in every step below.
			assertEquals(1, game.command("/mobstand set " + id + " star_platinum"));
			assertTrue(MobStandData.hasStand(zombie, StandType.STAR_PLATINUM));
			assertTrue(game.chat().getLast().endsWith(" now holds Star Platinum."), game.chat().getLast());
			assertEquals(0, game.command("/mobstand set " + id + " za_warudo"));
			assertEquals("Unknown Stand: za_warudo", game.chat().getLast());
			// Jotaro is the player's name here, so the target is not a mob and the command refuses
			// it.
			assertEquals(0, game.command("/mobstand set Jotaro star_platinum"));
			assertEquals("Only a mob can hold a mob Stand.", game.chat().getLast());

			assertEquals(1, game.command("/mobstand clear " + id));
			assertFalse(MobStandData.hasStand(zombie));
			assertTrue(game.chat().getLast().startsWith("Cleared the Stand of "), game.chat().getLast());

			assertEquals(1, game.command("/mobstand reroll " + id));
			// Reroll draws from the natural mob pool, so the check is membership only, not one
			// particular stand.
			assertTrue(StandType.naturalMobPool().contains(MobStandData.getStand(zombie)));
			assertTrue(game.chat().getLast().endsWith(" now holds " + MobStandData.getStand(zombie).displayName() + "."));

			assertEquals(1, game.command("/mobstand config naturalMobStandChance 0.25"));
			assertEquals(0.25, MobStandConfig.naturalMobStandChance);
			assertEquals("naturalMobStandChance set to 0.25.", game.chat().getLast());
			// A value of 2 is refused, and the 0.25 set just before stays in place.
			assertEquals(0, game.command("/mobstand config naturalMobStandChance 2"));
			assertEquals(0.25, MobStandConfig.naturalMobStandChance);
		}
	}

	@Test
	void lifeGiverCommandSelectsOnlyMobs() {
		try (TestGame game = TestGame.start()) {
			// Returns 1 for a registered Mob type and 0 for a non-mob entity type such as the item
			// entity, with a matching chat line for each.
			assertEquals(1, game.command("/stand lifegiver minecraft:zombie"));
			assertEquals("LIFE GIVER selected: minecraft:zombie", game.chat().getLast());
			assertEquals(0, game.command("/stand lifegiver minecraft:item"));
			assertEquals("LIFE GIVER: that is not a registered Mob.", game.chat().getLast());
		}
	}
}
