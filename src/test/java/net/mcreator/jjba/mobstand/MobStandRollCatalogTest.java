package net.mcreator.jjba.mobstand;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/** The rules of MobStandData's natural roll. */
class MobStandRollCatalogTest {
	/**
	 * Restores every static switch these tests change, so the order the tests run in does not
	 * matter.
	 */
	@AfterEach
	void restoreConfig() {
		MobStandConfig.naturalMobStandChance = 0.005;
		MobStandConfig.naturalMobStandsEnabled = true;
		MobStandConfig.naturalMobStandAnimalsEnabled = false;
	}

	@Test
	void eachMobRollsOnceOnlyWhenNewAndEnabled() {
		try (TestGame game = TestGame.start()) {
			// With chance 1.0 any real roll succeeds, so each false below comes from the rules,
			// not from luck.
			MobStandConfig.naturalMobStandChance = 1.0;
			// Loaded from disk: only marked, never rolled, and a later join does not roll either.
			Mob loaded = mob(game, EntityType.ZOMBIE);
			assertFalse(MobStandData.processNaturalRoll(loaded, game.level(), true));
			assertTrue(MobStandData.rollProcessed(loaded));
			// The mark from the first call persists, so even a call as a new mob does not roll.
			assertFalse(MobStandData.processNaturalRoll(loaded, game.level(), false));
			assertFalse(MobStandData.hasStand(loaded));

			// Natural stands switched off: marked, no stand.
			MobStandConfig.naturalMobStandsEnabled = false;
			Mob disabled = mob(game, EntityType.ZOMBIE);
			assertFalse(MobStandData.processNaturalRoll(disabled, game.level(), false));
			assertTrue(MobStandData.rollProcessed(disabled) && !MobStandData.hasStand(disabled));
			// Switched back on so that the next case differs from a normal roll only in its
			// chance.
			MobStandConfig.naturalMobStandsEnabled = true;

			// A failed roll (chance 0) also counts as the one roll.
			MobStandConfig.naturalMobStandChance = 0.0;
			Mob unlucky = mob(game, EntityType.VILLAGER);
			assertFalse(MobStandData.processNaturalRoll(unlucky, game.level(), false));
			// Raising the chance after the failed roll shows that the mark, not the chance, blocks
			// a second roll.
			MobStandConfig.naturalMobStandChance = 1.0;
			assertFalse(MobStandData.processNaturalRoll(unlucky, game.level(), false));

			// A hand-given stand marks the roll done, so the mob is never rerolled.
			Mob given = mob(game, EntityType.ZOMBIE);
			// A stand given before any roll must count as the roll, or the next call could replace
			// KISS.
			MobStandData.setStand(given, StandType.KISS);
			assertFalse(MobStandData.processNaturalRoll(given, game.level(), false));
			assertTrue(MobStandData.hasStand(given, StandType.KISS));

			// A new eligible mob rolls a stand of the natural mob pool.
			Mob lucky = mob(game, EntityType.VILLAGER);
			// True only when this call gave a stand.
			assertTrue(MobStandData.processNaturalRoll(lucky, game.level(), false));
			assertTrue(StandType.naturalMobPool().contains(MobStandData.getStand(lucky)));
		}
	}

	@Test
	void eligibilityByKindAndTags() {
		try (TestGame game = TestGame.start()) {
			assertTrue(MobStandData.isEligibleForNaturalStand(mob(game, EntityType.ZOMBIE)));
			assertTrue(MobStandData.isEligibleForNaturalStand(mob(game, EntityType.VILLAGER)));
			// Players never roll.
			assertFalse(MobStandData.isEligibleForNaturalStand(game.player));
			// Animals only with their option on.
			Mob frog = mob(game, EntityType.FROG);
			assertFalse(MobStandData.isEligibleForNaturalStand(frog));
			// The flag is read at each check, so the same frog becomes eligible without being
			// recreated.
			MobStandConfig.naturalMobStandAnimalsEnabled = true;
			assertTrue(MobStandData.isEligibleForNaturalStand(frog));
			// Manifestations, copies and temporary ability entities do not get a stand of their own.
			Mob copy = mob(game, EntityType.ZOMBIE);
			// The key must match exactly the one the copies carry; any other tag name would leave
			// this mob eligible.
			copy.getPersistentData().putBoolean("jjba_kiss_duplicate", true);
			assertFalse(MobStandData.isEligibleForNaturalStand(copy));
			// Nor dead mobs.
			Mob dead = mob(game, EntityType.ZOMBIE);
			// Health 0 counts as dead even though the entity is never removed.
			dead.setHealth(0.0F);
			assertFalse(MobStandData.isEligibleForNaturalStand(dead));
		}
	}

	/**
	 * EntityType.create only builds the mob and does not add it to the level, so no join handler
	 * rolls before the test calls the roll itself.
	 */
	private static Mob mob(TestGame game, EntityType<? extends Mob> type) {
		return type.create(game.level(), EntitySpawnReason.EVENT);
	}
}
