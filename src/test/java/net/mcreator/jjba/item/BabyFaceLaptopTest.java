package net.mcreator.jjba.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.entity.JuniorEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** J13: the Baby Face laptop used on a villager, then eating bread, creates Junior. */
class BabyFaceLaptopTest {
	/**
	 * Runs the laptop flow twice, first without Baby Face and then with it, against the same
	 * villager. Each Junior count covers every Junior in range, whatever its owner.
	 */
	@Test
	void laptopOnVillagerThenBreadCreatesJunior() {
		try (TestGame game = TestGame.start()) {
			Villager villager = game.spawn(EntityType.VILLAGER, 0.5, game.player.getY(), 2.0);

			// Without Baby Face the laptop refuses, and bread creates nothing.
			game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(StandModContent.BABY_FACE_LAPTOP.get()));
			game.player.interactOn(villager, InteractionHand.MAIN_HAND);
			assertEquals("Only a Baby Face user can link the laptop.", game.chat().getLast());
			eatBread(game);
			assertEquals(0, juniors(game).size());

			// With Baby Face: the laptop is handed over, links the villager, and bread creates Junior owned by the player.
			StandData.setStand(game.player, StandType.BABY_FACE);
			assertEquals("Baby Face supplied you with a laptop.", game.chat().getLast());
			// The slot of the supplied laptop is not asserted, so a fresh laptop goes into the
			// main hand for interactOn.
			game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(StandModContent.BABY_FACE_LAPTOP.get()));
			game.player.interactOn(villager, InteractionHand.MAIN_HAND);
			assertEquals("Laptop linked to the villager. Eat bread to create Junior.", game.chat().getLast());
			eatBread(game);
			assertEquals("Junior has been born. It follows you until it touches a player.", game.chat().getLast());
			List<JuniorEntity> juniors = juniors(game);
			assertEquals(1, juniors.size());
			assertEquals(game.player.getUUID(), juniors.getFirst().ownerId());

			// The link is used up: a second loaf creates no second Junior.
			eatBread(game);
			assertEquals(1, juniors(game).size());
		}
	}

	private static void eatBread(TestGame game) {
		// Food level 10 leaves the player hungry, so bread can be eaten and isUsingItem holds.
		game.player.getFoodData().setFoodLevel(10);
		game.use(new ItemStack(Items.BREAD));
		assertTrue(game.player.isUsingItem());
		// 40 ticks is longer than bread's eating time, so the loaf is finished before the caller
		// checks.
		game.tick(40);
	}

	private static List<JuniorEntity> juniors(TestGame game) {
		// 48 blocks around the player. Any Junior counts, whatever its owner.
		return game.level().getEntitiesOfClass(JuniorEntity.class, game.player.getBoundingBox().inflate(48), e -> true);
	}
}
