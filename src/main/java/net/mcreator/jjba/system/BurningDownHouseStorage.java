/*
 * Gives a Burning Down the House user a private 27-slot chest kept in the player's persistent
 * data. open builds a fresh container from the saved tag on every call and shows it as a 9x3 chest
 * menu. The menu writes the container back when its owner closes it, and copyForRespawn carries
 * the saved tag over to the respawned player.
 */
package net.mcreator.jjba.system;

import java.util.UUID;

import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public final class BurningDownHouseStorage {
	private static final String ROOT = "jjba_burning_down_house_storage";
	private static final int SIZE = 27;

	private BurningDownHouseStorage() {}

	public static void open(ServerPlayer player) {
		if (StandData.getStand(player) != StandType.BURNING_DOWN_THE_HOUSE) {
			StandAbilityEngine.feedback(player, "Burning Down the House is required to open this storage.",
					ChatFormatting.RED);
			return;
		}
		SimpleContainer storage = load(player);
		player.openMenu(new SimpleMenuProvider(
				(id, inventory,
						ignored) -> new StorageMenu(id, inventory, storage, player.getUUID()),
				Component.literal("Burning Down the House Storage")));
	}

	/**
	 * Slots absent from the tag, or that fail to decode, stay empty.
	 */
	private static SimpleContainer load(ServerPlayer player) {
		SimpleContainer storage = new SimpleContainer(SIZE);
		CompoundTag root = player.getPersistentData().getCompoundOrEmpty(ROOT);
		for (int i = 0; i < SIZE; i++) {
			int slot = i;
			root.read("slot_" + slot, ItemStack.CODEC).ifPresent(stack -> storage.setItem(slot, stack));
		}
		return storage;
	}

	/**
	 * The whole tag is replaced and only non-empty slots are written, so a slot emptied in the
	 * menu disappears from the tag and loads as empty.
	 */
	private static void save(ServerPlayer player, SimpleContainer storage) {
		CompoundTag root = new CompoundTag();
		for (int i = 0; i < SIZE; i++) {
			ItemStack stack = storage.getItem(i);
			if (!stack.isEmpty())
				root.store("slot_" + i, ItemStack.CODEC, stack.copy());
		}
		player.getPersistentData().put(ROOT, root);
	}

	/**
	 * Copies only when something was saved; an empty tag leaves the new player's data as it is.
	 */
	public static void copyForRespawn(Player oldPlayer, Player newPlayer) {
		CompoundTag oldRoot = oldPlayer.getPersistentData().getCompoundOrEmpty(ROOT);
		if (!oldRoot.isEmpty())
			newPlayer.getPersistentData().put(ROOT, oldRoot.copy());
	}

	private static final class StorageMenu extends ChestMenu {
		private final SimpleContainer storage;
		private final UUID owner;

		private StorageMenu(int id, Inventory inventory, SimpleContainer storage, UUID owner) {
			super(MenuType.GENERIC_9x3, id, inventory, storage, 3);
			this.storage = storage;
			this.owner = owner;
		}

		/**
		 * The menu stays valid only for its owner, and only while the owner still has the stand.
		 */
		@Override
		public boolean stillValid(Player player) {
			return player instanceof ServerPlayer p && p.getUUID().equals(owner)
					&& StandData.getStand(p) == StandType.BURNING_DOWN_THE_HOUSE;
		}

		@Override
		public void removed(Player player) {
			// Items moved in the menu are written to the player's data only here, when the owner
			// closes it.
			if (player instanceof ServerPlayer p && p.getUUID().equals(owner))
				BurningDownHouseStorage.save(p, storage);
			super.removed(player);
		}
	}
}
