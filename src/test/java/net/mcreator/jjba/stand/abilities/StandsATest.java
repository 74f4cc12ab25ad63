/*
 * Each test starts a game with one stand already given and presses that stand's keys through
 * TestGame as a player would. It then ticks the world and checks the overlay text, the stand mode
 * and cooldown in StandData, and what the ability's manager or the world now holds. Every test
 * presses R at some point, and several stands refuse their other keys with a "summon first"
 * message until it has been pressed. Targets are zombies spawned on the +Z line in front of the
 * player with their health set to 100, so damage can be read exactly.
 */
package net.mcreator.jjba.stand.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.client.DeathThirteenCatalogScreen;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.mcreator.jjba.system.DeathThirteenDreamManager;
import net.mcreator.jjba.system.GhostRoomManager;
import net.mcreator.jjba.system.StandManifestationManager;
import net.mcreator.jjba.system.StoneFreeStringManager;
import net.mcreator.jjba.system.TimeStopManager;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** J4, part A: each stand's ability keys, pressed as a player does, and what its manager writes. */
class StandsATest {
	/**
	 * Short names for the GLFW key codes that the tests press and hold.
	 */
	private static final int R = GLFW.GLFW_KEY_R, Z = GLFW.GLFW_KEY_Z, X = GLFW.GLFW_KEY_X, C = GLFW.GLFW_KEY_C,
			V = GLFW.GLFW_KEY_V, Y = GLFW.GLFW_KEY_Y;

	@Test
	void stoneFree() {
		try (TestGame game = TestGame.startWithStand(StandType.STONE_FREE)) {
			game.press(Y);
			assertEquals("Summon Stone Free first.", last(game));
			game.press(R);
			// The string zips the player to the block under the crosshair: a wall 30 blocks ahead.
			BlockPos wall = new BlockPos(0, (int) Math.floor(game.player.getEyePosition().y), 30);
			game.level().setBlockAndUpdate(wall, Blocks.DIRT.defaultBlockState());
			game.press(Y);
			assertEquals("Y - STRING ZIP", last(game));
			assertTrue(StoneFreeStringManager.isSwinging(game.player));
			assertEquals("stone_free_zip", StandData.mode(game.player));
			// While the zip runs, the PRIMARY slot cannot be used.
			assertFalse(StandData.canUse(game.player, AbilitySlot.PRIMARY));
			game.tick(15);
			assertEquals("STRING RELEASE", last(game));
			assertFalse(StoneFreeStringManager.isSwinging(game.player));
			// After 15 ticks the release message is shown, and a z above 27 means the player
			// covered most of the 30 blocks to the wall.
			assertTrue(game.player.getZ() > 27.0, "at z " + game.player.getZ());
		}
	}

	@Test
	void starPlatinum() {
		try (TestGame game = TestGame.startWithStand(StandType.STAR_PLATINUM)) {
			Zombie zombie = zombie(game, 3.0);
			game.press(Z);
			assertEquals("Summon your Stand first.", last(game));
			game.press(R);
			assertEquals("Star Platinum summoned", last(game));
			game.tick(1);
			// One tick after R, the manager holds the manifestation for the player.
			assertNotNull(StandManifestationManager.manifestationFor(game.player));
			game.press(Z);
			assertEquals("POWER PUNCH", last(game));
			game.tick(5);
			// The punch lands a few ticks after the key press; 12 × 1.8 = 21.6 damage leaves the
			// 100-health zombie at 78.4, within 0.01.
			assertEquals(100.0F - 12.0F * 1.8F, zombie.getHealth(), 0.01F);
			game.press(Z);
			// The second Z falls inside the PRIMARY cooldown, so it only reports the time left.
			assertTrue(last(game).startsWith("PRIMARY cooldown: "), last(game));
		}
	}

