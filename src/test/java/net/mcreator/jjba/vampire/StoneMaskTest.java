package net.mcreator.jjba.vampire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.system.VampireData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/** J20: wearing the Stone Mask makes a vampire: sunlight burns, shade lets it regenerate, water holds it up. */
public class StoneMaskTest {
	@Test
	void maskAwakensVampireThatBurnsRegeneratesAndWalksOnWater() {
		try (TestGame game = TestGame.start()) {
			// Only held, the mask does nothing.
			game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(StandModContent.STONE_MASK.get()));
			game.tick(20);
			assertFalse(VampireData.isVampire(game.player));

			// Worn (used, it goes on the head): the vampire awakens with 40 health.
			wearMask(game);
			assertEquals("THE STONE MASK HAS AWAKENED YOUR VAMPIRIC POWER", game.chat().getLast());
			// This is twice the normal maximum of 20.
			assertEquals(40.0F, game.player.getMaxHealth());
			assertEquals(40.0F, game.player.getHealth());

			// In the day's open sun it burns with jjba:vampire_sunlight damage.
			game.tick(40);
			assertTrue(game.player.isOnFire());
			assertTrue(game.player.getHealth() < 40.0F);
			assertTrue(game.player.getLastDamageSource().is(ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("jjba", "vampire_sunlight"))));

			// Under a roof it stops burning and regenerates, paying with food.
			game.level().setBlockAndUpdate(game.player.blockPosition().above(3), Blocks.DIRT.defaultBlockState());
			// The roof just set, three above the feet, leaves a gap over the head and keeps the
			// sky off. These ticks let the fire go out.
			game.tick(20);
			// Lowered from 40 so there is room to regenerate.
			game.player.setHealth(20.0F);
			float shaded = game.player.getHealth();
			int food = game.player.getFoodData().getFoodLevel();
			game.tick(40);
			// Over 40 ticks health goes from 20 to 24 for 2 food, one food per 2 health.
			assertEquals(shaded + 4.0F, game.player.getHealth(), 0.001F);
			assertEquals(food - 2, game.player.getFoodData().getFoodLevel());

			// Standing over water, it walks on it until it sneaks, and then it sinks.
			assertFalse(game.player.hasEffect(MobEffects.DOLPHINS_GRACE));
			// The block under the feet becomes water while the player stays at the same height.
			game.level().setBlockAndUpdate(game.player.blockPosition().below(), Blocks.WATER.defaultBlockState());
			game.tick(20);
			assertTrue(game.player.hasEffect(MobEffects.DOLPHINS_GRACE));
			// On the ground and out of the water means the player is standing on its surface.
			assertTrue(game.player.onGround());
			assertFalse(game.player.isInWater());
			game.player.setShiftKeyDown(true);
			game.tick(20);
			assertTrue(game.player.isInWater());
		}
	}

	@Test
	void aVampireJoiningAgainKeepsHisHealth() {
		try (TestGame game = TestGame.start()) {
			wearMask(game);
			game.server.getPlayerList().remove(game.player);
			// A new ServerPlayer starts with the default maximum of 20, so 40 here must come from
			// the saved vampire state.
			ServerPlayer again = new ServerPlayer(game.server.overworld(), game.player.getGameProfile());
			game.server.getPlayerList().placeNewPlayer(again);
			assertEquals(40.0F, again.getMaxHealth());
			assertEquals(40.0F, again.getHealth());
		}
	}

	/** Puts the mask on as a player does: using it swaps it into the head slot. */
	public static void wearMask(TestGame game) {
		game.use(new ItemStack(StandModContent.STONE_MASK.get()));
		assertTrue(game.player.getItemBySlot(EquipmentSlot.HEAD).is(StandModContent.STONE_MASK.get()));
		// Vampirism starts on the tick after the mask reaches the head slot.
		game.tick(1);
		assertTrue(VampireData.isVampire(game.player));
	}
}
