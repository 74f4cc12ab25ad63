/*
 * Runs a rock-paper-scissors wager between a player holding the Marilyn Manson stand and another
 * player, and hands the stand user maximum-health hearts and up to three inventory items when they
 * win. A static map holds one shared Session per wager, keyed by both players' UUIDs; challenge
 * creates it, accept or decline follows, and choose collects both picks and resolves the round. A
 * win stores the heart deltas and a snapshot of the loser's inventory in each player's persistent
 * data under one root tag, then opens a 36-slot chest menu whose clicks move real items out of the
 * loser's inventory. tick reapplies the health modifier and ends sessions whose players went
 * offline, while resumeReward and copyForRespawn carry the stored state across logins and
 * respawns.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public final class MarilynMansonWagerManager {
	private static final String ROOT = "jjba_marilyn_manson";
	private static final String HEARTS = "marilyn_manson_hearts_delta";
	private static final String REWARD_ACTIVE = "reward_active";
	private static final String REWARD_LOSER = "reward_loser";
	private static final String REWARD_SELECTIONS = "reward_selections";
	private static final String REWARD_SLOT_PREFIX = "reward_slot_";
	private static final Identifier HEART_MODIFIER_ID = Identifier.fromNamespaceAndPath("jjba", "marilyn_manson_hearts");
	/**
	 * Each wager is stored twice, under the challenger's and the opponent's UUID, so either player
	 * finds it with one lookup; finish must remove both keys.
	 */
	private static final Map<UUID, Session> ACTIVE = new HashMap<>();
	private static final int MAX_SELECTIONS = 3;

	private MarilynMansonWagerManager() {
	}

	public enum Choice {
		ROCK, PAPER, SCISSORS;

		/**
		 * Matching ignores case through Locale.ROOT; any failure, such as an unknown word, yields
		 * null, which choose rejects.
		 */
		public static Choice parse(String raw) {
			try {
				return Choice.valueOf(raw.toUpperCase(java.util.Locale.ROOT));
			} catch (Exception ignored) {
				return null;
			}
		}
	}

	/**
	 * The wager must leave the opponent above zero health: hearts * 2 is in health points, so with
	 * 20 max health 10 hearts (20) is refused and 9 hearts (18) is allowed. Neither player may
	 * already be in a session, and every refusal returns false without sending a message.
	 */
	public static boolean challenge(ServerPlayer challenger, ServerPlayer opponent, int hearts) {
		if (challenger == null || opponent == null || challenger == opponent)
			return false;
		if (StandData.getStand(challenger) != StandType.MARILYN_MANSON)
			return false;
		if (hearts < 1 || hearts * 2 >= opponent.getMaxHealth() || !challenger.canHarmPlayer(opponent))
			return false;
		if (active(challenger) != null || active(opponent) != null)
			return false;
		Session session = new Session(UUID.randomUUID(), challenger.getUUID(), opponent.getUUID(), hearts);
		ACTIVE.put(challenger.getUUID(), session);
		ACTIVE.put(opponent.getUUID(), session);
		message(challenger, "You challenged " + opponent.getName().getString() + " to Rock Paper Scissors for " + hearts + " hearts.", ChatFormatting.GOLD);
		message(opponent, challenger.getName().getString() + " challenged you for " + hearts + " hearts. Marilyn Manson claims 3 inventory selections if they win. "
			+ "Use /marilyn accept " + challenger.getName().getString() + " or /marilyn decline " + challenger.getName().getString() + ".", ChatFormatting.GOLD);
		return true;
	}

	/**
	 * Checking both UUIDs means only the named opponent of a not-yet-accepted session can accept;
	 * the challenger or a third player gets false.
	 */
	public static boolean accept(ServerPlayer opponent, ServerPlayer challenger) {
		Session session = active(opponent);
		if (session == null || session.accepted || !session.challenger.equals(challenger.getUUID()) || !session.opponent.equals(opponent.getUUID()))
			return false;
		session.accepted = true;
		message(challenger, "Wager accepted. Choose rock, paper, or scissors with /marilyn choose <choice>.", ChatFormatting.AQUA);
		message(opponent, "Wager accepted. Choose rock, paper, or scissors with /marilyn choose <choice>.", ChatFormatting.AQUA);
		return true;
	}

	/**
	 * Uses the same checks as accept; finish frees both players to wager again.
	 */
	public static boolean decline(ServerPlayer player, ServerPlayer challenger) {
		Session session = active(player);
		if (session == null || session.accepted || !session.challenger.equals(challenger.getUUID()) || !session.opponent.equals(player.getUUID()))
			return false;
		finish(session);
		message(challenger, player.getName().getString() + " declined the wager.", ChatFormatting.GRAY);
		message(player, "Wager declined.", ChatFormatting.GRAY);
		return true;
	}

	/**
	 * Each player locks one pick per round, and a second call returns false. Once both picks are
	 * set, a draw clears them and keeps the session. Only a challenger win transfers anything; an
	 * opponent win just ends the session.
	 */
	public static boolean choose(ServerPlayer player, Choice choice, MinecraftServer server) {
		Session session = active(player);
		if (session == null || !session.accepted || choice == null)
			return false;
		if (session.challenger.equals(player.getUUID())) {
			if (session.challengerChoice != null)
				return false;
			session.challengerChoice = choice;
		} else if (session.opponent.equals(player.getUUID())) {
			if (session.opponentChoice != null)
				return false;
			session.opponentChoice = choice;
		} else {
			return false;
		}
		message(player, "Your choice is locked in.", ChatFormatting.GRAY);
		if (session.challengerChoice == null || session.opponentChoice == null)
			return true;
		if (session.challengerChoice == session.opponentChoice) {
			session.challengerChoice = session.opponentChoice = null;
			messagePair(server, session, "Draw. Choose again.", ChatFormatting.YELLOW);
			return true;
		}
		boolean challengerWins = beats(session.challengerChoice, session.opponentChoice);
		if (challengerWins) {
			resolveWin(server, session);
		} else {
			messagePair(server, session, "Marilyn Manson lost the wager. No hearts or inventory are transferred.", ChatFormatting.RED);
			finish(session);
		}
		return true;
	}

	/**
	 * If either player has left, or the challenger no longer has the stand, the session ends with
	 * no transfer. The reward is persisted before the menu opens because openReward reads the
	 * snapshot back from the winner's tag.
	 */
	private static void resolveWin(MinecraftServer server, Session session) {
		ServerPlayer winner = server.getPlayerList().getPlayer(session.challenger);
		ServerPlayer loser = server.getPlayerList().getPlayer(session.opponent);
		if (winner == null || loser == null || StandData.getStand(winner) != StandType.MARILYN_MANSON) {
			finish(session);
			return;
		}
		adjustHearts(winner, session.hearts);
		adjustHearts(loser, -session.hearts);
		messagePair(server, session, "Marilyn Manson won the wager. " + session.hearts + " maximum-health hearts were claimed.", ChatFormatting.GOLD);
		message(winner, "Choose up to " + MAX_SELECTIONS + " items from the opponent inventory.", ChatFormatting.GOLD);
		persistReward(winner, loser, session);
		openReward(winner, session);
	}

	private static void persistReward(ServerPlayer winner, ServerPlayer loser, Session session) {
		CompoundTag data = tag(winner);
		data.putBoolean(REWARD_ACTIVE, true);
		data.putString(REWARD_LOSER, loser.getUUID().toString());
		data.putInt(REWARD_SELECTIONS, 0);
		// Each key is removed first so that a slot emptied since an earlier wager leaves no stale
		// item. Example mapping: display 0 is slot 9, display 27 is slot 0, display 35 is slot 8.
		for (int display = 0; display < 36; display++) {
			data.remove(REWARD_SLOT_PREFIX + display);
			// Display rows show the main inventory (slots 9-35) first, then the hotbar (slots 0-8)
			int actual = display < 27 ? display + 9 : display - 27;
			ItemStack stack = loser.getInventory().getItem(actual);
			if (!stack.isEmpty())
				data.store(REWARD_SLOT_PREFIX + display, ItemStack.CODEC, stack.copy());
		}
	}

	/**
	 * The selection count is read from the persisted tag, so a resumed menu continues from earlier
	 * claims instead of zero. With no active reward the session simply ends.
	 */
	private static void openReward(ServerPlayer winner, Session session) {
		SimpleContainer view = loadReward(winner);
		if (view == null) {
			session.rewardOpen = false;
			finish(session);
			return;
		}
		session.selections = tag(winner).getIntOr(REWARD_SELECTIONS, 0);
		session.rewardOpen = true;
		winner.openMenu(new SimpleMenuProvider((id, inventory, ignored) -> new RewardMenu(id, inventory, view, session), Component.literal("Marilyn Manson - choose 3 items")));
	}

	/**
	 * Returns null unless the reward flag is set; slots with no stored key stay empty in the view.
	 */
	private static SimpleContainer loadReward(ServerPlayer winner) {
		CompoundTag data = tag(winner);
		if (!data.getBooleanOr(REWARD_ACTIVE, false))
			return null;
		SimpleContainer view = new SimpleContainer(36);
		for (int slot = 0; slot < 36; slot++) {
			final int index = slot;
			data.read(REWARD_SLOT_PREFIX + index, ItemStack.CODEC).ifPresent(stack -> view.setItem(index, stack));
		}
		return view;
	}

	/**
	 * Called after every claim, so a disconnect mid-selection keeps the remaining snapshot and
	 * count. It does nothing once clearReward has dropped the flag.
	 */
	private static void saveReward(ServerPlayer winner, SimpleContainer view, int selections) {
		CompoundTag data = tag(winner);
		if (!data.getBooleanOr(REWARD_ACTIVE, false))
			return;
		data.putInt(REWARD_SELECTIONS, selections);
		for (int slot = 0; slot < 36; slot++) {
			data.remove(REWARD_SLOT_PREFIX + slot);
			ItemStack stack = view.getItem(slot);
			if (!stack.isEmpty())
				data.store(REWARD_SLOT_PREFIX + slot, ItemStack.CODEC, stack.copy());
		}
	}

	private static void clearReward(ServerPlayer winner) {
		CompoundTag data = tag(winner);
		data.remove(REWARD_ACTIVE);
		data.remove(REWARD_LOSER);
		data.remove(REWARD_SELECTIONS);
		for (int slot = 0; slot < 36; slot++)
			data.remove(REWARD_SLOT_PREFIX + slot);
	}

	/**
	 * Restores an unfinished reward when the winner returns. A missing or malformed loser id, or
	 * one equal to the winner, discards the reward. The rebuilt session carries 0 hearts because
	 * hearts were already moved, and it is marked accepted; the loser is only looked up on each
	 * click.
	 */
	public static void resumeReward(ServerPlayer winner) {
		if (!tag(winner).getBooleanOr(REWARD_ACTIVE, false))
			return;
		UUID loser;
		try {
			// The empty default makes fromString throw, which the catch turns into null.
			loser = UUID.fromString(tag(winner).getStringOr(REWARD_LOSER, ""));
		} catch (IllegalArgumentException ignored) {
			loser = null;
		}
		if (loser == null || loser.equals(winner.getUUID())) {
			clearReward(winner);
			return;
		}
		Session session = new Session(UUID.randomUUID(), winner.getUUID(), loser, 0);
		session.accepted = true;
		ACTIVE.put(winner.getUUID(), session);
		openReward(winner, session);
	}

	/**
	 * True only for the three winning pairs. Ties are filtered out before this is called, so false
	 * means the second choice wins.
	 */
	private static boolean beats(Choice first, Choice second) {
		return (first == Choice.ROCK && second == Choice.SCISSORS) || (first == Choice.SCISSORS && second == Choice.PAPER) || (first == Choice.PAPER && second == Choice.ROCK);
	}

	/**
	 * Deltas accumulate in persistent data, so wagers stack: winning 2 and then 3 hearts stores
	 * +5, which is +10 max health.
	 */
	private static void adjustHearts(ServerPlayer player, int delta) {
		CompoundTag data = tag(player);
		int current = data.getIntOr(HEARTS, 0);
		data.putInt(HEARTS, current + delta);
		applyHearts(player);
	}

	/**
	 * The modifier is removed and re-added under one fixed id, so repeated calls never stack it.
	 * It is a transient modifier rebuilt from the stored delta, and current health is clamped to
	 * the new maximum.
	 */
	public static void applyHearts(ServerPlayer player) {
		AttributeInstance health = player.getAttribute(Attributes.MAX_HEALTH);
		if (health == null)
			return;
		health.removeModifier(HEART_MODIFIER_ID);
		int delta = tag(player).getIntOr(HEARTS, 0);
		if (delta != 0)
			health.addTransientModifier(new AttributeModifier(HEART_MODIFIER_ID, delta * 2.0, AttributeModifier.Operation.ADD_VALUE));
		player.setHealth(Math.min(player.getHealth(), player.getMaxHealth()));
	}

	/**
	 * Copies the whole root tag, so the heart delta and any pending reward survive death.
	 */
	public static void copyForRespawn(ServerPlayer oldPlayer, ServerPlayer newPlayer) {
		newPlayer.getPersistentData().put(ROOT, oldPlayer.getPersistentData().getCompoundOrEmpty(ROOT).copy());
	}

	/**
	 * Iterates a copy of the sessions because finish changes ACTIVE and each session sits under
	 * two keys. Sessions with the reward menu open are skipped; the menu's removed handler ends
	 * them.
	 */
	public static void tick(MinecraftServer server) {
		for (ServerPlayer player : server.getPlayerList().getPlayers())
			applyHearts(player);
		Set<Session> sessions = new HashSet<>(ACTIVE.values());
		for (Session session : sessions) {
			ServerPlayer challenger = server.getPlayerList().getPlayer(session.challenger);
			ServerPlayer opponent = server.getPlayerList().getPlayer(session.opponent);
			if (!session.rewardOpen && (challenger == null || opponent == null
					|| (session.accepted && StandData.getStand(challenger) != StandType.MARILYN_MANSON)))
				finish(session);
		}
	}

	public static void clearPlayer(UUID player) {
		Session session = activeBy(player);
		if (session != null)
			finish(session);
	}

	/**
	 * Attaches the root tag when it isn't present yet, so writes to the returned tag land in the
	 * player's persistent data.
	 */
	private static CompoundTag tag(ServerPlayer player) {
		CompoundTag persistent = player.getPersistentData();
		CompoundTag data = persistent.getCompoundOrEmpty(ROOT);
		if (persistent.getCompound(ROOT).isEmpty())
			persistent.put(ROOT, data);
		return data;
	}

	private static Session active(ServerPlayer player) {
		return activeBy(player.getUUID());
	}

	private static Session activeBy(UUID player) {
		return ACTIVE.get(player);
	}

	/**
	 * Removing absent keys has no effect, so finishing a session twice, as clicked and removed
	 * both can, does nothing more.
	 */
	private static void finish(Session session) {
		ACTIVE.remove(session.challenger);
		ACTIVE.remove(session.opponent);
	}

	private static void message(ServerPlayer player, String text, ChatFormatting color) {
		if (player != null)
			player.sendSystemMessage(Component.literal(text).withStyle(color));
	}

	private static void messagePair(MinecraftServer server, Session session, String text, ChatFormatting color) {
		message(server.getPlayerList().getPlayer(session.challenger), text, color);
		message(server.getPlayerList().getPlayer(session.opponent), text, color);
	}

	/**
	 * One instance is shared by both map entries and the reward menu; selections mirrors the
	 * persisted count while the menu is open.
	 */
	private static final class Session {
		final UUID id;
		final UUID challenger;
		final UUID opponent;
		final int hearts;
		boolean accepted;
		boolean rewardOpen;
		int selections;
		Choice challengerChoice;
		Choice opponentChoice;

		Session(UUID id, UUID challenger, UUID opponent, int hearts) {
			this.id = id;
			this.challenger = challenger;
			this.opponent = opponent;
			this.hearts = hearts;
		}
	}

	/**
	 * A 9x4 chest over the snapshot view. Every click is intercepted in clicked, so items never
	 * move through normal slot handling.
	 */
	private static final class RewardMenu extends ChestMenu {
		private final SimpleContainer view;
		private final Session session;
		private final Set<Integer> selected = new HashSet<>();

		RewardMenu(int id, Inventory inventory, SimpleContainer view, Session session) {
			super(MenuType.GENERIC_9x4, id, inventory, view, 4);
			this.view = view;
			this.session = session;
		}

		@Override
		public boolean stillValid(Player player) {
			// The menu stays valid only for the challenger and only while the reward is open.
			return player instanceof ServerPlayer winner && winner.getUUID().equals(session.challenger) && session.rewardOpen;
		}

		@Override
		public void clicked(int slotId, int button, ContainerInput input, Player player) {
			// Clicks outside the 36 snapshot slots, including the winner's own inventory rows, are
			// ignored. The selected set blocks a second click on the same slot while this menu is
			// open.
			if (!(player instanceof ServerPlayer winner) || slotId < 0 || slotId >= 36 || !selected.add(slotId))
				return;
			ServerPlayer loser = winner.level().getServer().getPlayerList().getPlayer(session.opponent);
			if (loser == null) {
				selected.remove(slotId);
				return;
			}
			int actual = slotId < 27 ? slotId + 9 : slotId - 27;
			ItemStack expected = view.getItem(slotId);
			ItemStack current = loser.getInventory().getItem(actual);
			// If the loser's item changed since the snapshot, the view shows the current item and
			// the slot is released so it can be clicked again.
			if (expected.isEmpty() || current.isEmpty() || !ItemStack.matches(expected, current)) {
				selected.remove(slotId);
				view.setItem(slotId, current.copy());
				return;
			}
			// The item leaves the loser's inventory; if the winner's inventory is full it is
			// dropped at the winner instead.
			ItemStack transfer = loser.getInventory().removeItemNoUpdate(actual);
			if (!winner.getInventory().add(transfer))
				winner.drop(transfer, false);
			view.setItem(slotId, ItemStack.EMPTY);
			session.selections++;
			saveReward(winner, view, session.selections);
			message(winner, "Inventory item claimed (" + session.selections + "/" + MAX_SELECTIONS + ").", ChatFormatting.GOLD);
			// Ends after three claims or once the snapshot holds nothing more to take.
			if (session.selections >= MAX_SELECTIONS || noItems()) {
				clearReward(winner);
				session.rewardOpen = false;
				finish(session);
				winner.closeContainer();
			}
		}

		/**
		 * Closing the menu ends the session but leaves any persisted reward in place, so
		 * resumeReward can reopen it later.
		 */
		@Override
		public void removed(Player player) {
			session.rewardOpen = false;
			finish(session);
			super.removed(player);
		}

		private boolean noItems() {
			for (int i = 0; i < 36; i++)
				if (!view.getItem(i).isEmpty())
					return false;
			return true;
		}
	}
}