	@Test
	void theWorld() {
		try (TestGame game = TestGame.startWithStand(StandType.THE_WORLD)) {
			Zombie zombie = zombie(game, 3.0);
			game.press(R);
			game.press(V);
			// The text says 5.0s for The World's 12 s stop too (TimeStopManager.start has it fixed).
			assertEquals("TIME HAS STOPPED - 12.0s", last(game));
			// The stop is tracked under the user's UUID, and the zombie nearby is frozen.
			assertTrue(TimeStopManager.isActive(game.player.getUUID()));
			assertTrue(TimeStopManager.isFrozen(zombie));
			// The time-stop sound appears among the sounds the test level recorded.
			assertTrue(game.level().playedSounds().stream().anyMatch(s -> s.sound() == StandModContent.THE_WORLD_TIME_STOP.get()));
			// Punches in stopped time skip the cooldown and are held back until time resumes (240 ticks).
			game.press(Z);
			assertEquals("POWER PUNCH", last(game));
			game.press(Z);
			assertEquals("POWER PUNCH", last(game));
			game.tick(6);
			// Six ticks after both punches, the zombie is still at full health, so the hits are
			// being held back.
			assertEquals(100.0F, zombie.getHealth());
			game.tick(140); // past Star Platinum's 100 ticks, The World's stop holds
			assertTrue(TimeStopManager.isActive(game.player.getUUID()));
			// 6 + 140 + 100 = 246 ticks passes the 240-tick stop, so time resumes and the held
			// punches land.
			game.tick(100);
			assertEquals("TIME RESUMES", last(game));
			assertFalse(TimeStopManager.isFrozen(zombie));
			assertTrue(zombie.getHealth() < 100.0F);
		}
	}

	@Test
	void burningDownTheHouse() {
		try (TestGame game = TestGame.startWithStand(StandType.BURNING_DOWN_THE_HOUSE)) {
			game.press(R);
			assertEquals("Burning Down the House has no physical manifestation.", last(game));
			// A bodiless stand still answers its keys: X and Y both act even though R was refused.
			game.press(X);
			// With no two solid surfaces near the player, X only reports the requirement.
			assertEquals("Two nearby solid surfaces are required.", last(game));
			game.press(Y);
			assertEquals("ENTERING THE GHOST ROOM", last(game));
			// GhostRoomManager now counts the player's block as inside a ghost room.
			assertTrue(GhostRoomManager.isRoom(game.level(), game.player.blockPosition()));
			game.press(Y);
			assertEquals("RETURNING...", last(game));
			// Y again brings the player back to within 2 blocks of the starting column at x 0.5, z
			// 0.5.
			assertTrue(game.player.position().distanceTo(new Vec3(0.5, game.player.getY(), 0.5)) < 2.0);
		}
	}

	@Test
	void kiss() {
		try (TestGame game = TestGame.startWithStand(StandType.KISS)) {
			game.press(R);
			game.press(X);
			// X finds no sticker pair, since none has been made yet.
			assertEquals("No active Kiss sticker pair.", last(game));
			// C's sweep with nobody in range hits nothing and starts no cooldown.
			game.press(C);
			game.press(C);
			assertEquals("KISS SPECIAL", last(game));
			zombie(game, 3.0);
			game.press(Z);
			// A Z sticker on the zombie duplicates it, which leaves two zombies in the level and
			// the stand in sticker mode.
			assertEquals("KISS STICKER | MOB DUPLICATED", last(game));
			assertEquals(2, entities(game, Zombie.class).size());
			assertEquals("kiss_sticker", StandData.mode(game.player));
		}
	}

	@Test
	void killerQueen() {
		try (TestGame game = TestGame.startWithStand(StandType.KILLER_QUEEN)) {
			game.press(Y);
			assertEquals("Summon Killer Queen first.", last(game));
			game.press(R);
			game.press(X);
			// Killer Queen's bomb messages go to chat, not the overlay; with nothing in reach, X
			// arms nothing.
			assertEquals("CONTACT BOMB: NO VALID TARGET", game.chat().getLast());
			Zombie zombie = zombie(game, 3.0);
			game.press(X);
			assertEquals("CONTACT BOMB ARMED", game.chat().getLast());
			// Arming stores a boolean flag in the zombie's persistent data.
			assertTrue(zombie.getPersistentData().getBooleanOr("jjba_killer_queen_contact_bomb", false));
			// X again sets the bomb off by hand.
			game.press(X);
			// Detonation makes exactly one explosion of radius 4.0 and removes the flag, whether
			// the zombie survived or died.
			assertEquals(1, game.level().explosions().size());
			assertEquals(4.0F, game.level().explosions().getFirst().radius());
			assertTrue(zombie.getHealth() < zombie.getMaxHealth() || !zombie.isAlive());
			assertFalse(zombie.getPersistentData().contains("jjba_killer_queen_contact_bomb"));
		}
	}

