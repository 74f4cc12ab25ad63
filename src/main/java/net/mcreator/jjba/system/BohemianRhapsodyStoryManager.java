/*
 * Runs story sessions between a Bohemian Rhapsody owner and another player. The owner gets two
 * books bound to them; activate picks a dropped book and the nearest other player as victim,
 * applies a long-lasting effect (and for the red hood story a forced helmet), and records the
 * session in two static maps keyed by owner and by victim. The server tick re-checks each session,
 * respawns a hunter entity after the story's delay and drives it at the victim, dealing damage on
 * a 20-tick cooldown. A failed check, clearOwner, clearVictim, cure or a stand change ends the
 * session through cleanup, which discards the hunter, removes the effect and puts back the
 * victim's helmet. Per-player ticking issues the books, prunes duplicates every 40 ticks and
 * removes them once the stand is gone.
 */
package net.mcreator.jjba.system;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.BigBadWolfEntity;
import net.mcreator.jjba.entity.StoryGoatEntity;
import net.mcreator.jjba.item.BohemianStoryBookItem;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class BohemianRhapsodyStoryManager {
	public static final int ACTIVATION_COOLDOWN = 200;
	/**
	 * Effect length in ticks, given to both story effects.
	 */
	private static final int EFFECT_DURATION = 12_096_000;
	private static final double BOOK_RANGE = 16;
	private static final double VICTIM_RANGE = 32;
	private static final String HOOD = "jjbaStoryHood";
	/**
	 * Both maps hold the same StorySession object for a pair, and activate clears earlier sessions
	 * first, so each player is owner of at most one session and victim of at most one. The maps
	 * are private and static, so sessions exist only in memory while the server runs.
	 */
	private static final Map<UUID, StorySession> BY_OWNER = new HashMap<>();
	private static final Map<UUID, StorySession> BY_VICTIM = new HashMap<>();

	private BohemianRhapsodyStoryManager() {}

	public enum StoryType {
		GOATS("wolf_and_seven_young_goats", "The Wolf and the Seven Young Goats", 60),
		RED_HOOD("little_red_riding_hood", "Little Red Riding Hood", 80);

		public final String id;
		public final String title;
		/**
		 * Ticks added to the current game time before a missing hunter is spawned again, e.g. 60
		 * for GOATS.
		 */
		public final int respawnDelay;

		StoryType(String id, String title, int delay) {
			this.id = id;
			this.title = title;
			respawnDelay = delay;
		}

		/**
		 * Returns null for an unknown id, which storyType passes on, so a book with an
		 * unrecognised id counts as no story at all.
		 */
		public static StoryType byId(String id) {
			for (StoryType t : values())
				if (t.id.equals(id))
					return t;
			return null;
		}
	}

	/**
	 * While the stand is Bohemian Rhapsody this tops up missing books on every call; otherwise
	 * books are removed only once, because removeBooks resets bohemianBooksIssued to false.
	 */
	public static void tickPlayer(ServerPlayer player) {
		if (StandData.getStand(player) == StandType.BOHEMIAN_RHAPSODY) {
			ensureBooks(player);
			if (player.tickCount % 40 == 0)
				deduplicateBooks(player);
		} else if (StandData.tag(player).getBooleanOr("bohemianBooksIssued", false)) {
			removeBooks(player);
		}
	}

	public static void ensureBooks(ServerPlayer player) {
		// Each book is issued at most once per flag, so a lost book is not replaced until
		// removeBooks clears the flags. A matching book already in the inventory or lying as an
		// item entity in any level only sets the flag, with no second copy given.
		if (!StandData.tag(player).getBooleanOr("bohemianGoatBookIssued", false)) {
			if (!hasOwnedBook(player, StoryType.GOATS))
				give(player, StandModContent.WOLF_AND_SEVEN_YOUNG_GOATS.get()
						.bind(player.getUUID()));
			StandData.tag(player).putBoolean("bohemianGoatBookIssued", true);
		}
		if (!StandData.tag(player).getBooleanOr("bohemianRedBookIssued", false)) {
			if (!hasOwnedBook(player, StoryType.RED_HOOD))
				give(player, StandModContent.LITTLE_RED_RIDING_HOOD.get()
						.bind(player.getUUID()));
			StandData.tag(player).putBoolean("bohemianRedBookIssued", true);
		}
		StandData.tag(player).putBoolean("bohemianBooksIssued", true);
	}

	private static void give(ServerPlayer p, ItemStack stack) {
		// When the inventory cannot take the stack, for example because it is full, the stack is
		// dropped into the world instead.
		if (!p.getInventory().add(stack))
			p.drop(stack, false);
	}

	/**
	 * A book counts only if storyType accepts it for this owner's UUID. The inventory is checked
	 * first, then every item entity in every server level, so each call sweeps all those entities.
	 */
	private static boolean hasOwnedBook(ServerPlayer owner, StoryType type) {
		for (int i = 0; i < owner.getInventory().getContainerSize(); i++)
			if (storyType(owner.getInventory().getItem(i), owner.getUUID()) == type)
				return true;
		MinecraftServer server = owner.level().getServer();
		if (server != null)
			for (ServerLevel level : server.getAllLevels())
				for (Entity entity : level.getAllEntities())
					if (entity instanceof ItemEntity item
							&& storyType(item.getItem(), owner.getUUID()) == type)
						return true;
		return false;
	}

	/**
	 * For each story the first copy found is kept, with inventory slots checked before dropped
	 * item entities, and every later copy is cleared or discarded. With one goat book in an
	 * inventory slot and one on the ground, the ground copy is removed.
	 */
	private static void deduplicateBooks(ServerPlayer owner) {
		for (StoryType type : StoryType.values()) {
			boolean found = false;
			for (int i = 0; i < owner.getInventory().getContainerSize(); i++) {
				if (storyType(owner.getInventory().getItem(i), owner.getUUID()) != type)
					continue;
				if (found)
					owner.getInventory().setItem(i, ItemStack.EMPTY);
				else
					found = true;
			}
			MinecraftServer server = owner.level().getServer();
			if (server != null)
				for (ServerLevel level : server.getAllLevels())
					for (Entity entity : level.getAllEntities())
						if (entity instanceof ItemEntity item
								&& storyType(item.getItem(), owner.getUUID()) == type) {
							if (found)
								item.discard();
							else
								found = true;
						}
		}
	}

	/**
	 * Returns false without changing anything when the stand, book, victim or story check fails.
	 * The owner's and the victim's earlier sessions are ended before the new one is stored, so the
	 * put calls replace entries instead of leaving old hunters and effects behind.
	 */
	public static boolean activate(ServerPlayer owner) {
		if (StandData.getStand(owner) != StandType.BOHEMIAN_RHAPSODY)
			return false;
		ItemEntity book = selectBook(owner);
		if (book == null) {
			StandAbilityEngine.feedback(owner, "Place a story book on the ground first.", ChatFormatting.RED);
			return false;
		}
		// The victim is the living, non-spectator player other than the owner closest to the book,
		// searched in a box grown 32 blocks around the book rather than around the owner.
		ServerPlayer victim = owner.level()
				.getEntitiesOfClass(ServerPlayer.class, book.getBoundingBox().inflate(VICTIM_RANGE),
						p -> p != owner && p.isAlive() && !p.isSpectator())
				.stream().min(Comparator.comparingDouble(book::distanceToSqr)).orElse(null);
		if (victim == null) {
			StandAbilityEngine.feedback(owner, "No other player is close enough to enter the story.",
					ChatFormatting.RED);
			return false;
		}
		StoryType type = storyType(book.getItem(), owner.getUUID());
		if (type == null)
			return false;
		clearOwner(owner.getUUID(), owner.level().getServer());
		clearVictim(victim.getUUID(), owner.level().getServer());
		StorySession session = new StorySession(UUID.randomUUID(), type, owner.getUUID(), victim.getUUID(),
				owner.level().dimension());
		BY_OWNER.put(owner.getUUID(), session);
		BY_VICTIM.put(victim.getUUID(), session);
		if (type == StoryType.GOATS)
			victim.addEffect(new MobEffectInstance(StandModContent.ROLE_PLAY, EFFECT_DURATION, 0, false, true,
					true), owner);
		else {
			// The current helmet is copied before the hood replaces it so that restoreHelmet can
			// put it back when the session ends.
			session.originalHelmet = victim.getItemBySlot(EquipmentSlot.HEAD).copy();
			victim.setItemSlot(EquipmentSlot.HEAD, hood(session));
			victim.addEffect(new MobEffectInstance(StandModContent.LITTLE_RED_RIDING_HOOD_EFFECT,
					EFFECT_DURATION, 0, false, true, true), owner);
		}
		// Setting respawnAt to the current time lets the next tick spawn the first hunter at once
		// instead of waiting respawnDelay.
		session.respawnAt = owner.level().getGameTime();
		StandAbilityEngine.feedback(owner, "STORY ACTIVATED: " + type.title.toUpperCase(), ChatFormatting.GOLD);
		victim.sendSystemMessage(
				Component.literal("You have been forced into: " + type.title).withStyle(ChatFormatting.RED));
		return true;
	}

	/**
	 * Only live, owner-bound books within 16 blocks of the owner are considered. Books in front of
	 * the eyes (positive dot product with the look vector) win by closeness to the look ray, with
	 * ties going to the one nearer the owner; only when none is ahead does the nearest book
	 * overall win.
	 */
	private static ItemEntity selectBook(ServerPlayer owner) {
		List<ItemEntity> valid = owner.level().getEntitiesOfClass(ItemEntity.class,
				owner.getBoundingBox().inflate(BOOK_RANGE),
				item -> item.isAlive() && storyType(item.getItem(), owner.getUUID()) != null);
		if (valid.isEmpty())
			return null;
		Vec3 eye = owner.getEyePosition();
		Vec3 look = owner.getLookAngle().normalize();
		List<ItemEntity> ahead = valid.stream()
				.filter(item -> item.position().subtract(eye).dot(look) > 0).toList();
		if (!ahead.isEmpty())
			return ahead.stream()
					.min(Comparator.comparingDouble((ItemEntity item) -> rayDistanceSqr(eye, look, item.position()))
							.thenComparingDouble(owner::distanceToSqr))
					.orElse(null);
		return valid.stream().min(Comparator.comparingDouble(owner::distanceToSqr)).orElse(null);
	}

	// Squared distance from the point to the closest spot on the look ray
	private static double rayDistanceSqr(Vec3 eye, Vec3 look, Vec3 point) {
		Vec3 delta = point.subtract(eye);
		// Clamping to zero measures from the eye itself for points behind it, e.g. a point 3
		// blocks straight behind gives along 0 and a squared distance of 9.
		double along = Math.max(0, delta.dot(look));
		Vec3 nearest = eye.add(look.scale(along));
		return point.distanceToSqr(nearest);
	}

	/**
	 * The stack must be a story book bound to this owner, and the story id the item reports must
	 * agree with the registered item it actually is; a GOATS id on any item other than the goat
	 * book yields null.
	 */
	private static StoryType storyType(ItemStack stack, UUID owner) {
		if (!(stack.getItem() instanceof BohemianStoryBookItem item) || !item.isBoundTo(stack, owner))
			return null;
		StoryType type = StoryType.byId(item.storyType());
		if (type == StoryType.GOATS
				&& !stack.is(StandModContent.WOLF_AND_SEVEN_YOUNG_GOATS.get()))
			return null;
		if (type == StoryType.RED_HOOD
				&& !stack.is(StandModContent.LITTLE_RED_RIDING_HOOD.get()))
			return null;
		return type;
	}

	/**
	 * Loops over a copy of the owner map because cleanup removes entries while the loop runs. Time
	 * is read from the overworld so every session uses one clock.
	 */
	public static void tick(MinecraftServer server) {
		long now = server.overworld().getGameTime();
		for (StorySession session : List.copyOf(BY_OWNER.values())) {
			ServerPlayer owner = server.getPlayerList().getPlayer(session.owner);
			ServerPlayer victim = server.getPlayerList().getPlayer(session.victim);
			ServerLevel level = server.getLevel(session.dimension);
			// The story effect sets the session's lifetime: once it ends or is removed elsewhere,
			// the session is cleaned up on this tick.
			boolean hasEffect = victim != null && (session.type == StoryType.GOATS
					? victim.hasEffect(StandModContent.ROLE_PLAY)
					: victim.hasEffect(StandModContent.LITTLE_RED_RIDING_HOOD_EFFECT));
			if (owner == null || victim == null || level == null
					|| !owner.isAlive() || !victim.isAlive()
					|| StandData.getStand(owner) != StandType.BOHEMIAN_RHAPSODY || !hasEffect) {
				cleanup(session, server);
				continue;
			}
			if (session.type == StoryType.RED_HOOD)
				enforceHood(victim, session);
			// The hunter is looked up only in the session's dimension, so one that is dead,
			// discarded or in another level counts as missing.
			Entity hunter = session.hunter == null ? null : level.getEntity(session.hunter);
			if (hunter == null || !hunter.isAlive()) {
				// After a spawn respawnAt is -1, so the first tick that finds the hunter gone
				// schedules the next one. A wolf killed at time 1000 returns at 1080; after
				// cleanup respawnAt is Long.MAX_VALUE, so no hunter spawns again.
				if (session.respawnAt < 0)
					session.respawnAt = now + session.type.respawnDelay;
				if (now >= session.respawnAt)
					spawnHunter(session, level, victim);
				continue;
			}
			if (hunter instanceof StoryGoatEntity goat)
				tickGoat(session, goat, victim, level, now);
			else if (hunter instanceof BigBadWolfEntity wolf)
				tickWolf(session, wolf, victim, level, now);
		}
	}

	private static void spawnHunter(StorySession session, ServerLevel level, ServerPlayer victim) {
		// The spawn point is five blocks behind the victim's facing direction and one block up.
		Vec3 spawn = victim.position().add(victim.getLookAngle().scale(-5)).add(0, 1, 0);
		if (session.type == StoryType.GOATS) {
			StoryGoatEntity goat = StandModContent.STORY_GOAT.get()
					.create(level, EntitySpawnReason.EVENT);
			if (goat == null)
				return;
			goat.configure(session.id, session.owner, session.victim, session.type.id);
			goat.setPos(spawn);
			level.addFreshEntity(goat);
			session.hunter = goat.getUUID();
		} else {
			BigBadWolfEntity wolf = StandModContent.BIG_BAD_WOLF.get()
					.create(level, EntitySpawnReason.EVENT);
			if (wolf == null)
				return;
			wolf.setPos(spawn);
			wolf.setCustomName(Component.literal("Big Bad Wolf"));
			wolf.setCustomNameVisible(true);
			wolf.setHealth(20);
			// Health is set again after the max-health base is raised, because setHealth caps the
			// value at the maximum in effect at that moment.
			if (wolf.getAttribute(Attributes.MAX_HEALTH) != null) {
				wolf.getAttribute(Attributes.MAX_HEALTH).setBaseValue(20);
				wolf.setHealth(20);
			}
			if (wolf.getAttribute(Attributes.SCALE) != null)
				wolf.getAttribute(Attributes.SCALE).setBaseValue(1.8);
			wolf.getPersistentData().putBoolean("jjba_story_hunter", true);
			tagHunter(wolf, session);
			level.addFreshEntity(wolf);
			session.hunter = wolf.getUUID();
		}
		// Reset only once a hunter was made. When create returned null, the early return above
		// skips this line, so the old respawnAt stays and spawning is tried again each tick.
		session.respawnAt = -1;
	}

	/**
	 * Writes the session, owner and victim ids and the story id into the entity's persistent data.
	 */
	private static void tagHunter(Entity hunter, StorySession session) {
		hunter.getPersistentData().putBoolean("jjba_story_hunter", true);
		hunter.getPersistentData().putString("storySessionUUID", session.id.toString());
		hunter.getPersistentData().putString("sourceUUID", session.owner.toString());
		hunter.getPersistentData().putString("victimUUID", session.victim.toString());
		hunter.getPersistentData().putString("storyType", session.type.id);
	}

	/**
	 * Moves the goat directly, without pathfinding. It is teleported two blocks above the victim
	 * when more than 96 blocks away or more than 8 below the level's minimum height; otherwise it
	 * steps 0.34 blocks per tick toward the victim's eyes until within 1.45.
	 */
	private static void tickGoat(StorySession session, StoryGoatEntity goat, ServerPlayer victim,
			ServerLevel level, long now) {
		Vec3 delta = victim.getEyePosition().subtract(goat.position());
		double distance = delta.length();
		if (distance > 96 || goat.getY() < level.getMinY() - 8)
			goat.setPos(victim.position().add(0, 2, 0));
		else if (distance > 1.45) {
			Vec3 velocity = delta.normalize().scale(0.34);
			goat.setDeltaMovement(velocity);
			goat.move(MoverType.SELF, velocity);
		}
		goat.lookAt(EntityAnchorArgument.Anchor.EYES, victim.getEyePosition());
		// Hits for 6 within 2 blocks, then waits 20 ticks; nextAttack is kept in the session, so a
		// respawned hunter keeps the same cooldown.
		if (distance <= 2 && now >= session.nextAttack) {
			victim.hurtServer(level, goat.damageSources().mobAttack(goat), 6);
			goat.swing(InteractionHand.MAIN_HAND, true);
			session.nextAttack = now + 20;
		}
	}

	/**
	 * Unlike the goat, the wolf uses its navigation. The path is set again only when the time and
	 * the entity id match modulo 10, so each wolf repaths once every 10 ticks on its own offset. A
	 * squared distance of 8 allows hits from about 2.83 blocks.
	 */
	private static void tickWolf(StorySession session, BigBadWolfEntity wolf, ServerPlayer victim,
			ServerLevel level, long now) {
		if (wolf.getTarget() != victim)
			wolf.setTarget(victim);
		if (now % 10 == wolf.getId() % 10)
			wolf.getNavigation().moveTo(victim, 1.45);
		if (wolf.distanceToSqr(victim) <= 8 && now >= session.nextAttack) {
			victim.hurtServer(level, wolf.damageSources().mobAttack(wolf), 6);
			wolf.swing(InteractionHand.MAIN_HAND, true);
			session.nextAttack = now + 20;
		}
	}

	public static void clearOwner(UUID owner, MinecraftServer server) {
		StorySession session = BY_OWNER.get(owner);
		if (session != null)
			cleanup(session, server);
	}

	public static void clearVictim(UUID victim, MinecraftServer server) {
		StorySession session = BY_VICTIM.get(victim);
		if (session != null)
			cleanup(session, server);
	}

	/**
	 * Returns at once unless this exact session is still mapped to its owner, so calling it again,
	 * or through both clear methods, does nothing more. The effect and helmet are restored only if
	 * the victim is online right now.
	 */
	private static void cleanup(StorySession session, MinecraftServer server) {
		if (!BY_OWNER.remove(session.owner, session))
			return;
		BY_VICTIM.remove(session.victim, session);
		ServerLevel level = server == null ? null : server.getLevel(session.dimension);
		Entity hunter = level == null || session.hunter == null ? null : level.getEntity(session.hunter);
		if (hunter != null)
			hunter.discard();
		session.hunter = null;
		// Pushes respawnAt past any reachable game time, so a stale reference to this session
		// never spawns a hunter.
		session.respawnAt = Long.MAX_VALUE;
		ServerPlayer victim = server == null ? null : server.getPlayerList().getPlayer(session.victim);
		if (victim != null) {
			if (session.type == StoryType.GOATS)
				victim.removeEffect(StandModContent.ROLE_PLAY);
			else {
				victim.removeEffect(StandModContent.LITTLE_RED_RIDING_HOOD_EFFECT);
				restoreHelmet(victim, session);
			}
		}
	}

	/**
	 * Ends only a session in which this player is the victim; a session the player owns is left
	 * running.
	 */
	public static void cure(ServerPlayer victim) {
		clearVictim(victim.getUUID(), victim.level().getServer());
	}

	/**
	 * The marker flag and the session id in custom data let isHood match only the hood of this
	 * exact session.
	 */
	private static ItemStack hood(StorySession session) {
		ItemStack hood = new ItemStack(Items.LEATHER_HELMET);
		hood.set(DataComponents.DYED_COLOR, new DyedItemColor(0xB02E26));
		CustomData.update(DataComponents.CUSTOM_DATA, hood, tag -> {
			tag.putBoolean(HOOD, true);
			tag.putString("storySessionUUID", session.id.toString());
		});
		hood.set(DataComponents.CUSTOM_NAME,
				Component.literal("Little Red Riding Hood").withStyle(ChatFormatting.RED));
		return hood;
	}

	private static boolean isHood(ItemStack stack, StorySession session) {
		CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		return tag.getBooleanOr(HOOD, false) && session.id.toString().equals(tag.getStringOr("storySessionUUID", ""));
	}

	/**
	 * If the head slot does not hold this session's hood, whatever is worn goes back into the
	 * inventory and a fresh hood is put on; other copies of this hood in the inventory are then
	 * wiped while the worn one stays.
	 */
	private static void enforceHood(ServerPlayer victim, StorySession session) {
		ItemStack worn = victim.getItemBySlot(EquipmentSlot.HEAD);
		if (isHood(worn, session))
			return;
		if (!worn.isEmpty())
			victim.getInventory().placeItemBackInInventory(worn.copy());
		victim.setItemSlot(EquipmentSlot.HEAD, hood(session));
		removeHoodCopies(victim, session, true);
	}

	private static void restoreHelmet(ServerPlayer victim, StorySession session) {
		// Hood copies are removed before the saved helmet is put back, so the head ends with the
		// original item or empty.
		removeHoodCopies(victim, session, false);
		victim.setItemSlot(EquipmentSlot.HEAD,
				session.originalHelmet == null ? ItemStack.EMPTY : session.originalHelmet.copy());
	}

	/**
	 * With keepWorn the slot holding the very stack object worn on the head is skipped; this
	 * compares by reference, not by contents. Without keepWorn the head slot is also emptied when
	 * it holds the hood.
	 */
	private static void removeHoodCopies(ServerPlayer player, StorySession session, boolean keepWorn) {
		for (int i = 0; i < player.getInventory().getContainerSize(); i++)
			if (isHood(player.getInventory().getItem(i), session)
					&& !(keepWorn && player.getInventory().getItem(i) == player.getItemBySlot(EquipmentSlot.HEAD)))
				player.getInventory().setItem(i, ItemStack.EMPTY);
		if (!keepWorn && isHood(player.getItemBySlot(EquipmentSlot.HEAD), session))
			player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
	}

	/**
	 * next is the stand the player is about to get; only leaving Bohemian Rhapsody ends the
	 * owner's session and takes the books.
	 */
	public static void beforeStandChanged(ServerPlayer player, StandType next) {
		if (StandData.getStand(player) == StandType.BOHEMIAN_RHAPSODY && next != StandType.BOHEMIAN_RHAPSODY) {
			clearOwner(player.getUUID(), player.level().getServer());
			removeBooks(player);
		}
	}

	public static void removeBooks(ServerPlayer owner) {
		for (int i = 0; i < owner.getInventory().getContainerSize(); i++) {
			ItemStack stack = owner.getInventory().getItem(i);
			if (storyType(stack, owner.getUUID()) != null)
				owner.getInventory().setItem(i, ItemStack.EMPTY);
		}
		MinecraftServer server = owner.level().getServer();
		if (server != null)
			for (ServerLevel level : server.getAllLevels())
				for (Entity entity : level.getAllEntities())
					if (entity instanceof ItemEntity item
							&& storyType(item.getItem(), owner.getUUID()) != null)
						item.discard();
		// Clearing all three flags lets ensureBooks issue both books again if the stand comes
		// back, and stops tickPlayer from calling this again.
		StandData.tag(owner).putBoolean("bohemianGoatBookIssued", false);
		StandData.tag(owner).putBoolean("bohemianRedBookIssued", false);
		StandData.tag(owner).putBoolean("bohemianBooksIssued", false);
	}

	/**
	 * Per-activation state shared by both maps. respawnAt is -1 when a respawn should be
	 * scheduled, a game time once one is scheduled, and Long.MAX_VALUE after cleanup; nextAttack
	 * is the earliest game time the hunter may hit again.
	 */
	private static final class StorySession {
		final UUID id, owner, victim;
		final StoryType type;
		final ResourceKey<Level> dimension;
		UUID hunter;
		long respawnAt = -1, nextAttack;
		ItemStack originalHelmet = ItemStack.EMPTY;

		StorySession(UUID id, StoryType type, UUID owner, UUID victim, ResourceKey<Level> dimension) {
			this.id = id;
			this.type = type;
			this.owner = owner;
			this.victim = victim;
			this.dimension = dimension;
		}
	}
}
