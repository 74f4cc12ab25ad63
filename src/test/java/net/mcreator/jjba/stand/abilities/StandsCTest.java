/*
 * Tests drive each group C stand from a simulated key press to the state its manager leaves
 * behind, through a TestGame per case that is closed by try-with-resources. Each test reads the
 * most recent overlay or chat line to see which branch answered: a refusal when the stand is not
 * summoned, the ability's banner, or the cooldown message that a second press produces. Small
 * helpers start a game with the stand and optionally summon it with R, spawn a zombie on the
 * player's +Z line, and collect entities near the player. Outcomes are checked on health, effects,
 * persistent data and StandData fields.
 */
package net.mcreator.jjba.stand.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.client.HeavensDoorScreen;
import net.mcreator.jjba.entity.JuniorEntity;
import net.mcreator.jjba.entity.TuskNailEntity;
import net.mcreator.jjba.network.HeavensDoorApplyPayload;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.mcreator.jjba.system.GoldExperienceFinisherManager;
import net.mcreator.jjba.system.GoldExperienceRequiemAttackManager;
import net.mcreator.jjba.system.HeavensDoorManager;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.projectile.hurtingprojectile.SmallFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/** J4: the ability keys of the stands of group C, each from the key press to what its manager writes. */
class StandsCTest {
	/**
	 * Starts a game already holding the stand; with summon true it presses R once, so the stand is
	 * out before the test's first ability key.
	 */
	private static TestGame withStand(StandType stand, boolean summon) {
		TestGame game = TestGame.startWithStand(stand);
		if (summon)
			game.press(GLFW.GLFW_KEY_R);
		return game;
	}

	/** A zombie standing in front of the player, who looks along +Z. */
	private static Zombie zombieAhead(TestGame game, double distance) {
		// The x and z of 0.5 put the zombie on the block centre along the player's line, and
		// distance is added to z, so a distance of 3 puts it at z 3.5.
		return game.spawn(EntityType.ZOMBIE, 0.5, game.player.getY(), 0.5 + distance);
	}

	/**
	 * Searches the whole overlay and chat histories rather than only their last lines, because the
	 * expected text may have been replaced while many ticks ran.
	 */
	private static boolean saw(TestGame game, String text) {
		return game.overlay().contains(text) || game.chat().contains(text);
	}

	private static <T extends Entity> List<T> around(TestGame game, Class<T> type) {
		// The box is the player's block inflated by 64 in every direction, and the predicate keeps
		// every entity of the given class, so only the class and the distance filter.
		return game.level().getEntitiesOfClass(type, new AABB(game.player.blockPosition()).inflate(64), e -> true);
	}

	@Test
	void d4cLoveTrainRedirectsMisfortune() {
		try (TestGame game = withStand(StandType.D4C_LOVE_TRAIN, false)) {
			// C is pressed before R to check the refusal branch; the same key then activates the
			// stand after summoning.
			game.press(GLFW.GLFW_KEY_C);
			assertEquals("Summon your Stand first.", game.overlay().getLast());
			game.press(GLFW.GLFW_KEY_R);
			game.press(GLFW.GLFW_KEY_C);
			assertEquals("LOVE TRAIN ACTIVE", game.overlay().getLast());
			assertEquals("love_train", StandData.mode(game.player));
			// Mobs already near the spawn are discarded first, so the only candidates for the
			// redirect are the zombie and the villager placed next.
			around(game, Mob.class).forEach(Entity::discard); // away from the mansion's folk
			Zombie zombie = zombieAhead(game, 3);
			Villager villager = game.spawn(EntityType.VILLAGER, 6.5, game.player.getY(), 0.5);
			float health = game.player.getHealth();
			// Each hit goes to the villager, never into the user's own Stand.
			for (int hit = 1; hit <= 3; hit++) {
				// Each hit deals 5, so after hit 2 the villager must stand at its maximum health
				// minus 10, while the player's health must not change at all.
				game.player.hurtServer(game.level(), game.level().damageSources().mobAttack(zombie), 5.0F);
				assertEquals(villager.getMaxHealth() - 5.0F * hit, villager.getHealth());
			}
			assertEquals(health, game.player.getHealth());
			assertEquals("LOVE TRAIN REDIRECTED MISFORTUNE", game.overlay().getLast());
			// Pressing C again while Love Train is active yields the 25 second SPECIAL cooldown
			// message instead of a second activation.
			game.press(GLFW.GLFW_KEY_C);
			assertEquals("SPECIAL cooldown: 25.0s", game.overlay().getLast());
		}
	}

