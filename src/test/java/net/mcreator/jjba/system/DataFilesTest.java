/*
 * Test that checks damage types, dimensions, lang strings and advancements from the mod's data and
 * asset files are loaded into the running game. Two damage keys are built once and compared with
 * the last damage source seen by a zombie and by the player. The dimensions are looked up by key
 * on the server, and the Stand Arrow is used twice to check the lang text and the own_stand award.
 */
package net.mcreator.jjba.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.entity.HamonBubbleEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.system.StandArrowCinematicManager;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;

/** The data files under data/jjba and assets/jjba are read where the game reads them. */
class DataFilesTest {
	/**
	 * These keys resolve through the live damage type registry, so the check passes only once the
	 * data file has been read.
	 */
	private static final ResourceKey<DamageType> HAMON = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("jjba", "hamon"));
	private static final ResourceKey<DamageType> SUNLIGHT = ResourceKey.create(Registries.DAMAGE_TYPE,
			Identifier.fromNamespaceAndPath("jjba", "vampire_sunlight"));

	@Test
	void dataFilesAreRead() {
		try (TestGame game = TestGame.start()) {
			// Damage types: a Hamon bubble's hit and the sun on a vampire.
			assertEquals("jjba.hamon", game.level().registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(HAMON).value().msgId());
			Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5, 64, 4.5);
			HamonBubbleEntity bubble = game.spawn(StandModContent.HAMON_BUBBLE.get(), 0.5, 65, 2.5);
			bubble.setOwner(game.player);
			// The bubble starts 2 blocks ahead and flies along +Z toward the zombie at z 4.5; five
			// ticks should be enough for it to hit.
			bubble.shoot(0, 0, 1, 1.0F, 0.0F);
			game.tick(5);
			assertTrue(zombie.getLastDamageSource().is(HAMON), String.valueOf(zombie.getLastDamageSource()));

			// Wearing the stone mask should turn the player into a vampire, so within 40 ticks the
			// sun must deal the sunlight damage type.
			game.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(StandModContent.STONE_MASK.get()));
			game.tick(40);
			assertTrue(game.player.getLastDamageSource().is(SUNLIGHT), String.valueOf(game.player.getLastDamageSource()));

			// The three dimensions of data/jjba/dimension.
			for (String dimension : new String[] {"d4c_flat_world", "death_thirteen_dream", "under_world_memory"})
				assertNotNull(game.server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("jjba", dimension))), dimension);

			// The Stand Arrow's chat is translated from the lang file, and own_stand is awarded.
			game.use(new ItemStack(StandModContent.STAND_ARROW.get()));
			// Waiting the full cinematic duration lets the awakening finish before the chat line
			// is read.
			game.tick(StandArrowCinematicManager.DURATION_TICKS);
			assertEquals("Your Stand has awakened: " + StandData.getStand(game.player).displayName(), game.chat().getLast());
			game.use(new ItemStack(StandModContent.STAND_ARROW.get()));
			assertEquals("You already possess a Stand.", game.chat().getLast());
			var ownStand = game.server.getAdvancements().get(Identifier.fromNamespaceAndPath("jjba", "own_stand"));
			// Awarding the criterion again returns false when it was already granted, so false
			// proves the arrow awarded own_stand.
			assertFalse(game.player.getAdvancements().award(ownStand, "acquired"), "own_stand was already awarded");
		}
	}
}
