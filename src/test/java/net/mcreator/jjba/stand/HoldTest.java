/*
 * Checks abilities that last only while a key is held: the use key's frontal block, C-MOON's
 * turning of projectiles with C, and the mouse wheel setting Stone Free's grab distance. Each test
 * reads StandData.mode on the server to confirm the hold began and ended. It measures harm through
 * hit or fireballHits both during the hold and after release. withStand starts the given stand and
 * summons it with R.
 */
package net.mcreator.jjba.stand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.system.StoneFreeStringManager;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.projectile.hurtingprojectile.SmallFireball;

/** J7: keys held down (use, C for C-MOON) defend while held; the mouse wheel sets Stone Free's grab distance. */
class HoldTest {
	private static TestGame withStand(StandType stand) {
		TestGame game = TestGame.startWithStand(stand);
		game.press(GLFW.GLFW_KEY_R);
		return game;
	}

	private static float hit(TestGame game, Zombie zombie) {
		float before = game.player.getHealth();
		// Applies a 3-point zombie attack straight on the server and returns the health lost, so 0
		// means the hit was blocked.
		game.player.hurtServer(game.level(), game.level().damageSources().mobAttack(zombie), 3.0F);
		return before - game.player.getHealth();
	}

	@Test
	void holdingUseBlocksFrontalHitsOnly() {
		try (TestGame game = withStand(StandType.STAR_PLATINUM)) {
			Zombie front = game.spawn(EntityType.ZOMBIE, 0.5, game.player.getY(), 2.5);
			Zombie behind = game.spawn(EntityType.ZOMBIE, 0.5, game.player.getY(), -2.5);
			// The use key is held through the client's key mapping rather than a GLFW key.
			Minecraft.getInstance().options.keyUse.setDown(true);
			game.tick(1);
			assertEquals("close_range_block", StandData.mode(game.player));
			assertEquals(0.0F, hit(game, front));
			// The same attack coming from behind the player is not blocked.
			assertTrue(hit(game, behind) > 0.0F);
			// The client keeps the hold alive past the 15-tick heartbeat.
			game.tick(30);
			assertEquals(0.0F, hit(game, front));
			Minecraft.getInstance().options.keyUse.setDown(false);
			game.tick(1);
			assertEquals("", StandData.mode(game.player));
			// After release, the same frontal hit gets through again.
			assertTrue(hit(game, front) > 0.0F);
		}
	}

	@Test
	void cMoonHoldingCTurnsProjectilesBack() {
		try (TestGame game = withStand(StandType.C_MOON)) {
			game.hold(GLFW.GLFW_KEY_C, true);
			game.tick(1);
			assertEquals("c_moon_defense", StandData.mode(game.player));
			Zombie shooter = game.spawn(EntityType.ZOMBIE, 0.5, game.player.getY(), 8.5);
			// The fireball starts a block and a half in front at chest height, and its owner
			// stands eight blocks out, so a turned fireball heads back toward +Z.
			SmallFireball fireball = game.spawn(EntityType.SMALL_FIREBALL, 0.5, game.player.getY() + 1, 1.5);
			fireball.setOwner(shooter);
			float health = game.player.getHealth();
			// Damage from the fireball's thrown source is cancelled while C is held, and the
			// fireball is sent back along +Z faster than 0.3 per tick.
			game.player.hurtServer(game.level(), game.level().damageSources().thrown(fireball, shooter), 5.0F);
			assertEquals(health, game.player.getHealth());
			assertTrue(fireball.getDeltaMovement().z > 0.3);
			// A fireball's own hit is refused too, and leaves the player unburnt.
			boolean hit = fireballHits(game);
			// Results taken while C is held are checked only after release, next to a second run
			// made without the defense.
			boolean burning = game.player.isOnFire();
			float after = game.player.getHealth();
			game.hold(GLFW.GLFW_KEY_C, false);
			game.tick(1);
			assertEquals("", StandData.mode(game.player));
			assertTrue(hit);
			assertEquals(health, after);
			assertFalse(burning);
			// Without the defense, the same fireball hits, hurts and sets the player on fire.
			assertTrue(fireballHits(game));
			assertTrue(game.player.getHealth() < health);
			assertTrue(game.player.isOnFire());
		}
	}

	private static boolean fireballHits(TestGame game) {
		// Launches a fireball three blocks ahead straight at the player at 0.5 per tick and waits
		// up to 20 ticks; true means it was removed, which here means it struck.
		SmallFireball fireball = game.spawn(EntityType.SMALL_FIREBALL, 0.5, game.player.getY() + 1, 3.5);
		fireball.setDeltaMovement(0.0, 0.0, -0.5);
		for (int i = 0; i < 20 && !fireball.isRemoved(); i++)
			game.tick(1);
		return fireball.isRemoved();
	}

	@Test
	void mouseWheelSetsStoneFreeGrabDistance() {
		try (TestGame game = withStand(StandType.STONE_FREE)) {
			int slot = game.player.getInventory().getSelectedSlot();
			game.spawn(EntityType.ZOMBIE, 0.5, game.player.getY(), 6.5);
			// X, with a zombie six blocks ahead, enters string entity control, which takes the
			// mouse wheel.
			game.press(GLFW.GLFW_KEY_X);
			assertEquals("STRING ENTITY CONTROL", game.overlay().getLast());
			float distance = StoneFreeStringManager.grabDistance(game.player);
			// Scroll amounts of 1 and 3 add only 2 in total, and -1 takes off 1, so each scroll
			// event moves the distance one block in its direction whatever its size.
			Minecraft.getInstance().mouseHandler.onScroll(0L, 0.0, 1.0);
			game.tick(1);
			Minecraft.getInstance().mouseHandler.onScroll(0L, 0.0, 3.0);
			game.tick(1);
			assertEquals(distance + 2.0F, StoneFreeStringManager.grabDistance(game.player), 1e-4);
			Minecraft.getInstance().mouseHandler.onScroll(0L, 0.0, -1.0);
			game.tick(1);
			assertEquals(distance + 1.0F, StoneFreeStringManager.grabDistance(game.player), 1e-4);
			// The wheel was the string's, not the hotbar's.
			assertEquals(slot, game.player.getInventory().getSelectedSlot());
		}
	}
}