	@Test
	void fooFighters() {
		try (TestGame game = TestGame.startWithStand(StandType.FOO_FIGHTERS)) {
			game.press(R);
			assertEquals("Foo Fighters has no physical manifestation.", last(game));
			// The health read before the shot lets the 1.0 health cost be checked exactly.
			float health = game.player.getHealth();
			game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_PICKAXE));
			game.press(Y);
			assertTrue(last(game).startsWith("PLANKTON GUN"), last(game));
			// The plankton gun costs exactly one health point and spawns a single bullet entity.
			assertEquals(health - 1.0F, game.player.getHealth());
			assertEquals(1, entities(game, Entity.class).stream().filter(e -> e.getType() == StandModContent.FOO_FIGHTERS_BULLET.get()).count());
			// The gun stands in the hand for the shot; moved to the other hand meanwhile, the held item still comes back.
			assertTrue(game.player.getMainHandItem().is(StandModContent.FOO_FIGHTERS_GUN.get()));
			game.player.setItemInHand(InteractionHand.OFF_HAND, game.player.getMainHandItem());
			game.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
			game.tick(6);
			// After six ticks the pickaxe is back in the inventory, even though the gun was moved
			// to the off hand and the main hand emptied.
			assertTrue(game.player.getInventory().getNonEquipmentItems().stream().anyMatch(stack -> stack.is(Items.DIAMOND_PICKAXE)));
			game.press(Y);
			// The next Y falls inside the plankton gun's own cooldown.
			assertTrue(last(game).startsWith("PLANKTON GUN cooldown: "), last(game));
		}
	}

	@Test
	void weatherReport() {
		try (TestGame game = TestGame.startWithStand(StandType.WEATHER_REPORT)) {
			game.press(R);
			game.press(Y);
			assertEquals("THUNDERSTORM: ON", last(game));
			// Y has turned thunder on in the world.
			assertTrue(game.level().isThundering());
			// X is held to charge the hurricane and let go to launch it.
			game.hold(X, true);
			game.tick(20);
			// After 20 held ticks the hurricane is still charging.
			assertEquals("HURRICANE CHARGING - HOLD X", last(game));
			game.hold(X, false);
			game.tick(1);
			// Releasing X and ticking once launches the hurricane and starts the SECONDARY
			// cooldown at 400 ticks, which is 20 s, give or take 2 ticks.
			assertTrue(last(game).startsWith("HURRICANE - "), last(game));
			assertEquals(400L, StandData.cooldownRemaining(game.player, AbilitySlot.SECONDARY), 2L);
		}
	}

	@Test
	void catchTheRainbow() {
		try (TestGame game = TestGame.startWithStand(StandType.CATCH_THE_RAINBOW)) {
			game.press(R);
			assertEquals("Catch the Rainbow has no physical manifestation.", last(game));
			game.press(Y);
			// Without rain, Y only reports the need for it.
			assertEquals("CATCH THE RAINBOW NEEDS RAIN", last(game));
			game.level().getWeatherData().setRaining(true);
			game.press(Y);
			assertEquals("RAIN FLIGHT: ON", last(game));
			// With rain on, Y grants the ability to fly.
			assertTrue(game.player.getAbilities().mayfly);
			// In the rain the player can still stop flying to land.
			game.player.getAbilities().flying = false;
			game.tick(2);
			// Two ticks of the stand's rain-flight logic leave the player landed rather than
			// forcing flight back on.
			assertFalse(game.player.getAbilities().flying);
		}
	}

	@Test
	void deathThirteen() {
		try (TestGame game = TestGame.startWithStand(StandType.DEATH_THIRTEEN)) {
			game.press(R);
			assertEquals("Death Thirteen summoned", last(game));
			// Outside its dream, every key only tells how the stand works.
			game.press(Y);
			assertEquals("Death Thirteen activates when the vanilla sleep requirement is met. Y opens the catalog in the dream.", last(game));
			// Outside the dream, no screen is opened.
			assertNull(Minecraft.getInstance().screen);
			// A night's sleep makes its holder the dream's master; there Y opens the dream catalog.
			game.player.startSleepInBed(game.player.blockPosition());
			// 101 ticks in bed carry the sleep past the vanilla 100-tick count, so the dream
			// starts and moves the player into the dream dimension.
			game.tick(101);
			assertEquals("DREAM MASTER: Y opens the dream item catalog. Flight is active; you are still mortal.", last(game));
			assertEquals(DeathThirteenDreamManager.DREAM_DIMENSION, game.level().dimension());
			game.press(Y);
			// One tick lets the client open the catalog screen the key asked for.
			game.tick(1);
			assertInstanceOf(DeathThirteenCatalogScreen.class, Minecraft.getInstance().screen);
		}
	}

	@Test
	void diverDown() {
		try (TestGame game = TestGame.startWithStand(StandType.DIVER_DOWN)) {
			game.press(R);
			Zombie zombie = zombie(game, 3.0);
			game.press(Z);
			assertEquals("DIVER DOWN ENTERED TARGET", last(game));
			assertEquals("diver_inside", StandData.mode(game.player));
			// StandData stores the zombie's UUID as the target, and the zombie glows while Diver
			// Down is inside it.
			assertEquals(zombie.getUUID(), StandData.target(game.player));
			assertTrue(zombie.hasEffect(MobEffects.GLOWING));
			// The Joestar Mansion's residents live at the world's spawn: the swap needs a second mob, and there is none.
			game.level().getEntitiesOfClass(Mob.class, game.player.getBoundingBox().inflate(64.0), mob -> mob != zombie).forEach(Mob::discard);
			game.press(V);
			assertEquals("No second entity nearby.", last(game));
		}
	}

	@Test
	void whitesnake() {
		try (TestGame game = TestGame.startWithStand(StandType.WHITESNAKE)) {
			game.press(R);
			game.press(Z);
			assertEquals("No valid target.", last(game));
			zombie(game, 3.0);
			game.press(Z);
			assertEquals("SOUL DISC EXTRACTED", last(game));
			// Every container slot is scanned, since the disc may land in any of them.
			assertTrue(IntStream.range(0, game.player.getInventory().getContainerSize())
					.anyMatch(i -> game.player.getInventory().getItem(i).is(StandModContent.MEMORY_DISC.get())));
		}
	}

	@Test
	void cMoon() {
		try (TestGame game = TestGame.startWithStand(StandType.C_MOON)) {
			game.press(R);
			Zombie zombie = zombie(game, 3.0);
			game.press(Z);
			assertEquals("GRAVITY INVERSION", last(game));
			// The gravity inversion shows on the zombie as levitation.
			assertTrue(zombie.hasEffect(MobEffects.LEVITATION));
		}
	}


	/** A zombie with 100 health standing in front of the player (who faces +z). */
	private static Zombie zombie(TestGame game, double z) {
		// The z argument is an absolute coordinate on the x 0.5 line at the player's height, not a
		// distance.
		Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5, game.player.getY(), z);
		// The max health is raised before the health is set, because health is capped at the
		// maximum and would otherwise stop at the zombie's default.
		zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100.0);
		zombie.setHealth(100.0F);
		return zombie;
	}

	private static String last(TestGame game) {
		List<String> overlay = game.overlay();
		// An empty overlay yields "", so a key that shows nothing fails by text comparison instead
		// of throwing.
		return overlay.isEmpty() ? "" : overlay.getLast();
	}

	private static <T extends Entity> List<T> entities(TestGame game, Class<T> type) {
		// Walks every entity the level holds, with no distance limit, and keeps those of the given
		// class.
		return StreamSupport.stream(game.level().getAllEntities().spliterator(), false).filter(type::isInstance).map(type::cast).toList();
	}
}
