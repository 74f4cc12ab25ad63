package net.mcreator.jjba.hamon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.entity.HamonBubbleEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.zombie.Zombie;

/** J19: held Hamon fists cost energy and add to bare-handed hits; a technique slot throws Caesar's bubble for jjba:hamon damage. */
class HamonActionTest {
	@Test
	void fistsAndBubbleTechnique() {
		try (TestGame game = TestGame.start()) {
			// Hamon must be learned before a style can be chosen.
			HamonMenuTest.learnHamon(game.player);
			HamonData.selectStyle(game.player, HamonStyle.CAESAR_BUBBLES);
			Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5, game.player.getY(), 2.5);

			// Without the fists skill, holding B channels nothing.
			game.hold(GLFW.GLFW_KEY_B, true);
			game.tick(5);
			assertFalse(HamonData.activeFists(game.player));
			game.hold(GLFW.GLFW_KEY_B, false);
			game.tick(1);

			// With it: held B drains 0.3 energy a tick, and a bare-handed punch hits for 1 + 8.
			HamonData.unlock(game.player, HamonSkill.HAMON_FISTS);
			game.hold(GLFW.GLFW_KEY_B, true);
			// Ten ticks let the fists switch on; energy below 100 shows the drain has begun.
			game.tick(10);
			assertTrue(HamonData.activeFists(game.player));
			double energy = HamonData.energy(game.player);
			assertTrue(energy < 100.0D);
			game.tick(10);
			// Ten more ticks at 0.3 each is 3.0 energy.
			assertEquals(energy - 3.0D, HamonData.energy(game.player), 0.001D);
			game.player.attack(zombie);
			// A zombie starts at 20 health: 20 - (1 + 8) = 11.
			assertEquals(11.0F, zombie.getHealth(), 0.001F);

			// J with an empty slot does nothing; with the bubble in slot 1 it costs 5 energy (and the held fists 0.3) and the
			// bubble hits for 7 jjba:hamon: the fists add nothing to it.
			game.tick(20);
			game.press(GLFW.GLFW_KEY_J);
			// The loadout is still empty, so no bubble is thrown.
			assertEquals(0, bubbles(game));
			HamonData.unlock(game.player, HamonSkill.CAESAR_BUBBLE);
			// Loadout index 0 is technique slot 1.
			HamonData.assignLoadout(game.player, 0, HamonSkill.CAESAR_BUBBLE);
			energy = HamonData.energy(game.player);
			game.press(GLFW.GLFW_KEY_J);
			// 5 for the bubble plus one tick of fists at 0.3 gives 5.3.
			assertEquals(energy - 5.3D, HamonData.energy(game.player), 0.001D);
			assertEquals(1, bubbles(game));
			game.tick(5);
			// Five ticks for the bubble to reach the zombie, 2 blocks away, and be gone.
			assertEquals(0, bubbles(game));
			// 11 - 7 = 4: the bubble adds no fist bonus.
			assertEquals(4.0F, zombie.getHealth(), 0.001F);
			assertTrue(zombie.getLastDamageSource().is(HamonAbilityManager.HAMON_DAMAGE));
			game.hold(GLFW.GLFW_KEY_B, false);
			game.tick(1);
			assertFalse(HamonData.activeFists(game.player));
		}
	}

	/**
	 * Counts bubbles within 32 blocks of the player's box.
	 */
	private static int bubbles(TestGame game) {
		return game.level().getEntitiesOfClass(HamonBubbleEntity.class, game.player.getBoundingBox().inflate(32), e -> true).size();
	}
}