	@Test
	void wonderOfUCalamityHuntsTheAttacker() {
		try (TestGame game = withStand(StandType.WONDER_OF_U, true)) {
			game.press(GLFW.GLFW_KEY_Z);
			assertEquals("CALAMITY AWAITS PURSUIT", game.overlay().getLast());
			// The second Z press only checks the 6 second cooldown; the calamity from the first
			// press stays armed and waits for someone to hurt the user.
			game.press(GLFW.GLFW_KEY_Z);
			assertEquals("PRIMARY cooldown: 6.0s", game.overlay().getLast());
			Zombie zombie = zombieAhead(game, 3);
			String name = zombie.getName().getString();
			// The zombie's 2 damage makes it the attacker, so the banner names it at level 1 and
			// StandData stores its UUID as the target.
			game.player.hurtServer(game.level(), game.level().damageSources().mobAttack(zombie), 2.0F);
			assertEquals("CALAMITY | TARGET: " + name + " | LEVEL: 1", game.overlay().getLast());
			assertEquals(zombie.getUUID(), StandData.target(game.player));
			// After 345 ticks the calamity must have reached level 2 and killed the zombie; saw is
			// used because later messages may follow the level 2 banner.
			game.tick(345);
			assertTrue(saw(game, "CALAMITY | TARGET: " + name + " | LEVEL: 2"));
			assertFalse(zombie.isAlive());
		}
	}

	@Test
	void heavensDoorOpensTheTargetAsABook() {
		try (TestGame game = withStand(StandType.HEAVENS_DOOR, false)) {
			Zombie zombie = zombieAhead(game, 3);
			// Y before summoning gives the refusal, and Z after summoning only shows the hint that
			// Y opens the book.
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("Summon Heaven's Door first.", game.overlay().getLast());
			game.press(GLFW.GLFW_KEY_R);
			game.press(GLFW.GLFW_KEY_Z);
			assertEquals("Heaven's Door: Y - Open Book.", game.overlay().getLast());
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("HEAVEN'S DOOR: " + zombie.getName().getString() + " OPENED", game.overlay().getLast());
			assertTrue(HeavensDoorManager.isBookState(zombie));
			assertInstanceOf(HeavensDoorScreen.class, Minecraft.getInstance().screen);
			// Opening the book leaves exactly one page entity nearby and opens the client book
			// screen, which is closed before the cooldown check.
			assertEquals(1, around(game, net.mcreator.jjba.entity.HeavensDoorPageEntity.class).size());
			Minecraft.getInstance().screen.onClose();
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("OPEN BOOK cooldown: 15.0s", game.overlay().getLast());
		}
	}

