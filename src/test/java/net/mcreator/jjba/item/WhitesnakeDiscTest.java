/*
 * Exercises Whitesnake's DISC handling with pucci holding Whitesnake and aiming at whoever inFront
 * places two blocks ahead. Z takes a Soul DISC and, when the target has a Stand, a Stand DISC as
 * well. X, or a right-click, then inserts a held Stand DISC into a standless player or mob, and
 * the emptied stack shows it was used. The second test returns an extracted soul to its owner and
 * shows a plain Memory DISC restoring the user's memories, which clears blindness. held and find
 * return the inventory's live stack, so later checks see its changes.
 */
package net.mcreator.jjba.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.mcreator.jjba.system.PaleSnakeDiscManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** J8: Whitesnake takes Soul and Stand DISCs (Z), puts Stand DISCs into players (X) and mobs, and souls back. */
class WhitesnakeDiscTest {
	/**
	 * Height shared by inFront and the zombie spawns, one block above Level.GROUND_TOP.
	 */
	private static final double Y = Level.GROUND_TOP + 1;

	@Test
	void standDiscsLeavePlayersAndMobsAndGoIntoOthers() {
		try (TestGame game = TestGame.start()) {
			ServerPlayer pucci = game.player;
			StandData.setStand(pucci, StandType.WHITESNAKE);
			ServerPlayer jolyne = inFront(TestGame.join(game.server, "Jolyne"));
			StandData.setStand(jolyne, StandType.STONE_FREE);
			game.press(GLFW.GLFW_KEY_R);

			game.press(GLFW.GLFW_KEY_Z);
			// Jolyne holds Stone Free, so both DISCs come out; the second test's standless target
			// yields only the soul.
			assertEquals("SOUL + STAND DISCS EXTRACTED", game.overlay().getLast());
			assertEquals("Soul DISC: Jolyne", held(pucci, StandModContent.MEMORY_DISC.get()).getHoverName().getString());
			ItemStack disc = held(pucci, StandModContent.STAND_DISC.get());
			assertEquals("Stand DISC: Stone Free", disc.getHoverName().getString());
			assertFalse(StandData.hasStand(jolyne));
			// Extraction strips the Stand and marks her soul missing at once.
			assertTrue(PaleSnakeDiscManager.isSoulMissing(jolyne));

			// X puts the held Stand DISC into the player in front, once Whitesnake is back from its attack pose.
			game.tick(20);
			// Jolyne leaves the in-front spot so that Emporio alone stands there.
			jolyne.setPos(30.5, Y, 30.5);
			ServerPlayer emporio = inFront(TestGame.join(game.server, "Emporio"));
			// Cleared so the target is standless, like the mob that accepts the DISC below.
			StandData.clearStand(emporio);
			pucci.setItemInHand(InteractionHand.MAIN_HAND, disc);
			game.press(GLFW.GLFW_KEY_X);
			assertEquals("STAND DISC INSERTED: Stone Free", game.overlay().getLast());
			assertEquals(StandType.STONE_FREE, StandData.getStand(emporio));
			// disc is the inventory's own stack, so an insertion that empties it shows the DISC
			// was used up.
			assertTrue(disc.isEmpty());

			// A mob's stand comes out as a DISC too, once Z has cooled down.
			emporio.setPos(-30.5, Y, 30.5);
			Zombie holder = inFront(game.spawn(EntityType.ZOMBIE, 0.5, Y, 2.5));
			MobStandData.setStand(holder, StandType.KISS);
			// Waits out Whitesnake's PRIMARY cooldown, truncated to whole ticks, before pressing Z
			// again.
			game.tick((int) StandType.WHITESNAKE.cooldown(net.mcreator.jjba.stand.AbilitySlot.PRIMARY));
			game.press(GLFW.GLFW_KEY_Z);
			assertEquals("SOUL + STAND DISCS EXTRACTED", game.overlay().getLast());
			assertFalse(MobStandData.hasStand(holder));
			// The mob's DISC is named after the mob's Stand, just like a player's.
			ItemStack kiss = held(pucci, StandModContent.STAND_DISC.get());
			assertEquals("Stand DISC: Kiss", kiss.getHoverName().getString());

			// Right-clicking a mob with it: refused while the mob has a stand, inserted into one without.
			pucci.setItemInHand(InteractionHand.MAIN_HAND, kiss);
			Zombie armed = game.spawn(EntityType.ZOMBIE, 3.5, Y, -3.5);
			MobStandData.setStand(armed, StandType.KING_CRIMSON);
			// A refusal returns PASS rather than FAIL and reports through the overlay.
			assertEquals(InteractionResult.PASS, pucci.interactOn(armed, InteractionHand.MAIN_HAND));
			assertEquals("Target already has a Stand.", game.overlay().getLast());
			Zombie empty = game.spawn(EntityType.ZOMBIE, -3.5, Y, -3.5);
			MobStandData.clearStand(empty);
			assertEquals(InteractionResult.SUCCESS, pucci.interactOn(empty, InteractionHand.MAIN_HAND));
			assertEquals("STAND DISC INSERTED: Kiss", game.overlay().getLast());
			assertEquals(StandType.KISS, MobStandData.getStand(empty));
			assertTrue(pucci.getMainHandItem().isEmpty());
		}
	}

