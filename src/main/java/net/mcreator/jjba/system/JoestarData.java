/*
 * Stores a player's bloodline roll (Joestar, Zeppeli or neither) and a pending birth stand in one
 * compound under the player's persistent data. persistBirth records a roll and, for a Joestar
 * given a stand, marks that stand pending. finishPendingBirthStand later grants the pending stand,
 * and copyForRespawn carries the compound over to the new player entity.
 */
package net.mcreator.jjba.system;

import java.util.Locale;

import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class JoestarData {
	private static final String ROOT = "jjba_joestar";
	private static final String BIRTH_ROLLED = "joestarBirthRolled";
	private static final String IS_JOESTAR = "isJoestar";
	private static final String IS_ZEPPELI = "isZeppeli";
	private static final String BIRTH_STAND = "birthStandId";
	private static final String BIRTH_STAND_PENDING = "birthStandPending";

	private JoestarData() {
	}

	/**
	 * Attaches the returned tag when the stored lookup comes back empty, so writes made on it are
	 * kept in the player's data.
	 */
	public static CompoundTag tag(Player player) {
		CompoundTag persistent = player.getPersistentData();
		CompoundTag data = persistent.getCompoundOrEmpty(ROOT);
		if (persistent.getCompound(ROOT).isEmpty())
			persistent.put(ROOT, data);
		return data;
	}

	public static boolean birthRolled(Player player) {
		return tag(player).getBooleanOr(BIRTH_ROLLED, false);
	}

	public static boolean isJoestar(Player player) {
		return tag(player).getBooleanOr(IS_JOESTAR, false);
	}

	public static boolean isZeppeli(Player player) {
		return tag(player).getBooleanOr(IS_ZEPPELI, false);
	}

	/**
	 * Accepts joestar, zeppeli or none in any letter case, with null meaning none; any other value
	 * returns false and changes nothing. A valid value marks the roll done and drops any pending
	 * birth stand.
	 */
	public static boolean setBloodline(Player player, String bloodline) {
		String normalized = bloodline == null ? "none" : bloodline.toLowerCase(Locale.ROOT);
		if (!normalized.equals("joestar") && !normalized.equals("zeppeli") && !normalized.equals("none"))
			return false;
		CompoundTag data = tag(player);
		data.putBoolean(BIRTH_ROLLED, true);
		data.putBoolean(IS_JOESTAR, normalized.equals("joestar"));
		data.putBoolean(IS_ZEPPELI, normalized.equals("zeppeli"));
		data.putString(BIRTH_STAND, "none");
		data.putBoolean(BIRTH_STAND_PENDING, false);
		return true;
	}

	/**
	 * Returns true when it handled a Joestar with no stand. In that case the flag is cleared only
	 * if the stored id names a base-roll-eligible stand, which is then set. In every other pending
	 * case it clears the flag and returns false.
	 */
	public static boolean finishPendingBirthStand(Player player) {
		CompoundTag data = tag(player);
		if (!data.getBooleanOr(BIRTH_STAND_PENDING, false))
			return false;
		if (isJoestar(player) && !StandData.hasStand(player)) {
			StandType.byId(data.getStringOr(BIRTH_STAND, "none")).filter(StandType::isBaseRollEligible).ifPresent(stand -> {
				StandData.setStand(player, stand);
				data.putBoolean(BIRTH_STAND_PENDING, false);
			});
			return true;
		}
		data.putBoolean(BIRTH_STAND_PENDING, false);
		return false;
	}

	public static void persistBirth(boolean joestar, boolean zeppeli, StandType birthStand, Player player) {
		CompoundTag data = tag(player);
		data.putBoolean(BIRTH_ROLLED, true);
		data.putBoolean(IS_JOESTAR, joestar);
		data.putBoolean(IS_ZEPPELI, zeppeli);
		// The stand id and pending flag are set only for a Joestar with a non-null stand;
		// otherwise they are none and false.
		data.putString(BIRTH_STAND, joestar && birthStand != null ? birthStand.id() : "none");
		data.putBoolean(BIRTH_STAND_PENDING, joestar && birthStand != null);
	}

	public static void markBirthStandHandled(Player player) {
		tag(player).putBoolean(BIRTH_STAND_PENDING, false);
	}

	public static void copyForRespawn(Player oldPlayer, Player newPlayer) {
		// Stores a copy, so the new player's compound does not share the old player's tag.
		newPlayer.getPersistentData().put(ROOT, oldPlayer.getPersistentData().getCompoundOrEmpty(ROOT).copy());
	}
}
