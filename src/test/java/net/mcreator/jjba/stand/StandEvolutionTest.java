/*
 * Exercises each stand evolution path on a started TestGame. The Requiem Arrow and Green Baby
 * evolve by item use, C-MOON by passing overworld game time, Axand Echo by damage taken, and Tusk
 * by kill counts plus ability use. Most steps check the stand in StandData on the server, then
 * tick once so StandClientState on the client shows the synced value. The Tusk test is one long
 * sequence in which each act's condition needs the act before it, so its steps cannot be
 * reordered.
 */
package net.mcreator.jjba.stand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.client.StandClientState;
import net.mcreator.jjba.entity.TuskNailEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.system.MadeInHeavenProgression;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.phys.AABB;

/** J9: the Requiem Arrow, the Green Baby and its three days, Axand Echo's Act 3, Tusk's acts. */
class StandEvolutionTest {
	/**
	 * One block above the top ground layer, the height used for the mobs this test spawns.
	 */
	private static final double Y = Level.GROUND_TOP + 1;

	@Test
	void requiemArrowEvolvesOnlyGoldExperience() {
		try (TestGame game = TestGame.start()) {
			// Two arrows, so the one used on success leaves a count of one.
			ItemStack arrows = new ItemStack(StandModContent.REQUIEM_ARROW.get(), 2);
			StandData.setStand(game.player, StandType.STAR_PLATINUM);
			// Use fails on a stand the arrow cannot evolve, and that stand stays as it was.
			assertEquals(InteractionResult.FAIL, game.use(arrows));
			assertEquals("The Requiem Arrow reacts to nothing in this Stand.", game.chat().getLast());
			assertEquals(StandType.STAR_PLATINUM, StandData.getStand(game.player));

			StandData.setStand(game.player, StandType.GOLD_EXPERIENCE);
			assertEquals(InteractionResult.SUCCESS, game.use(arrows));
			assertEquals("Gold Experience has become Gold Experience Requiem.", game.chat().getLast());
			assertEquals(StandType.GOLD_EXPERIENCE_REQUIEM, StandData.getStand(game.player));
			assertEquals(1, arrows.getCount());
			// One tick lets the new stand reach the client state.
			game.tick(1);
			assertEquals(StandType.GOLD_EXPERIENCE_REQUIEM, StandClientState.stand());
		}
	}

	@Test
	void greenBabyGivesCMoonWhichBecomesMadeInHeavenAfterThreeDays() {
		try (TestGame game = TestGame.start()) {
			StandData.setStand(game.player, StandType.WHITESNAKE);
			ItemStack baby = new ItemStack(StandModContent.GREEN_BABY.get());
			assertEquals(InteractionResult.SUCCESS, game.use(baby));
			assertEquals("C-MOON has awakened. Made in Heaven will evolve after three Minecraft days.", game.chat().getLast());
			assertEquals(StandType.C_MOON, StandData.getStand(game.player));
			assertTrue(baby.isEmpty());
			// A second baby used on the C-MOON it just made fails.
			assertEquals(InteractionResult.FAIL, game.use(new ItemStack(StandModContent.GREEN_BABY.get())));
			assertEquals("The Green Baby cannot evolve this Stand any further.", game.chat().getLast());

			// The progression counts overworld game time: the days pass, short of the last tick.
			ServerLevelData clock = game.server.overworld().getLevelData();
			// Adding three days minus two puts the evolution two ticks away, so the first tick
			// leaves C-MOON and the second brings Made in Heaven.
			clock.setGameTime(clock.getGameTime() + MadeInHeavenProgression.THREE_MINECRAFT_DAYS - 2);
			game.tick(1);
			assertEquals(StandType.C_MOON, StandData.getStand(game.player));
			game.tick(1);
			assertEquals(StandType.MADE_IN_HEAVEN, StandData.getStand(game.player));
			assertEquals("C-MOON EVOLVED INTO MADE IN HEAVEN", game.overlay().getLast());
			// The evolved stand is summoned at once.
			assertTrue(StandData.isSummoned(game.player));
			game.tick(1);
			assertEquals(StandType.MADE_IN_HEAVEN, StandClientState.stand());
		}
	}