	@Test
	void soulDiscReturnsTheSoulAndAMemoryDiscTheMemories() {
		try (TestGame game = TestGame.start()) {
			ServerPlayer pucci = game.player;
			StandData.setStand(pucci, StandType.WHITESNAKE);
			ServerPlayer jolyne = inFront(TestGame.join(game.server, "Jolyne"));
			StandData.clearStand(jolyne);
			game.press(GLFW.GLFW_KEY_R);
			game.press(GLFW.GLFW_KEY_Z);
			assertEquals("SOUL DISC EXTRACTED", game.overlay().getLast());
			// Uses find rather than held, since held would fail the test when the disc is absent.
			assertNull(find(pucci, StandModContent.STAND_DISC.get()));
			ItemStack soul = held(pucci, StandModContent.MEMORY_DISC.get());

			// Used in the air by its extractor, a soul that is not his is refused.
			assertEquals(InteractionResult.FAIL, game.use(soul));
			assertEquals("This Soul DISC cannot be inserted here.", game.overlay().getLast());
			assertEquals(InteractionResult.SUCCESS, pucci.interactOn(jolyne, InteractionHand.MAIN_HAND));
			assertEquals("SOUL RETURNED", game.overlay().getLast());
			assertFalse(PaleSnakeDiscManager.isSoulMissing(jolyne));
			assertTrue(soul.isEmpty());

			// Blindness is given first so that the memory disc's effect shows as its removal.
			pucci.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 200));
			// A newly made disc, not extracted from anyone, is taken as the user's own memories.
			ItemStack memories = new ItemStack(StandModContent.MEMORY_DISC.get());
			assertEquals(InteractionResult.SUCCESS, game.use(memories));
			assertEquals("Your extracted memories return.", game.chat().getLast());
			assertFalse(pucci.hasEffect(MobEffects.BLINDNESS));
			assertTrue(memories.isEmpty());
		}
	}

	/** Two blocks in front of the player at the origin, who looks along +Z. */
	private static <T extends net.minecraft.world.entity.Entity> T inFront(T entity) {
		entity.setPos(0.5, Y, 2.5);
		return entity;
	}

	private static ItemStack held(ServerPlayer player, Item item) {
		ItemStack stack = find(player, item);
		assertTrue(stack != null, "no " + item);
		return stack;
	}

	/**
	 * Returns the stack of the first matching slot in index order, or null when none matches.
	 */
	private static ItemStack find(ServerPlayer player, Item item) {
		for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++)
			if (player.getInventory().getItem(slot).is(item))
				return player.getInventory().getItem(slot);
		return null;
	}
}
