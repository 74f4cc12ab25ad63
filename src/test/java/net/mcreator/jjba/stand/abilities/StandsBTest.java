/*
 * Follows the same pattern for a second set of stands. Each test starts with the stand, presses or
 * holds its keys, and ticks the world. It then checks overlay and chat text, the stand mode,
 * cooldowns, effects and entities. Some abilities run through chat commands, issued as the test
 * player with game.command or as a joined player with commandAs, and their int results are
 * compared with 1 and 0. D4C's catalog screen is driven by pressing its buttons, found by their
 * labels.
 */
package net.mcreator.jjba.stand.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.client.D4CDimensionCatalogScreen;
import net.mcreator.jjba.entity.SkyHighRodEntity;
import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.projectile.hurtingprojectile.SmallFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** J4: the ability keys of the stands of group B, each from the key press to what its manager writes. */
class StandsBTest {
	/**
	 * Short names for the GLFW key codes that the tests press.
	 */
	private static final int R = GLFW.GLFW_KEY_R, Z = GLFW.GLFW_KEY_Z, X = GLFW.GLFW_KEY_X, C = GLFW.GLFW_KEY_C,
			V = GLFW.GLFW_KEY_V, Y = GLFW.GLFW_KEY_Y;


	private static String last(TestGame game) {
		// Unlike the helper in part A, this throws on an empty overlay, so every call needs at
		// least one message already shown.
		return game.overlay().getLast();
	}