	@Test
	void axandEchoAwakensActThreeAtHalfHealth() {
		try (TestGame game = TestGame.start()) {
			StandData.setStand(game.player, StandType.AXAND_ECHO);
			game.press(GLFW.GLFW_KEY_R);
			// Y with the stand summoned only reports that Act 3 has not awakened.
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("AXAND ECHO: ACT 3 HAS NOT AWAKENED", game.chat().getLast());

			// With the default 20 max health, 9 damage leaves 11 and the act stays 0; the next
			// point brings health to 10, half, and Act 3 awakens.
			game.player.hurtServer(game.level(), game.level().damageSources().fall(), 9.0F);
			game.tick(1);
			assertEquals(0, StandData.axandEchoAct(game.player));
			game.player.hurtServer(game.level(), game.level().damageSources().fall(), 1.0F);
			game.tick(1);
			assertEquals("AXAND ECHO EVOLVED INTO ACT 3", game.chat().getLast());
			assertEquals(3, StandData.axandEchoAct(game.player));
			assertEquals(3, StandClientState.axandEchoAct());

			// A zombie two blocks ahead must take the Act 3 ability's damage and slowness.
			Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5, Y, 2.5);
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("AXAND ECHO ACT 3: ECHO STAND", game.chat().getLast());
			assertTrue(zombie.getHealth() < zombie.getMaxHealth());
			assertTrue(zombie.hasEffect(MobEffects.SLOWNESS));
		}
	}

	@Test
	void tuskActsAwakenByKillsAndTheActTwoAbility() {
		try (TestGame game = TestGame.start()) {
			ServerPlayer player = game.player;
			StandData.setStand(player, StandType.TUSK_ACT_1);
			// Y before summoning only shows a prompt and fires no nail.
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("Summon Tusk first.", game.overlay().getLast());
			assertTrue(nails(game).isEmpty());

			game.press(GLFW.GLFW_KEY_R);
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals(1, nails(game).size());
			// One nail leaves the stand's resource at 90.
			assertEquals(90, StandData.resource(player));

			for (int kill = 1; kill <= 20; kill++) {
				Zombie zombie = game.spawn(EntityType.ZOMBIE, 5.5, Y, -5.5);
				// 1000 points of player-attack damage kill each zombie at once, so each pass
				// counts one kill; the overlay shows progress at the fifth.
				zombie.hurtServer(game.level(), player.damageSources().playerAttack(player), 1000.0F);
				if (kill == 5)
					assertEquals("TUSK ACT 1 EVOLUTION: 5/20 mobs", game.overlay().getLast());
			}
			// The twentieth kill turns Act 1 into Act 2.
			assertEquals(StandType.TUSK_ACT_2, StandData.getStand(player));
			assertEquals("TUSK ACT 2 AWAKENED — 20 mobs defeated.", game.overlay().getLast());

			// Act 2 fires the Golden Spin nail, on its own cooldown.
			game.press(GLFW.GLFW_KEY_R);
			game.press(GLFW.GLFW_KEY_Y);
			// The first Y starts the primary slot's cooldown; a second Y during it only shows the
			// time left.
			assertTrue(StandData.cooldownRemaining(player, AbilitySlot.PRIMARY) > 0);
			game.press(GLFW.GLFW_KEY_Y);
			assertTrue(game.overlay().getLast().startsWith("GOLDEN SPIN NAIL cooldown: "), game.overlay().getLast());

			// Thirty kills as Act 2 ready Act 3; the Act 2 ability, used once more, awakens it.
			for (int kill = 1; kill <= 30; kill++) {
				Zombie zombie = game.spawn(EntityType.ZOMBIE, 5.5, Y, -5.5);
				zombie.hurtServer(game.level(), player.damageSources().playerAttack(player), 1000.0F);
			}
			// Thirty kills alone do not evolve the stand; the overlay says the Act 2 ability is
			// still needed.
			assertEquals("TUSK ACT 3 CONDITION READY — the Act 2 ability is still required.", game.overlay().getLast());
			assertEquals(StandType.TUSK_ACT_2, StandData.getStand(player));
			// The test waits 100 ticks before this Y, which must be long enough for the Golden
			// Spin nail cooldown started above to run out.
			game.tick(100);
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals(StandType.TUSK_ACT_3, StandData.getStand(player));
			assertEquals("TUSK ACT 3 AWAKENED.", game.overlay().getLast());

			// Act 3's Golden Spin: on a tamed horse, mounted by a right click and driven forward at a sprint (the input a
			// client sends, set here on the player), G opens the window and the spin nail that strikes a mob brings Act 4.
			game.press(GLFW.GLFW_KEY_R);
			Horse horse = game.spawn(EntityType.HORSE, 0.5, Y, 2.5);
			horse.setTamed(true);
			// A right click on the tamed horse mounts it.
			player.interactOn(horse, InteractionHand.MAIN_HAND);
			player.setYRot(0.0F);
			player.setXRot(20.0F);
			player.setSprinting(true);
			// zza is the forward input; with sprinting on and yaw 0 the horse is driven toward +Z,
			// where the target zombie is spawned.
			player.zza = 1.0F;
			game.tick(5);
			// A one-tick G tap on the moving horse opens the timing window, rated PERFECT here.
			game.hold(GLFW.GLFW_KEY_G, true);
			game.tick(1);
			game.hold(GLFW.GLFW_KEY_G, false);
			assertEquals("GOLDEN SPIN TIMING: PERFECT — press Y before the window closes.", game.overlay().getLast());
			game.spawn(EntityType.ZOMBIE, player.getX(), Y, player.getZ() + 6.0);
			// Y inside the window fires the spin nail, and five ticks let it reach the zombie six
			// blocks ahead.
			game.press(GLFW.GLFW_KEY_Y);
			game.tick(5);
			assertEquals(StandType.TUSK_ACT_4, StandData.getStand(player));
			assertEquals("TUSK ACT 4 AWAKENED FOR 30 SECONDS (1/3).", game.overlay().getLast());
		}
	}

	private static java.util.List<TuskNailEntity> nails(TestGame game) {
		// Finds Tusk nail entities within 64 blocks of the player's block.
		return game.level().getEntitiesOfClass(TuskNailEntity.class, new AABB(game.player.blockPosition()).inflate(64), e -> true);
	}
}
