package net.mcreator.jjba.mobstand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.npc.villager.Villager;

/** J22: mobs joining a level roll a stand; a stand mob summons when hurt, fights with its abilities, dodges and blocks. */
class MobStandCombatCatalogTest {
	/**
	 * These config fields are static and carry over between tests, so they are reset to 0.005 and
	 * true after each test.
	 */
	@AfterEach
	void restoreConfig() {
		MobStandConfig.naturalMobStandChance = 0.005;
		MobStandConfig.mobStandAbilitiesEnabled = true;
	}

	@Test
	void naturalStandMobSummonsAndFightsBack() {
		try (TestGame game = TestGame.start()) {
			// Operator rights are needed for the config command.
			game.server.getPlayerList().op(game.player.getGameProfile());
			// 1 means the command succeeded. A chance of 1.0 makes every eligible mob roll a
			// Stand.
			assertEquals(1, game.command("/mobstand config naturalMobStandChance 1.0"));
			Villager villager = game.spawn(EntityType.VILLAGER, 0.5, game.player.getY(), 2.5);
			Frog frog = game.spawn(EntityType.FROG, 3.5, game.player.getY(), 0.5);
			assertTrue(MobStandData.hasStand(villager));
			assertFalse(MobStandData.hasStand(frog), "animals are not eligible by default");
			assertFalse(MobStandData.isSummoned(villager));

			// Hurt by the player, the stand mob summons and hits back with Star Platinum.
			MobStandData.setStand(villager, StandType.STAR_PLATINUM);
			game.player.attack(villager);
			assertTrue(MobStandData.isSummoned(villager));
			assertEquals(game.player.getUUID(), MobStandData.target(villager));
			game.tick(40);
			assertEquals(1, game.level().getEntitiesOfClass(StandManifestationEntity.class, villager.getBoundingBox().inflate(4),
					stand -> villager.getStringUUID().equals(stand.getOwnerId())).size());
			assertTrue(game.player.getHealth() < game.player.getMaxHealth());
			// At least one of punch or barrage on cooldown shows the mob attacked.
			assertTrue(!MobStandData.canUse(villager, AbilitySlot.PRIMARY) || !MobStandData.canUse(villager, AbilitySlot.BARRAGE));
		}
	}

	@Test
	void hitsAreBlockedDodgedOrPassedOn() {
		try (TestGame game = TestGame.start()) {
			// Gold Experience Requiem cancels the first hit and slows the attacker; the next one lands.
			Villager requiem = standMob(game, StandType.GOLD_EXPERIENCE_REQUIEM, 0.5, 2.5);
			game.player.attack(requiem);
			assertEquals(requiem.getMaxHealth(), requiem.getHealth());
			assertTrue(game.player.hasEffect(MobEffects.SLOWNESS));
			game.player.attack(requiem);
			assertTrue(requiem.getHealth() < requiem.getMaxHealth());

			// King Crimson erasing time takes no hit.
			Villager crimson = standMob(game, StandType.KING_CRIMSON, 2.5, 2.5);
			// Set by hand, since no hit has summoned it yet.
			MobStandData.setSummoned(crimson, true);
			MobStandData.setState(crimson, "time_erase", 100);
			game.player.attack(crimson);
			assertEquals(crimson.getMaxHealth(), crimson.getHealth());

			// Love Train passes the hit on to someone else nearby (not the attacker).
			Villager train = standMob(game, StandType.D4C_LOVE_TRAIN, 60.5, 0.5);
			Villager bystander = game.spawn(EntityType.VILLAGER, 62.5, game.player.getY(), 0.5);
			MobStandData.setState(train, "love_train", 100);
			game.player.attack(train);
			assertEquals(train.getMaxHealth(), train.getHealth());
			assertTrue(bystander.getHealth() < bystander.getMaxHealth());
		}
	}

	@Test
	void aiChoosesByRangeAndHealthAndDismissesWhenQuiet() {
		try (TestGame game = TestGame.start()) {
			// Out of close range, Star Platinum uses its ranged Star Finger, not a punch or barrage.
			Villager far = standMob(game, StandType.STAR_PLATINUM, 0.5, 9.5);
			game.player.attack(far);
			// Ticks until the special is used, for at most 60 ticks.
			for (int i = 0; i < 60 && MobStandData.canUse(far, AbilitySlot.SPECIAL); i++)
				game.tick(1);
			assertFalse(MobStandData.canUse(far, AbilitySlot.SPECIAL));
			// Primary and barrage still ready means only the ranged ability was chosen.
			assertTrue(MobStandData.canUse(far, AbilitySlot.PRIMARY) && MobStandData.canUse(far, AbilitySlot.BARRAGE));
			// The World has nothing ranged: its punch does not reach from out there.
			Villager world = standMob(game, StandType.THE_WORLD, 0.5, -24.5);
			game.player.attack(world);
			game.tick(30);
			// Still ready after 30 ticks, so nothing was used.
			assertTrue(MobStandData.canUse(world, AbilitySlot.PRIMARY));
			// Discarded so it does not fight in the checks that follow.
			world.discard();

			// At low health Gold Experience heals itself.
			Villager weak = standMob(game, StandType.GOLD_EXPERIENCE, -20.5, 0.5);
			weak.setHealth(5.0F);
			game.player.attack(weak);
			for (int i = 0; i < 100 && MobStandData.canUse(weak, AbilitySlot.SECONDARY); i++)
				game.tick(1);
			// 5 health less a 1-damage fist hit leaves 4, so anything above 4 means it healed.
			assertTrue(weak.getHealth() > 4.0F);

			// With abilities switched off the mob still summons, but uses nothing; once its attacker is gone and 400
			// quiet ticks have passed, it dismisses its stand.
			MobStandConfig.mobStandAbilitiesEnabled = false;
			Villager idle = standMob(game, StandType.STAR_PLATINUM, 40.5, 40.5);
			Villager attacker = game.spawn(EntityType.VILLAGER, 42.5, game.player.getY(), 40.5);
			// Hurt by a villager, not the player, so the attacker can be discarded below.
			idle.hurtServer(game.level(), idle.damageSources().mobAttack(attacker), 1.0F);
			game.tick(40);
			assertTrue(MobStandData.isSummoned(idle));
			for (AbilitySlot slot : AbilitySlot.values())
				assertTrue(MobStandData.canUse(idle, slot));
			attacker.discard();
			// Still summoned at 390 quiet ticks, gone by 410, which brackets the 400.
			game.tick(390);
			assertTrue(MobStandData.isSummoned(idle));
			game.tick(20);
			assertFalse(MobStandData.isSummoned(idle));
		}
	}

	/**
	 * Spawned at the player's height, with the given Stand set over any natural roll.
	 */
	private static Villager standMob(TestGame game, StandType stand, double x, double z) {
		Villager villager = game.spawn(EntityType.VILLAGER, x, game.player.getY(), z);
		MobStandData.setStand(villager, stand);
		return villager;
	}
}