	/** Heaven's Door rule parsing: what the client sends is sanitized, stored per editor, enforced, erased and expires. */
	@Test
	void heavensDoorRulesAreSanitizedEnforcedAndErased() {
		try (TestGame game = withStand(StandType.HEAVENS_DOOR, true)) {
			Zombie zombie = zombieAhead(game, 3);
			game.press(GLFW.GLFW_KEY_Y);
			// The session UUID written into the zombie's persistent data when the book opens is
			// what the apply payload must quote, or the server refuses the edit.
			String session = zombie.getPersistentData().getStringOr("heavensDoorSessionUUID", "");
			String target = zombie.getUUID().toString();
			// Unknown names fall back, indices clamp, the amplifier clamps to V, an unlisted duration becomes 100 ticks.
			HeavensDoorApplyPayload write = new HeavensDoorApplyPayload(session, target, "BOGUS", "STAY", "NO_SUCH", true, false,
					true, true, true, true, true, true, true, 99, -5, 1, "minecraft:slowness", 9, 150, false);
			ClientPacketDistributor.sendToServer(write);
			game.tick(1);
			// The book closes once the rule is accepted, and the rule is stored under the editor's
			// UUID inside the zombie's rules compound.
			assertEquals("NEW RULES WRITTEN", game.overlay().getLast());
			assertFalse(HeavensDoorManager.isBookState(zombie));
			CompoundTag rule = zombie.getPersistentData().getCompoundOrEmpty("jjba_heavens_door_rules")
					.getCompoundOrEmpty(game.player.getUUID().toString());
			assertEquals("NEUTRAL", rule.getStringOr("relationship", ""));
			assertEquals("STAY", rule.getStringOr("behavior", ""));
			assertEquals("NORMAL", rule.getStringOr("targeting", ""));
			// A movement index of 99 clamps down to 6 and a damage index of -5 clamps up to 0; an
			// amplifier of 9 clamps to 4, which is level V.
			assertEquals(6, rule.getIntOr("movementIndex", -1));
			assertEquals(0, rule.getIntOr("damageIndex", -1));
			assertEquals(4, zombie.getEffect(MobEffects.SLOWNESS).getAmplifier());
			assertTrue(zombie.getEffect(MobEffects.SLOWNESS).getDuration() <= 100);
			// STAY pins the zombie to where the rule was written; canAttack=false stops its hits.
			zombie.setPos(zombie.getX() + 4, zombie.getY(), zombie.getZ());
			game.tick(1);
			assertEquals(0.5, zombie.getX(), 1e-6);
			float health = game.player.getHealth();
			// The player's health before and after the zombie's 4 damage must match, so the
			// written rule blocks the zombie's hits.
			game.player.hurtServer(game.level(), game.level().damageSources().mobAttack(zombie), 4.0F);
			assertEquals(health, game.player.getHealth());
			// The book is single-use: the same request again is refused.
			ClientPacketDistributor.sendToServer(write);
			game.tick(1);
			assertEquals("Heaven's Door rejected an invalid or expired edit request.", game.overlay().getLast());
			// Erasing on a new opening removes the editor's rule, so the zombie can hit again.
			game.tick(300);
			game.press(GLFW.GLFW_KEY_Y);
			String second = zombie.getPersistentData().getStringOr("heavensDoorSessionUUID", "");
			// The final true in this payload asks for erasure; afterwards the rules compound must
			// be empty and the zombie's hit must lower the player's health again.
			ClientPacketDistributor.sendToServer(new HeavensDoorApplyPayload(second, target, "NEUTRAL", "NORMAL", "NORMAL", true,
					true, true, true, true, true, true, true, true, 3, 3, 0, "", 0, 100, true));
			game.tick(1);
			assertEquals("WRITING ERASED", game.overlay().getLast());
			assertTrue(zombie.getPersistentData().getCompoundOrEmpty("jjba_heavens_door_rules").isEmpty());
			game.player.hurtServer(game.level(), game.level().damageSources().mobAttack(zombie), 4.0F);
			assertTrue(game.player.getHealth() < health);
			// A book left open expires after 900 ticks.
			game.tick(300);
			game.press(GLFW.GLFW_KEY_Y);
			assertTrue(HeavensDoorManager.isBookState(zombie));
			// The book stays open until the 900 ticks run, and the book state is gone afterwards.
			game.tick(900);
			assertFalse(HeavensDoorManager.isBookState(zombie));
		}
	}

	@Test
	void goldExperienceLifeShotAndHealing() {
		try (TestGame game = withStand(StandType.GOLD_EXPERIENCE, true)) {
			Zombie zombie = zombieAhead(game, 4);
			game.press(GLFW.GLFW_KEY_Z);
			assertEquals("LIFE SHOT: SENSORY OVERLOAD", game.overlay().getLast());
			// The life shot leaves the zombie 4 blocks ahead with Slowness at amplifier 3.
			assertEquals(3, zombie.getEffect(MobEffects.SLOWNESS).getAmplifier());
			game.press(GLFW.GLFW_KEY_Z);
			assertEquals("PRIMARY cooldown: 5.0s", game.overlay().getLast());
			// Health is set to 10 so the gain can be measured: after X it must read 16, a heal of
			// 6.
			game.player.setHealth(10.0F);
			game.press(GLFW.GLFW_KEY_X);
			assertEquals("LIFE HEALING", game.overlay().getLast());
			assertEquals(16.0F, game.player.getHealth(), 0.01F);
		}
	}

