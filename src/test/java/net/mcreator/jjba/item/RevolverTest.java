package net.mcreator.jjba.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.registry.StandModContent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;

/** J11: the revolver reloads from its ammunition, fires a bullet worth 6 damage, and refuses when empty. */
class RevolverTest {
	@Test
	void reloadFireAndEmpty() {
		try (TestGame game = TestGame.start()) {
			ItemStack revolver = new ItemStack(StandModContent.REVOLVER.get());
			// Empty: refused with its own text.
			game.use(revolver);
			assertEquals("REVOLVER EMPTY — SNEAK + RIGHT CLICK TO RELOAD", game.chat().getLast());

			// Sneak + use with no ammunition: refused; with 2 rounds of ammunition: 2 loaded, the ammunition used up.
			game.player.setShiftKeyDown(true);
			game.use(revolver);
			assertEquals("NEED REVOLVER AMMUNITION", game.chat().getLast());
			// Ammunition is taken from slot 5, not from the hand. Both rounds go into the revolver
			// and the stack empties.
			game.player.getInventory().setItem(5, new ItemStack(StandModContent.REVOLVER_AMMUNITION.get(), 2));
			game.use(revolver);
			assertEquals("REVOLVER LOADED: 2/6", game.chat().getLast());
			assertTrue(game.player.getInventory().getItem(5).isEmpty());
			game.player.setShiftKeyDown(false);

			// Fire at a zombie straight ahead (the player faces +z): the bullet flies and hits for 6.
			Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5, game.player.getY(), 6.5);
			float before = zombie.getHealth();
			game.use(revolver);
			// One shot fired: 2 rounds become 1.
			assertEquals(1, RevolverItem.rounds(revolver));
			game.tick(5);
			// Five ticks let the bullet cover the 6 blocks to the zombie. 6.0 damage, tolerance
			// 0.001.
			assertEquals(before - 6.0F, zombie.getHealth(), 0.001F);
			// The bullet entity is gone once it has hit.
			assertTrue(game.level().getEntitiesOfClass(net.mcreator.jjba.entity.FooFightersBulletEntity.class,
					game.player.getBoundingBox().inflate(32), e -> true).isEmpty());
		}
	}
}
