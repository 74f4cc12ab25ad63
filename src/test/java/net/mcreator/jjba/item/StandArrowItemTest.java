/*
 * Drives the Stand Arrow through a running TestGame. Used in the air, it plays a cinematic that
 * moves the client camera off the player and blocks melee until IMPACT_TICK. It then grants a
 * Stand from the normal arrow pool for 6 health and one arrow, and a second use is refused.
 * Zombies and joined players, stripped of Stands first, are pierced until each target kind has
 * both awakened and resisted.
 */
package net.mcreator.jjba.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.client.StandArrowCinematicClient;
import net.mcreator.jjba.client.StandClientState;
import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.mcreator.jjba.system.StandArrowCinematicManager;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** J2: the Stand Arrow used in the air, and piercing a player or a mob. */
class StandArrowItemTest {
	/**
	 * These are the chat texts the shooter receives, and piercing outcomes are told apart only by
	 * which of the two appears last.
	 */
	private static final String RESISTED = "STAND ARROW: THE TARGET RESISTED (5 DAMAGE)";
	private static final String AWAKENED = "STAND ARROW: STAND AWAKENED";

	@Test
	void arrowInTheAirAwakensAStandAndRefusesAHolder() {
		try (TestGame game = TestGame.start()) {
			ServerPlayer player = game.player;
			StandData.clearStand(player); // the birth roll may have given one
			float health = player.getHealth();
			ItemStack arrows = new ItemStack(StandModContent.STAND_ARROW.get(), 2);

			assertEquals(InteractionResult.SUCCESS, game.use(arrows));
			// The awakening sequence plays: the client's camera leaves the player, hits are refused, the Stand comes at tick 32.
			game.tick(StandArrowCinematicManager.IMPACT_TICK - 1);
			assertTrue(StandArrowCinematicClient.active());
			assertNotSame(Minecraft.getInstance().player, Minecraft.getInstance().getCameraEntity());
			Zombie zombie = game.spawn(EntityType.ZOMBIE, 1.5, Level.GROUND_TOP + 1, 0.5);
			// A melee hit during the cinematic leaves the zombie at full health, and one tick
			// before impact the player still has no Stand.
			player.attack(zombie);
			assertEquals(zombie.getMaxHealth(), zombie.getHealth());
			zombie.discard();
			assertFalse(StandData.hasStand(player));
			game.tick(1);
			StandType stand = StandData.getStand(player);
			assertTrue(StandType.normalArrowPool().contains(stand), stand.id());
			// Awakening costs exactly 6 health, compared with no tolerance against the health read
			// before the use.
			assertEquals(health - 6.0F, player.getHealth());
			assertEquals("Your Stand has awakened: " + stand.displayName(), game.chat().getLast());
			// One of the two arrows is consumed by the awakening.
			assertEquals(1, arrows.getCount());
			// IMPACT_TICK - 1, plus 1, plus this remainder adds up to DURATION_TICKS, so the
			// cinematic has just ended and the camera is back on the player.
			game.tick(StandArrowCinematicManager.DURATION_TICKS - StandArrowCinematicManager.IMPACT_TICK);
			assertEquals(stand, StandClientState.stand());
			assertFalse(StandArrowCinematicClient.active());
			assertSame(Minecraft.getInstance().player, Minecraft.getInstance().getCameraEntity());

			// A refused use consumes no arrow and leaves the Stand unchanged.
			assertEquals(InteractionResult.FAIL, game.use(arrows));
			assertEquals("You already possess a Stand.", game.chat().getLast());
			assertEquals(1, arrows.getCount());
			assertEquals(stand, StandData.getStand(player));
		}
	}

	@Test
	void piercingByRightClickOnMobsAndLeftClickOnPlayers() {
		try (TestGame game = TestGame.start()) {
			ServerPlayer player = game.player;
			StandData.clearStand(player);
			ItemStack arrows = new ItemStack(StandModContent.STAND_ARROW.get(), 16);
			player.setItemInHand(InteractionHand.MAIN_HAND, arrows);
			Set<String> seen = new HashSet<>();
			// Even iterations right-click a new zombie and odd ones attack a newly joined player.
			// The loop stops once all four outcomes are seen or after 400 tries, since the outcome
			// is random.
			for (int i = 0; i < 400 && seen.size() < 4; i++) {
				if (i == 1)
					player.getAbilities().instabuild = true; // creative from here on: no arrow used up
				int before = arrows.getCount();
				LivingEntity target;
				if (i % 2 == 0) {
					Zombie zombie = game.spawn(EntityType.ZOMBIE, 1.5, Level.GROUND_TOP + 1, 0.5);
					MobStandData.clearStand(zombie);
					assertEquals(InteractionResult.SUCCESS, player.interactOn(zombie, InteractionHand.MAIN_HAND));
					target = zombie;
					boolean awakened = MobStandData.hasStand(zombie);
					seen.add("mob " + awakened);
					assertEquals(awakened ? AWAKENED : RESISTED, game.chat().getLast());
				} else {
					// The index in the name keeps each joined player's name distinct.
					ServerPlayer other = TestGame.join(game.server, "Target" + i);
					StandData.clearStand(other);
					player.attack(other);
					target = other;
					boolean awakened = StandData.hasStand(other);
					seen.add("player " + awakened);
					assertEquals(awakened ? AWAKENED : RESISTED, game.chat().getLast());
					if (awakened)
						assertEquals("The Stand Arrow awakened: " + StandData.getStand(other).displayName(), other.getSystemMessages().getLast().getString());
				}
				// A resisted pierce costs the target 5 health, an awakening none.
				boolean awakened = game.chat().getLast().equals(AWAKENED);
				assertEquals(target.getMaxHealth() - (awakened ? 0.0F : 5.0F), target.getHealth());
				// Since instabuild is set from the second iteration on, only the first pierce, a
				// mob at i == 0, uses up an arrow.
				assertEquals(i == 0 ? before - 1 : before, arrows.getCount());
				if (target instanceof ServerPlayer other)
					game.server.getPlayerList().remove(other);
				else
					target.discard();
			}
			// Fails if 400 tries never produced one of the four combinations.
			assertEquals(Set.of("mob true", "mob false", "player true", "player false"), seen);
			assertFalse(StandData.hasStand(player));
		}
	}
}