	@Test
	void goldExperienceFinisherVictimWhoLeavesFallsAgainOnReturn() {
		try (TestGame game = withStand(StandType.GOLD_EXPERIENCE, true)) {
			ServerPlayer victim = TestGame.join(game.server, "Victim");
			StandData.setStand(victim, StandType.STAR_PLATINUM);
			victim.setPos(0.5, game.player.getY(), 2.5);
			victim.setHealth(2.0F);
			// G is held for 10 ticks, starting the finisher on the victim 2 blocks ahead, who has
			// only 2 health.
			game.hold(GLFW.GLFW_KEY_G, true);
			game.tick(10);
			game.hold(GLFW.GLFW_KEY_G, false);
			// The finisher state is recorded before the victim leaves, because the victim object
			// is dropped and a new ServerPlayer with the same profile joins in its place.
			boolean held = GoldExperienceFinisherManager.isActive(victim) && victim.isNoGravity();
			game.server.getPlayerList().remove(victim);
			game.tick(2);
			ServerPlayer again = new ServerPlayer(game.server.overworld(), victim.getGameProfile());
			game.server.getPlayerList().placeNewPlayer(again);
			game.tick(2);
			assertTrue(held);
			// The returning player must not stay weightless, so the finisher hold is not carried
			// over to the new ServerPlayer.
			assertFalse(again.isNoGravity());
		}
	}

	@Test
	void goldExperienceRequiemReturnsToZero() {
		try (TestGame game = withStand(StandType.GOLD_EXPERIENCE_REQUIEM, true)) {
			Zombie zombie = zombieAhead(game, 3);
			float health = game.player.getHealth();
			// While the stand is summoned, the zombie's 6 damage must leave the player's health
			// unchanged.
			game.player.hurtServer(game.level(), game.level().damageSources().mobAttack(zombie), 6.0F);
			assertEquals(health, game.player.getHealth());
			game.press(GLFW.GLFW_KEY_V);
			assertTrue(GoldExperienceRequiemAttackManager.isActive(zombie));
			// While the zombie is marked, the hurtServer call on it must return false, meaning the
			// player's 5 damage is not applied.
			assertFalse(zombie.hurtServer(game.level(), game.level().damageSources().playerAttack(game.player), 5.0F));
			// By the end of the 2020 ticks the marked zombie is dead and the attack manager
			// reports the player as inactive, so V then shows a cooldown message.
			game.tick(2020);
			assertFalse(zombie.isAlive());
			assertFalse(GoldExperienceRequiemAttackManager.isActive(game.player));
			game.press(GLFW.GLFW_KEY_V);
			assertTrue(game.overlay().getLast().startsWith("ULTIMATE cooldown: "));
		}
	}

	@Test
	void babyFaceJuniorBarragesTheHuntedTarget() {
		try (TestGame game = withStand(StandType.BABY_FACE, false)) {
			// Simply holding Baby Face puts the laptop into the inventory with a chat message,
			// before any key is pressed.
			assertTrue(game.chat().contains("Baby Face supplied you with a laptop."));
			assertTrue(java.util.stream.IntStream.range(0, game.player.getInventory().getContainerSize())
					.anyMatch(i -> game.player.getInventory().getItem(i).is(StandModContent.BABY_FACE_LAPTOP.get())));
			game.press(GLFW.GLFW_KEY_R);
			// R does not summon anything for Baby Face, and holding G with no Junior around gives
			// the refusal message.
			assertEquals("Baby Face has no physical manifestation.", game.overlay().getLast());
			game.hold(GLFW.GLFW_KEY_G, true);
			game.tick(1);
			assertEquals("Baby Face has no Junior to command.", game.overlay().getLast());
			game.hold(GLFW.GLFW_KEY_G, false);
			// A release tick follows, so that the later hold of G counts as a new hold.
			game.tick(1);
			Zombie zombie = zombieAhead(game, 2);
			JuniorEntity junior = game.spawn(StandModContent.JUNIOR.get(), 0.5, game.player.getY(), 1.5);
			// The Junior is bound to the player's UUID, and the player's attack marks the zombie,
			// so the barrage has an owner and a hunted target.
			junior.configure(game.player.getUUID());
			game.player.attack(zombie);
			float health = zombie.getHealth();
			game.hold(GLFW.GLFW_KEY_G, true);
			game.tick(1);
			assertEquals("JUNIOR BARRAGE - HOLD G", game.overlay().getLast());
			assertTrue(junior.isBarrageActive());
			// After six ticks of barrage the zombie's health is below its value from before the
			// hold, and releasing G stops the barrage on the next tick.
			game.tick(6);
			assertTrue(zombie.getHealth() < health);
			game.hold(GLFW.GLFW_KEY_G, false);
			game.tick(1);
			assertFalse(junior.isBarrageActive());
		}
	}

