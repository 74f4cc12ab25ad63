package net.mcreator.jjba.hamon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.client.HamonScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.server.level.ServerPlayer;

/** J18: K opens the Hamon menu; its buttons pick a style, unlock skills and fill technique slots, as the server allows. */
public class HamonMenuTest {
	@Test
	void menuSelectsStyleUnlocksSkillsAndAssignsSlots() {
		try (TestGame game = TestGame.start()) {
			// Not learned: the style buttons are there, but the server refuses the choice (a second click confirms it).
			openMenu(game);
			click(game, "Caesar Bubble");
			click(game, "Caesar Bubble");
			assertEquals("A style is already selected or Hamon is not learned.", game.chat().getLast());

			learnHamon(game.player);
			openMenu(game);
			click(game, "Caesar Bubble");
			click(game, "Caesar Bubble");
			assertEquals("Style selected: Caesar's Bubble Technique", game.chat().getLast());
			assertEquals(HamonStyle.CAESAR_BUBBLES, HamonData.style(game.player));

			// The menu now lists the shared and Caesar skills; the cutter needs the barrage first.
			openMenu(game);
			click(game, "Unlock: Bubble Cutter");
			assertEquals("Skill unlock rejected: check style, points and prerequisites.", game.chat().getLast());
			click(game, "Unlock: Hamon Bubble");
			assertEquals("Hamon skill unlocked: Hamon Bubble", game.chat().getLast());
			// Unlocking cost one of the 2 points that learning gave.
			assertEquals(1, HamonData.skillPoints(game.player));

			// Slot 1 cycles to the learned style skill.
			openMenu(game);
			// Once unlocked, the skill's button turns inactive.
			assertFalse(button("Unlocked: Hamon Bubble").active);
			// Slot 1 is loadout index 0.
			click(game, "Slot 1: Empty");
			assertEquals("Hamon slot 1 assigned.", game.chat().getLast());
			assertEquals(HamonSkill.CAESAR_BUBBLE, HamonData.loadout(game.player, 0));
		}
	}

	/** Closes any open screen, lets the client catch up with the server's Hamon sync, then presses K. */
	private static void openMenu(TestGame game) {
		// Closing first makes K open a new HamonScreen built from the latest sync; 10 ticks let
		// that sync arrive.
		Minecraft.getInstance().setScreen(null);
		game.tick(10);
		game.press(GLFW.GLFW_KEY_K);
		assertInstanceOf(HamonScreen.class, Minecraft.getInstance().screen);
	}

	/**
	 * Throws an AssertionError naming the label when no such button is shown.
	 */
	private static AbstractWidget button(String label) {
		return Minecraft.getInstance().screen.children().stream().filter(w -> w.getMessage().getString().equals(label)).findFirst()
				.orElseThrow(() -> new AssertionError("no button " + label));
	}

	private static void click(TestGame game, String label) {
		AbstractWidget widget = button(label);
		// Pressing an inactive button fails here; one tick lets the server reply.
		assertTrue(widget.active);
		widget.onPress();
		game.tick(1);
	}

	/** The training mission carried through to its end: two days survived, the last two minutes under water. */
	public static void learnHamon(ServerPlayer player) {
		HamonData.assignMission(player, null);
		// Feeds the counters directly, so no world ticks or water are needed.
		for (int i = 0; i < HamonConfig.MISSION_SURVIVE_TARGET; i++)
			HamonData.addSurvivalTick(player);
		for (int i = 0; i < HamonConfig.MISSION_SWIMMING_TARGET; i++)
			HamonData.addUnderwaterTick(player);
		// Fails at once if the full targets did not teach Hamon.
		assertTrue(HamonData.hasHamon(player));
	}
}