	/**
	 * A plain zombie standing on the ground the given distance in front of the player (who looks along +Z); a
	 * stand the natural roll may have given it (J22, which dodges and blocks) is taken away.
	 */
	private static Zombie zombie(TestGame game, double distance) {
		// The zombie goes 0.5 + distance along +Z, which puts it the given number of blocks ahead
		// of z 0.5 on the player's x line.
		Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5, game.player.getY(), 0.5 + distance);
		MobStandData.clearStand(zombie);
		return zombie;
	}

	private static <T extends Entity> List<T> entities(TestGame game, Class<T> type) {
		// Only entities within 64 blocks of the player's block in the test level are returned.
		return game.level().getEntitiesOfClass(type, new AABB(game.player.blockPosition()).inflate(64.0), e -> true);
	}

	private static int commandAs(TestGame game, net.minecraft.server.level.ServerPlayer player, String line) {
		// Runs the line with the given player's command source, so the command acts as if that
		// player sent it.
		return game.server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
	}

	private static net.minecraft.client.gui.components.AbstractWidget button(net.minecraft.client.gui.screens.Screen screen, String label) {
		// Returns the first child widget whose label text equals the given string; a missing label
		// throws.
		return screen.children().stream().filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
	}

	private static List<String> chatOf(net.minecraft.server.level.ServerPlayer player) {
		// The plain text of each system message the player received, in order.
		return player.getSystemMessages().stream().map(net.minecraft.network.chat.Component::getString).toList();
	}

	@Test
	void madeInHeaven() {
		try (TestGame game = TestGame.startWithStand(StandType.MADE_IN_HEAVEN)) {
			game.press(Z);
			assertEquals("Summon your Stand first.", last(game));
			game.press(R);
			assertEquals("Made in Heaven summoned", last(game));
			Zombie zombie = zombie(game, 3.0);
			game.press(Z);
			assertEquals("ACCELERATED STRIKE", last(game));
			game.tick(5);
			// A few ticks let the strike's damage land.
			assertTrue(zombie.getHealth() < zombie.getMaxHealth());
			game.press(Z);
			assertTrue(last(game).startsWith("PRIMARY cooldown: "), last(game));
			game.press(X);
			assertEquals("TIME ACCELERATION", last(game));
			// X switches the stand into the acceleration mode.
			assertEquals("acceleration", StandData.mode(game.player));
			// V resets the world to its start (the zombie came later) and starts the two-minute acceleration.
			game.press(V);
			assertEquals("MADE IN HEAVEN: UNIVERSE RESET | 2 MINUTES", last(game));
			assertTrue(game.chat().contains("MADE IN HEAVEN: WORLD RESET TO THE SAVED BEGINNING"));
			// The zombie was spawned after the saved beginning, so the reset removes it, and the
			// mode then records the extreme acceleration.
			assertTrue(zombie.isRemoved());
			assertTrue(StandData.mode(game.player).startsWith("extreme_time_acceleration"));
			game.tick(6);
			// Six ticks in, the player carries Speed from the acceleration.
			assertTrue(game.player.hasEffect(MobEffects.SPEED));
		}
	}

	@Test
	void gooGooDolls() {
		try (TestGame game = TestGame.startWithStand(StandType.GOO_GOO_DOLLS)) {
			game.press(R);
			game.press(Z);
			// Z finds no target before the zombie exists.
			assertEquals("No valid target.", last(game));
			Zombie zombie = zombie(game, 3.0);
			game.press(Z);
			assertEquals("SHRINKING - GOO GOO DOLLS", last(game));
			game.tick(2);
			// Two ticks later the zombie's scale attribute is below 1, and it is both weakened and
			// slowed.
			assertTrue(zombie.getAttributeValue(Attributes.SCALE) < 1.0);
			assertTrue(zombie.hasEffect(MobEffects.WEAKNESS) && zombie.hasEffect(MobEffects.SLOWNESS));
		}
	}

	@Test
	void manhattanTransfer() {
		try (TestGame game = TestGame.startWithStand(StandType.MANHATTAN_TRANSFER)) {
			game.press(R);
			// At 12 blocks the zombie is still within the ricochet's reach, as the damage check
			// shows.
			Zombie zombie = zombie(game, 12.0);
			game.press(Z);
			assertEquals("AIR-CURRENT RICOCHET", last(game));
			assertTrue(zombie.getHealth() < zombie.getMaxHealth());
			game.press(X);
			assertEquals("MANHATTAN TRANSFER UTILITY", last(game));
			// X gives the user Resistance, and a second X falls inside the SECONDARY cooldown.
			assertTrue(game.player.hasEffect(MobEffects.RESISTANCE));
			game.press(X);
			assertTrue(last(game).startsWith("SECONDARY cooldown: "), last(game));
		}
	}

	@Test
	void marilynMansonWagers() {
		try (TestGame game = TestGame.startWithStand(StandType.MARILYN_MANSON)) {
			// A second player joins so there is someone to receive wagers.
			var diavolo = TestGame.join(game.server, "Diavolo");
			game.press(R);
			assertEquals("Marilyn Manson has no physical manifestation.", last(game));
			game.press(Z);
			// Z does nothing but explain the command-based wager.
			assertEquals("Marilyn Manson uses consensual wagers: /marilyn wager <player> <hearts>.", last(game));
			// Ten hearts would take the whole of Diavolo's 20 health.
			assertEquals(0, game.command("/marilyn wager Diavolo 10"));
			// The refused wager comes back as a 0 result with a chat line.
			assertEquals("The wager can't be offered.", game.chat().getLast());
			assertEquals(1, game.command("/marilyn wager Diavolo 2"));
			// A declined wager is reported to the challenger, and a new wager can then be offered.
			assertEquals(1, commandAs(game, diavolo, "/marilyn decline Jotaro"));
			assertEquals("Diavolo declined the wager.", game.chat().getLast());
			assertEquals(1, game.command("/marilyn wager Diavolo 3"));
			assertEquals("You challenged Diavolo to Rock Paper Scissors for 3 hearts.", game.chat().getLast());
			// The challenged player's last chat line tells them how to accept or decline by the
			// challenger's name.
			assertTrue(chatOf(diavolo).getLast().endsWith("Use /marilyn accept Jotaro or /marilyn decline Jotaro."));
			assertEquals(1, commandAs(game, diavolo, "/marilyn accept Jotaro"));
			// Both maximums are read after acceptance and before play, so the transfer can be
			// measured.
			float mine = game.player.getMaxHealth(), his = diavolo.getMaxHealth();
			assertEquals(1, game.command("/marilyn choose rock"));
			assertEquals(1, commandAs(game, diavolo, "/marilyn choose scissors"));
			// Rock beats scissors, so the wager's 3 hearts, 6 health points, move from the loser's
			// maximum to the winner's.
			assertTrue(game.chat().contains("Marilyn Manson won the wager. 3 maximum-health hearts were claimed."));
			assertEquals(mine + 6.0F, game.player.getMaxHealth());
			assertEquals(his - 6.0F, diavolo.getMaxHealth());
		}
	}

	@Test
	void limpBizkitResurrects() {
		try (TestGame game = TestGame.startWithStand(StandType.LIMP_BIZKIT)) {
			game.press(R);
			assertEquals("Limp Bizkit has no physical manifestation.", last(game));
			game.press(Y);
			// Y without a mob drop in the main hand only explains what to hold.
			assertEquals("LIMP BIZKIT: hold a legitimate mob drop in your main hand.", last(game));
			game.player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND,
					new ItemStack(net.minecraft.world.item.Items.ROTTEN_FLESH, 2));
			game.press(Y);
			// With two rotten flesh held, chat lists the mobs the drop can raise as /stand
			// resurrect commands, zombie among them.
			assertTrue(game.chat().getLast().startsWith("LIMP BIZKIT: choose the mob to resurrect: /stand resurrect minecraft:zombie | "));
			// A mob that does not match the held drop is refused with result 0.
			assertEquals(0, game.command("/stand resurrect minecraft:spider"));
			assertEquals("LIMP BIZKIT: that mob is not a valid match for the held drop.", last(game));
			assertEquals(1, game.command("/stand resurrect minecraft:zombie"));
			assertTrue(last(game).endsWith(" RESURRECTED"), last(game));
			Zombie risen = entities(game, Zombie.class).getFirst();
			assertTrue(risen.isInvisible());
			assertEquals(game.player.getUUID(), net.mcreator.jjba.system.LimpBizkitResurrectionManager.owner(risen));
			// The risen zombie is invisible and owned by the player according to the manager, and
			// one of the two flesh has been used up.
			assertEquals(1, game.player.getMainHandItem().getCount());
		}
	}

	@Test
	void survivorChargesWater() {
		try (TestGame game = TestGame.startWithStand(StandType.SURVIVOR)) {
			game.press(R);
			assertEquals("Survivor has no physical manifestation.", last(game));
			// Survivor has no keys: they are swallowed without a word.
			int said = game.overlay().size();
			game.press(Z);
			assertEquals(said, game.overlay().size());
			// Standing in water charges it; a zombie in the same water is worked up to stage I.
			for (int z = 0; z <= 3; z++)
				game.level().setBlockAndUpdate(new BlockPos(0, 64, z), net.minecraft.world.level.block.Blocks.WATER.defaultBlockState());
			Zombie zombie = zombie(game, 3.0);
			// With no AI, the zombie stays in the water.
			zombie.setNoAi(true);
			game.tick(160);
			// After 160 ticks the zombie must carry stage I; the active effects are printed if it
			// does not.
			assertTrue(zombie.hasEffect(StandModContent.SURVIVOR_STAGE_1), zombie.getActiveEffects().toString());
		}
	}

	@Test
	void planetWaves() {
		try (TestGame game = TestGame.startWithStand(StandType.PLANET_WAVES)) {
			game.press(R);
			game.press(Z);
			assertEquals("No valid target.", last(game));
			Zombie zombie = zombie(game, 10.0);
			game.press(Z);
			assertEquals("PLANET WAVES: METEOR IMPACT", last(game));
			assertTrue(zombie.getHealth() < zombie.getMaxHealth());
			// The meteor both damages the zombie and sets it on fire.
			assertTrue(zombie.getRemainingFireTicks() > 0);
			game.press(X);
			assertEquals("PLANET WAVES UTILITY", last(game));
			// X gives the user Speed.
			assertTrue(game.player.hasEffect(MobEffects.SPEED));
		}
	}

	@Test
	void yoYoMa() {
		try (TestGame game = TestGame.startWithStand(StandType.YO_YO_MA)) {
			game.press(R);
			// The villager stands 8 blocks ahead, and its natural stand is removed as the zombie
			// helper does.
			Villager villager = game.spawn(EntityType.VILLAGER, 0.5, game.player.getY(), 8.5);
			MobStandData.clearStand(villager);
			game.press(Z);
			assertEquals("ACID PURSUIT", last(game));
			// Acid pursuit poisons the villager, and a second Z falls inside the PRIMARY cooldown.
			assertTrue(villager.hasEffect(MobEffects.POISON));
			game.press(Z);
			assertTrue(last(game).startsWith("PRIMARY cooldown: "), last(game));
		}
	}

	@Test
	void bohemianRhapsody() {
		try (TestGame game = TestGame.startWithStand(StandType.BOHEMIAN_RHAPSODY)) {
			game.press(R);
			assertEquals("Bohemian Rhapsody has no physical manifestation.", last(game));
			game.press(Z);
			// Z only points to the Y key.
			assertEquals("Bohemian Rhapsody: Y - Activate Story.", last(game));
			game.press(Y);
			assertEquals("Place a story book on the ground first.", last(game));
			// The stand handed out its two bound books; one goes on the ground with another player near.
			var inventory = game.player.getInventory();
			int slot = -1;
			// The loop keeps the last slot holding the goat story book; a slot of -1 means the
			// book was never handed out.
			for (int i = 0; i < inventory.getContainerSize(); i++)
				if (inventory.getItem(i).is(StandModContent.WOLF_AND_SEVEN_YOUNG_GOATS.get()))
					slot = i;
			assertTrue(slot >= 0);
			// Dropped from the inventory onto the ground, the book is what Y looks for next.
			game.player.drop(inventory.removeItemNoUpdate(slot), false);
			var victim = TestGame.join(game.server, "Narancia");
			game.press(Y);
			assertEquals("STORY ACTIVATED: THE WOLF AND THE SEVEN YOUNG GOATS", last(game));
			// The joined player gets the Role Play effect and a chat line naming the story.
			assertTrue(victim.hasEffect(StandModContent.ROLE_PLAY));
			assertEquals("You have been forced into: The Wolf and the Seven Young Goats", chatOf(victim).getLast());
		}
	}

	@Test
	void skyHigh() {
		try (TestGame game = TestGame.startWithStand(StandType.SKY_HIGH)) {
			game.press(Y);
			assertEquals("Summon Sky High first.", last(game));
			// Unsummoned, a projectile's hit goes through and Sky High says nothing.
			SmallFireball fireball = game.spawn(EntityType.SMALL_FIREBALL, 0.5, game.player.getY() + 1, 1.5);
			float health = game.player.getHealth();
			game.player.hurtServer(game.level(), game.level().damageSources().thrown(fireball, null), 2.0F);
			// The full 2.0 damage lands, and the overlay still holds only the single "summon
			// first" line.
			assertEquals(health - 2.0F, game.player.getHealth());
			assertEquals(1, game.overlay().size());
			fireball.discard();
			game.press(R);
			game.tick(2);
			// Summoning and ticking twice spawns 20 rods and sets the stand's resource to the same
			// 20.
			assertEquals(20, entities(game, SkyHighRodEntity.class).size());
			assertEquals(20, StandData.resource(game.player));
			game.press(Y);
			// Y finds no target before the zombie exists.
			assertEquals("No valid Rod Hunt target in sight.", last(game));
			zombie(game, 6.0);
			game.press(Y);
			// With a zombie 6 blocks ahead, the hunt starts.
			assertTrue(last(game).startsWith("Y - ROD HUNT: "), last(game));
			game.press(X);
			assertEquals("X - DIRECT ROD CONTROL", last(game));
			game.press(X);
			// X toggles direct rod control on, then off.
			assertEquals("X - ROD CONTROL RELEASED", last(game));
		}
	}

	@Test
	void underWorld() {
		try (TestGame game = TestGame.startWithStand(StandType.UNDER_WORLD)) {
			game.press(C);
			assertEquals("Summon Under World first.", last(game));
			game.press(R);
			game.press(C);
			// C is refused until Y has unearthed the memory.
			assertEquals("Under World must unearth this memory first.", last(game));
			// The player's block is taken before Y so the blocks beneath it can be checked
			// afterwards.
			BlockPos feet = game.player.blockPosition();
			game.press(Y);
			assertEquals("Y - MEMORY ENTRANCE UNEARTHED (45s)", last(game));
			assertTrue(game.level().getBlockState(feet.below(3)).is(StandModContent.UNDER_WORLD_MEMORY_PORTAL.get()));
			// Y puts the memory portal three blocks under the feet and leaves the block above it
			// as air.
			assertTrue(game.level().getBlockState(feet.below(2)).isAir());
		}
	}

	@Test
	void kingCrimson() {
		try (TestGame game = TestGame.startWithStand(StandType.KING_CRIMSON)) {
			game.press(R);
			Zombie zombie = zombie(game, 3.0);
			game.press(Z);
			assertEquals("KING CRIMSON", last(game));
			game.tick(5);
			assertTrue(zombie.getHealth() < zombie.getMaxHealth());
			game.press(C);
			// Epitaph messages go to chat; C starts the 10 s recording and sets the mode.
			assertEquals("EPITAPH: RECORDING 10.0s FUTURE", game.chat().getLast());
			assertEquals("epitaph_recording", StandData.mode(game.player));
			// After the 10 s recording the future replays; only V acts then, erasing time.
			game.tick(205);
			game.press(Z);
			// During the replay Z is refused.
			assertEquals("TEMPORAL REPLAY: ONLY V RELEASES KING CRIMSON", last(game));
			game.press(V);
			assertEquals("TIME ERASE: MOVE FREELY — NO ATTACKS", game.chat().getLast());
			// V erases time, which is reported in chat and recorded as the mode.
			assertEquals("time_erase", StandData.mode(game.player));
		}
	}

	@Test
	void d4c() {
		try (TestGame game = TestGame.startWithStand(StandType.D4C)) {
			game.press(X);
			assertEquals("Summon D4C first.", last(game));
			game.press(R);
			Zombie zombie = zombie(game, 4.0);
			game.press(C);
			assertEquals("D4C: CLOWNED THE TARGET", last(game));
			// C clowns the zombie standing 4.5 blocks ahead, which shows as nausea.
			assertTrue(zombie.hasEffect(MobEffects.NAUSEA));
			game.press(Z);
			assertEquals("D4C CLONE CREATED", last(game));
			// The clone made by Z is recognised by the parallel-copy flag in its persistent data.
			assertTrue(entities(game, Entity.class).stream()
					.anyMatch(e -> e.getPersistentData().getBooleanOr("jjba_d4c_parallel_copy", false)));
			// G barrages the zombie behind the clone, not the user's own clone.
			float health = zombie.getHealth();
			game.hold(GLFW.GLFW_KEY_G, true);
			game.tick(2);
			game.hold(GLFW.GLFW_KEY_G, false);
			game.tick(1);
			assertTrue(zombie.getHealth() < health);
			// Dropping health to 5 makes V's full restore visible.
			game.player.setHealth(5.0F);
			game.press(V);
			assertEquals("D4C VITALITY: HEALTH AND HUNGER RESTORED", last(game));
			assertEquals(game.player.getMaxHealth(), game.player.getHealth());
			// X opens the destination catalog on the client; its NETHER button takes the player there.
			game.press(X);
			var screen = assertInstanceOf(D4CDimensionCatalogScreen.class, Minecraft.getInstance().screen);
			// NETHER picks the destination and CANCEL closes the screen; one tick lets the hop
			// happen.
			button(screen, "NETHER").onPress();
			button(screen, "CANCEL").onPress();
			game.tick(1);
			assertEquals(null, Minecraft.getInstance().screen);
			assertEquals(Level.NETHER, game.player.level().dimension());
			assertEquals("D4C DIMENSION HOP: NETHER", last(game));
			// After the hop, the helper no longer finds any entity carrying the parallel-copy
			// flag.
			assertFalse(entities(game, Entity.class).stream()
					.anyMatch(e -> e.getPersistentData().getBooleanOr("jjba_d4c_parallel_copy", false)));
		}
	}
}