	@Test
	void axandEchoAwakensAct3AndEchoesAPunch() {
		try (TestGame game = withStand(StandType.AXAND_ECHO, true)) {
			Zombie zombie = zombieAhead(game, 2.5);
			game.press(GLFW.GLFW_KEY_Y);
			// Y at full health is refused as Act 3 not awakened; dropping health to half and
			// ticking once triggers the evolution message in chat.
			assertEquals("AXAND ECHO: ACT 3 HAS NOT AWAKENED", game.chat().getLast());
			game.player.setHealth(game.player.getMaxHealth() * 0.5F);
			game.tick(1);
			assertTrue(game.chat().contains("AXAND ECHO EVOLVED INTO ACT 3"));
			float health = zombie.getHealth();
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("AXAND ECHO ACT 3: ECHO STAND", game.chat().getLast());
			assertTrue(zombie.getHealth() < health);
			assertTrue(zombie.hasEffect(MobEffects.SLOWNESS));
			// The punching Stand now stands between them: the second echo still goes to the zombie.
			game.press(GLFW.GLFW_KEY_Y);
			assertFalse(zombie.isAlive());
		}
	}

	@Test
	void tuskActsFireNailsAndSpinPunches() {
		try (TestGame game = withStand(StandType.TUSK_ACT_1, false)) {
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("Summon Tusk first.", game.overlay().getLast());
			game.press(GLFW.GLFW_KEY_R);
			game.press(GLFW.GLFW_KEY_Y);
			// One Y press fires one nail entity and leaves the resource at 90.
			assertEquals(1, around(game, TuskNailEntity.class).size());
			assertEquals(90, StandData.resource(game.player));
			game.press(GLFW.GLFW_KEY_Z);
			assertEquals("Tusk: Y = primary attack, X = secondary attack, C = special attack.", game.overlay().getLast());
			// The stand is switched to Act 4 and synced to the client directly, and R is pressed
			// again so that C reaches the Act 4 special.
			StandData.setStand(game.player, StandType.TUSK_ACT_4);
			StandNetwork.sync(game.player);
			game.press(GLFW.GLFW_KEY_R);
			Zombie zombie = zombieAhead(game, 2.5);
			game.press(GLFW.GLFW_KEY_C);
			assertEquals("INFINITE ROTATION: TARGET LOCKED", game.overlay().getLast());
			assertTrue(zombie.getHealth() < zombie.getMaxHealth());
			game.press(GLFW.GLFW_KEY_C);
			assertEquals("INFINITE ROTATION PUNCH cooldown: 5.0s", game.overlay().getLast());
			// X after the Infinite Rotation punch must keep the zombie's UUID as the locked
			// target.
			game.press(GLFW.GLFW_KEY_X);
			assertEquals(zombie.getUUID(), StandData.target(game.player));
		}
	}

