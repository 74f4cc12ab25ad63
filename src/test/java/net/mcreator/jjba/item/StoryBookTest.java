package net.mcreator.jjba.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.entity.BigBadWolfEntity;
import net.mcreator.jjba.entity.StoryGoatEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** J14: Bohemian Rhapsody's dropped story book pulls the nearest other player into the tale; milk or honey cures. */
class StoryBookTest {
	@Test
	void droppedBookActivatesStoryAndMilkCures() {
		try (TestGame game = TestGame.start()) {
			StandData.setStand(game.player, StandType.BOHEMIAN_RHAPSODY);
			// Both bound books are handed over.
			assertTrue(slotOf(game.player, StandModContent.WOLF_AND_SEVEN_YOUNG_GOATS.get()) >= 0);
			assertTrue(slotOf(game.player, StandModContent.LITTLE_RED_RIDING_HOOD.get()) >= 0);

			// Y with the books still held: refused.
			game.press(GLFW.GLFW_KEY_Y);
			// Story messages go to the overlay, not to chat.
			assertEquals("Place a story book on the ground first.", game.overlay().getLast());

			// The goat book dropped, but nobody else around: refused.
			drop(game.player, StandModContent.WOLF_AND_SEVEN_YOUNG_GOATS.get());
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("No other player is close enough to enter the story.", game.overlay().getLast());

			// Another player close by: the story starts, the victim gets the role and a goat hunts them.
			ServerPlayer victim = TestGame.join(game.server, "Dio");
			// Close enough to be pulled in.
			victim.setPos(4.5, victim.getY(), 4.5);
			// Whatever the victim's birth gave them, they enter as a plain player at full health.
			StandData.clearStand(victim);
			victim.setHealth(20.0F);
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("STORY ACTIVATED: THE WOLF AND THE SEVEN YOUNG GOATS", game.overlay().getLast());
			assertEquals("You have been forced into: The Wolf and the Seven Young Goats", victim.getSystemMessages().getLast().getString());
			assertTrue(victim.hasEffect(StandModContent.ROLE_PLAY));
			// The hunter appears after 2 ticks.
			game.tick(2);
			assertEquals(1, count(game, StoryGoatEntity.class));
			// The activation cooldown refuses a second story at once.
			game.press(GLFW.GLFW_KEY_Y);
			assertTrue(game.overlay().getLast().startsWith("ACTIVATE STORY cooldown: "));

			// Milk cures (the victim still alive, so it was not death that ended the story): the role goes and the hunter with it.
			drink(game, victim, new ItemStack(Items.MILK_BUCKET));
			assertTrue(victim.isAlive());
			assertFalse(victim.hasEffect(StandModContent.ROLE_PLAY));
			assertEquals(0, count(game, StoryGoatEntity.class));

			// Little Red Riding Hood: after the cooldown, the hood goes on, a big bad wolf hunts; honey cures and takes the hood off.
			game.tick(200);
			// The goat may have hurt the victim, so health is reset to full.
			victim.setHealth(20.0F);
			drop(game.player, StandModContent.LITTLE_RED_RIDING_HOOD.get());
			// A yaw of 180 faces -z, opposite to the default +z.
			game.player.setYRot(180.0F);
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("STORY ACTIVATED: LITTLE RED RIDING HOOD", game.overlay().getLast());
			assertTrue(victim.hasEffect(StandModContent.LITTLE_RED_RIDING_HOOD_EFFECT));
			assertTrue(victim.getItemBySlot(EquipmentSlot.HEAD).is(Items.LEATHER_HELMET));
			game.tick(2);
			assertEquals(1, count(game, BigBadWolfEntity.class));
			// Taken off into the inventory, the hood goes back on the head, and only there.
			victim.getInventory().add(victim.getItemBySlot(EquipmentSlot.HEAD).copy());
			victim.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
			game.tick(1);
			assertTrue(victim.getItemBySlot(EquipmentSlot.HEAD).is(Items.LEATHER_HELMET));
			assertTrue(victim.getInventory().getNonEquipmentItems().stream().noneMatch(stack -> stack.is(Items.LEATHER_HELMET)));
			drink(game, victim, new ItemStack(Items.HONEY_BOTTLE));
			assertTrue(victim.isAlive());
			assertFalse(victim.hasEffect(StandModContent.LITTLE_RED_RIDING_HOOD_EFFECT));
			assertTrue(victim.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
			assertEquals(0, count(game, BigBadWolfEntity.class));
		}
	}

	/**
	 * Returns -1 when the item is not held anywhere.
	 */
	private static int slotOf(ServerPlayer player, Item item) {
		for (int i = 0; i < player.getInventory().getContainerSize(); i++)
			if (player.getInventory().getItem(i).is(item))
				return i;
		return -1;
	}

	/** Throws the held book out, as the drop key does. */
	private static void drop(ServerPlayer player, Item book) {
		// The book must be held. With -1 the getItem call would fail.
		int slot = slotOf(player, book);
		ItemStack stack = player.getInventory().getItem(slot);
		player.getInventory().setItem(slot, ItemStack.EMPTY);
		player.drop(stack, false);
	}

	private static void drink(TestGame game, ServerPlayer victim, ItemStack drink) {
		victim.getFoodData().setFoodLevel(10);
		victim.setItemInHand(InteractionHand.MAIN_HAND, drink);
		// The victim is not game.player, so the use goes through its own game mode.
		victim.gameMode.useItem(victim, victim.level(), drink, InteractionHand.MAIN_HAND);
		// 41 ticks covers the longer of the two drinks, the honey bottle at 40 ticks.
		game.tick(41);
	}

	private static int count(TestGame game, Class<? extends Entity> type) {
		// Only living entities count, so a discarded hunter reads as 0.
		return game.level().getEntitiesOfClass(type, game.player.getBoundingBox().inflate(64), Entity::isAlive).size();
	}
}