	@Test
	void theHandErasesTheMobInItsSwipe() {
		try (TestGame game = withStand(StandType.THE_HAND, true)) {
			// The swipe runs from the stand's left hand, which stands a little left of the player's line.
			Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.0, game.player.getY(), 3.0);
			game.press(GLFW.GLFW_KEY_Y);
			// The second Y comes at once, so it lands in the swipe cooldown; the zombie only dies
			// after 8 more ticks.
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("The Hand swipe is on cooldown.", game.overlay().getLast());
			game.tick(8);
			assertFalse(zombie.isAlive());
			// C teleports five blocks along the look and starts the SPECIAL cooldown.
			game.press(GLFW.GLFW_KEY_C);
			// C moves the player five blocks along +Z, so from z 0.5 they land at 5.5.
			assertEquals(5.5, game.player.getZ(), 1.0E-6);
			game.press(GLFW.GLFW_KEY_C);
			assertEquals("SPECIAL cooldown: 2.0s", game.overlay().getLast());
		}
	}

	@Test
	void crazyDiamondHealModeBarrageHeals() {
		try (TestGame game = withStand(StandType.CRAZY_DIAMOND, false)) {
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("Summon Crazy Diamond first.", game.overlay().getLast());
			game.press(GLFW.GLFW_KEY_R);
			game.press(GLFW.GLFW_KEY_X);
			// X with an empty hand is refused, while a held white wool is reverse crafted into 4
			// string and the wool leaves the inventory.
			assertEquals("Reverse crafting requires an unmodified recipe output.", game.chat().getLast());
			game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WHITE_WOOL));
			game.press(GLFW.GLFW_KEY_X);
			assertEquals("CRAZY DIAMOND: REVERSE CRAFT COMPLETE", game.chat().getLast());
			List<ItemStack> inventory = game.player.getInventory().getNonEquipmentItems();
			assertTrue(inventory.stream().anyMatch(stack -> stack.is(Items.STRING) && stack.getCount() == 4));
			assertTrue(inventory.stream().noneMatch(stack -> stack.is(Items.WHITE_WOOL)));
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("CRAZY DIAMOND: HEAL MODE", game.overlay().getLast());
			Zombie zombie = zombieAhead(game, 2);
			// The zombie starts at 5 health, so any healing shows as health above 5 after 10 ticks
			// of the G barrage in heal mode.
			zombie.setHealth(5.0F);
			game.hold(GLFW.GLFW_KEY_G, true);
			game.tick(10);
			game.hold(GLFW.GLFW_KEY_G, false);
			game.tick(1);
			assertTrue(zombie.getHealth() > 5.0F);
		}
	}

	@Test
	void theSunRainsFireOnTheNearest() {
		try (TestGame game = withStand(StandType.THE_SUN, true)) {
			// The sun hangs 40 blocks up and its volley reaches 35 blocks from it: a flying target.
			Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5, game.player.getY() + 12, 6.5);
			// Without gravity the zombie stays 12 blocks above the player, and the tick before Y
			// lets the world register it.
			zombie.setNoGravity(true);
			game.tick(1);
			game.press(GLFW.GLFW_KEY_Y);
			assertTrue(zombie.getHealth() < zombie.getMaxHealth());
			assertTrue(zombie.getRemainingFireTicks() > 0);
			// The volley must leave at least one small fireball in the world, and it must both
			// damage the zombie and set it burning.
			assertFalse(around(game, SmallFireball.class).isEmpty());
			game.press(GLFW.GLFW_KEY_Y);
			assertTrue(game.overlay().getLast().startsWith("VOLLEY cooldown: "));
			game.press(GLFW.GLFW_KEY_C);
			assertEquals("THE SUN ENLARGED", game.overlay().getLast());
		}
	}

	/** The stands no source hands out any more still answer their keys for a player who already has one. */
	@Test
	void disabledStandsStillWorkForTheirHolder() {
		// Each case lists a stand, the key to press and the prefix its overlay must start with.
		record Case(StandType stand, int key, String text) {}
		for (Case c : List.of(new Case(StandType.DRAGONS_DREAM, GLFW.GLFW_KEY_Z, "LUCKY DIRECTION REVEALED"),
				new Case(StandType.GREEN_GREEN_GRASS_OF_HOME, GLFW.GLFW_KEY_Z, "INFINITE APPROACH: TARGETS SHRINK AWAY"),
				new Case(StandType.HIGHWAY_TO_HELL, GLFW.GLFW_KEY_Z, "DEATH LINK TARGET SELECTED"),
				new Case(StandType.HEAVY_WEATHER, GLFW.GLFW_KEY_G, "HEAVY WEATHER: "),
				new Case(StandType.JAIL_HOUSE_LOCK, GLFW.GLFW_KEY_X, "JAIL HOUSE LOCK UTILITY"),
				new Case(StandType.JUMPIN_JACK_FLASH, GLFW.GLFW_KEY_Z, "ZERO GRAVITY"))) {
			try (TestGame game = withStand(c.stand(), true)) {
				assertNotEquals(StandType.NONE, StandData.getStand(game.player));
				Zombie zombie = zombieAhead(game, 3);
				game.press(c.key());
				// G is a held key, so it is held for one tick and released before the overlay is
				// read.
				if (c.key() == GLFW.GLFW_KEY_G) {
					game.hold(c.key(), true);
					game.tick(1);
					game.hold(c.key(), false);
					game.tick(1);
				}
				// The failure message names the stand's id and the last overlay line, so a failure
				// shows which case broke.
				assertTrue(game.overlay().getLast().startsWith(c.text()), c.stand().id() + ": " + game.overlay().getLast());
				if (c.stand() == StandType.HIGHWAY_TO_HELL) { // the holder's death takes the linked zombie with him
					// One tick lets the death link settle before the player is killed; the linked
					// zombie must die too.
					game.tick(1);
					game.player.kill(game.level());
					assertFalse(zombie.isAlive());
				}
			}
		}
	}
}

