/*
 * Keeps all Hamon state for a player in one compound tag inside the player's persistent data. That
 * state covers the learning mission, level, XP, skill points, style, skills, energy, loadout and
 * technique toggles. Callers read and write through static accessors that clamp values on the way
 * in and out. Mission counters grow through the add methods, each of which runs the completion
 * check, so finishing the last criterion immediately turns the mission into learned Hamon. Every
 * state change calls markDirty, which clears the stored sync value, and syncHash condenses the
 * synced fields into one int that can be saved with setLastSync.
 */
package net.mcreator.jjba.hamon;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class HamonData
{
	private static final String ROOT = "jjba_hamon";
	private static final String LEARNED = "learned";
	private static final String MISSION_COMPLETED = "mission_completed";
	private static final String MISSION_ACTIVE = "mission_active";
	private static final String MISSION_TYPE = "mission_type";
	private static final String MISSION_PROGRESS = "mission_progress";
	private static final String MISSION_TARGET = "mission_target";
	private static final String TRAINER = "mission_trainer";
	private static final String LEVEL = "level";
	private static final String XP = "xp";
	private static final String SKILL_POINTS = "skill_points";
	private static final String STYLE = "style";
	private static final String SKILLS = "skills";
	private static final String ENERGY = "energy";
	private static final String LAST_X = "last_x";
	private static final String LAST_Y = "last_y";
	private static final String LAST_Z = "last_z";
	private static final String HAS_POSITION = "has_position";
	private static final String ACTIVE_FISTS = "active_fists";
	private static final String ACTIVE_DEFENSE = "active_defense";
	private static final String ACTIVE_LEGS = "active_legs";
	private static final String LAST_SYNC = "last_sync";
	private static final String TECHNIQUE_COOLDOWN = "technique_cooldown";
	private static final String WALKING_DISTANCE = "walking_distance";
	private static final String SWIMMING_DISTANCE = "swimming_distance";
	private static final String MOB_KILLS = "mob_kills";
	private static final String UNDERWATER_TICKS = "underwater_ticks";
	private static final String SURVIVAL_TICKS = "survival_ticks";
	private static final String ENERGY_LAST_SPEND = "energy_last_spend";
	/**
	 * Four named slots; their length bounds the slot index accepted by loadout and assignLoadout.
	 */
	private static final String[] LOADOUT = {"loadout_0", "loadout_1", "loadout_2", "loadout_3"};

	private HamonData() {}

	public static CompoundTag tag(Player player)
	{
		// When the sub-tag is not yet stored, the new compound is attached so that writes made
		// through the returned tag persist in the player's data.
		CompoundTag root = player.getPersistentData();
		CompoundTag data = root.getCompoundOrEmpty(ROOT);
		if(root.getCompound(ROOT).isEmpty())
			root.put(ROOT, data);
		return data;
	}

	public static boolean hasHamon(Player player)
	{
		return tag(player).getBooleanOr(LEARNED, false);
	}

	public static boolean missionCompleted(Player player)
	{
		return tag(player).getBooleanOr(MISSION_COMPLETED, false);
	}

	public static boolean missionActive(Player player)
	{
		return tag(player).getBooleanOr(MISSION_ACTIVE, false);
	}

	public static HamonMissionType missionType(Player player)
	{
		return HamonMissionType.byId(tag(player).getStringOr(MISSION_TYPE, HamonMissionType.DEFEAT_HOSTILES.id()));
	}

	public static int missionProgress(Player player)
	{
		return tag(player).getIntOr(MISSION_PROGRESS, 0);
	}

	public static int missionTarget(Player player)
	{
		// Clamped to at least 1, so a stored or default target of zero still gives a positive
		// target.
		return Math.max(1, tag(player).getIntOr(MISSION_TARGET, missionType(player).target()));
	}

	public static int level(Player player)
	{
		return Math.max(1, tag(player).getIntOr(LEVEL, 1));
	}

	public static int xp(Player player)
	{
		return Math.max(0, tag(player).getIntOr(XP, 0));
	}

	public static int skillPoints(Player player)
	{
		return Math.max(0, tag(player).getIntOr(SKILL_POINTS, 0));
	}

	public static HamonStyle style(Player player)
	{
		return HamonStyle.byId(tag(player).getStringOr(STYLE, HamonStyle.NONE.id()));
	}

	public static double maxEnergy(Player player)
	{
		// With the shown config this is 100 + (level - 1) * 0, so 100 at any level.
		return HamonConfig.MAX_ENERGY_BASE + Math.max(0, level(player) - 1) * HamonConfig.MAX_ENERGY_PER_LEVEL;
	}

	public static double energy(Player player)
	{
		// A missing value reads as full energy, and stored values are clamped into 0..maxEnergy.
		return Math.max(0.0D, Math.min(maxEnergy(player), tag(player).getDoubleOr(ENERGY, maxEnergy(player))));
	}

	public static UUID missionTrainer(Player player)
	{
		String raw = tag(player).getStringOr(TRAINER, "");
		try
		{
			// A blank or unparseable string yields null rather than an exception.
			return raw.isBlank() ? null : UUID.fromString(raw);
		}
		catch(IllegalArgumentException ignored)
		{
			return null;
		}
	}

	public static boolean hasSkill(Player player, HamonSkill skill)
	{
		if(skill == null)
			return false;
		return skillSet(player).contains(skill.id());
	}

	public static void assignMission(ServerPlayer player, UUID trainer)
	{
		// A player who already knows Hamon, or already has a mission running, keeps their current
		// state untouched.
		if(hasHamon(player) || missionActive(player))
			return;
		CompoundTag data = tag(player);
		data.putBoolean(MISSION_ACTIVE, true);
		data.putBoolean(MISSION_COMPLETED, false);
		data.putString(MISSION_TYPE, "hamon_training");
		data.putInt(MISSION_PROGRESS, 0);
		data.putInt(MISSION_TARGET, HamonConfig.MISSION_WALKING_TARGET);
// All mission counters restart at zero, so an earlier attempt leaves no progress behind.
data.putInt(WALKING_DISTANCE, 0);
data.putInt(SWIMMING_DISTANCE, 0);
data.putInt(MOB_KILLS, 0);
data.putInt(UNDERWATER_TICKS, 0);
data.putInt(SURVIVAL_TICKS, 0);
data.putString(TRAINER, trainer == null ? "" : trainer.toString());
markDirty(player);
	}

	public static int walkingDistance(Player player)
	{
		return Math.max(0, tag(player).getIntOr(WALKING_DISTANCE, 0));
	}

	public static int swimmingDistance(Player player)
	{
		// Reads the underwater counter first and falls back to the swimming counter only when the
		// underwater key is absent.
		return Math.max(0, tag(player).getIntOr(UNDERWATER_TICKS, tag(player).getIntOr(SWIMMING_DISTANCE, 0)));
	}

	public static int mobKills(Player player)
	{
		// Reads the survival counter first, falling back to the mob-kill counter only when the
		// survival key is absent.
		return Math.max(0, tag(player).getIntOr(SURVIVAL_TICKS, tag(player).getIntOr(MOB_KILLS, 0)));
	}

	public static int underwaterTicks(Player player)
	{
		return swimmingDistance(player);
	}

	public static int survivalTicks(Player player)
	{
		return mobKills(player);
	}

	public static void resetUnderwaterTicks(ServerPlayer player)
	{
		tag(player).putInt(UNDERWATER_TICKS, 0);
		markDirty(player);
	}

	/**
	 * Wipes the counters and position but leaves MISSION_ACTIVE set, so the player restarts the
	 * same mission rather than losing it.
	 */
	public static void failMission(ServerPlayer player)
{
	if(!missionActive(player))
		return;
	CompoundTag data = tag(player);
	data.putInt(WALKING_DISTANCE, 0);
	data.putInt(UNDERWATER_TICKS, 0);
	data.putInt(SURVIVAL_TICKS, 0);
	data.putInt(SWIMMING_DISTANCE, 0);
	data.putInt(MOB_KILLS, 0);
	data.putBoolean(HAS_POSITION, false);
	markDirty(player);
	player.sendSystemMessage(Component.literal("Hamon mission failed: you must start the survival challenge again.").withStyle(ChatFormatting.RED));
}

	public static int walkingTarget()
	{
		return HamonConfig.MISSION_WALKING_TARGET;
	}

	public static int swimmingTarget()
	{
		return HamonConfig.MISSION_SWIMMING_TARGET;
	}

	public static int mobKillsTarget()
	{
		return HamonConfig.MISSION_MOB_KILLS_TARGET;
	}

	/**
	 * Only the underwater and survival counters decide completion; walking distance is tracked but
	 * not required.
	 */
	public static boolean missionCriteriaComplete(Player player)
	{
		return underwaterTicks(player) >= swimmingTarget()
				&& survivalTicks(player) >= mobKillsTarget();
	}

	public static void addWalkingDistance(ServerPlayer player, double amount)
	{
		if(!missionActive(player) || amount <= 0.0D)
			return;
		CompoundTag data = tag(player);
		// The fractional part of each amount is dropped before adding, and the total is capped at
		// the target.
		data.putInt(WALKING_DISTANCE, Math.min(walkingTarget(), walkingDistance(player) + (int)Math.floor(amount)));
		checkMissionCompletion(player);
		markDirty(player);
	}

	public static void addSwimmingDistance(ServerPlayer player, double amount)
	{
		if(!missionActive(player) || amount <= 0.0D)
			return;
		CompoundTag data = tag(player);
		data.putInt(SWIMMING_DISTANCE, Math.min(swimmingTarget(), swimmingDistance(player) + (int)Math.floor(amount)));
		checkMissionCompletion(player);
		markDirty(player);
	}

	public static void addMobKill(ServerPlayer player)
	{
		
	}

	/**
	 * One call per qualifying tick; the count is capped at the swimming target of 2400, which is
	 * 120 seconds at 20 ticks per second.
	 */
	public static void addUnderwaterTick(ServerPlayer player)
	{
		if(!missionActive(player))
			return;
		CompoundTag data = tag(player);
		data.putInt(UNDERWATER_TICKS, Math.min(swimmingTarget(), underwaterTicks(player) + 1));
		checkMissionCompletion(player);
		markDirty(player);
	}

	public static void addSurvivalTick(ServerPlayer player)
	{
		if(!missionActive(player))
			return;
		CompoundTag data = tag(player);
		// Capped at 48000 ticks, which is two 24000-tick days.
		data.putInt(SURVIVAL_TICKS, Math.min(mobKillsTarget(), survivalTicks(player) + 1));
		checkMissionCompletion(player);
		markDirty(player);
	}

	private static void checkMissionCompletion(ServerPlayer player)
	{
		if(missionCriteriaComplete(player))
			completeMission(player);
	}

	public static void addMissionProgress(ServerPlayer player, int amount)
	{
		if(!missionActive(player) || amount <= 0)
			return;
		CompoundTag data = tag(player);
		// Capped at missionTarget, so overshooting amounts stop at the target.
		data.putInt(MISSION_PROGRESS, Math.min(missionTarget(player), missionProgress(player) + amount));
		markDirty(player);
	}

	public static boolean completeMission(ServerPlayer player)
	{
		// Rechecks both guards, so a direct call before the criteria are met changes nothing and
		// returns false.
		if(!missionActive(player) || !missionCriteriaComplete(player))
			return false;
		CompoundTag data = tag(player);
		data.putBoolean(MISSION_ACTIVE, false);
		data.putBoolean(MISSION_COMPLETED, true);
		data.putBoolean(LEARNED, true);
		data.putInt(LEVEL, 1);
		data.putInt(XP, 0);
		// A fresh learner starts at level 1 with two skill points, no style, no skills and a full
		// energy pool.
		data.putInt(SKILL_POINTS, 2);
		data.putString(STYLE, HamonStyle.NONE.id());
		data.putString(SKILLS, "");
		data.putDouble(ENERGY, maxEnergy(player));
		clearTransient(player);
		markDirty(player);
		return true;
	}

	public static boolean selectStyle(ServerPlayer player, HamonStyle requested)
	{
		// The style can be chosen only once: the request is refused once any style other than NONE
		// is stored.
		if(!hasHamon(player) || requested == null || requested == HamonStyle.NONE || style(player) != HamonStyle.NONE)
			return false;
		tag(player).putString(STYLE, requested.id());
		markDirty(player);
		return true;
	}

	public static boolean unlock(ServerPlayer player, HamonSkill skill)
	{
		if(!hasHamon(player) || skill == null || hasSkill(player, skill) || skillPoints(player) < skill.cost())
			return false;
		HamonStyle selected = style(player);
		// Shared skills skip the style check; other skills need the player's chosen style to match
		// their own.
		if(!skill.shared() && (selected == HamonStyle.NONE || skill.style() != selected))
			return false;
		if(!prerequisiteMet(player, skill))
			return false;
		Set<String> skills = skillSet(player);
		skills.add(skill.id());
		// The set is stored as a comma-joined string and parsed back by skillSet.
		tag(player).putString(SKILLS, String.join(",", skills));
		tag(player).putInt(SKILL_POINTS, skillPoints(player) - skill.cost());
		markDirty(player);
		return true;
	}

	private static boolean prerequisiteMet(Player player, HamonSkill skill)
	{
		// Each listed skill needs the previous one in its chain, for example LISA_SCARF_BIND needs
		// LISA_SCARF_SWEEP, which needs LISA_SCARF_STRIKE; unlisted skills have no prerequisite.
		return switch(skill)
		{
			case LISA_SCARF_SWEEP -> hasSkill(player, HamonSkill.LISA_SCARF_STRIKE);
			case LISA_SCARF_BIND -> hasSkill(player, HamonSkill.LISA_SCARF_SWEEP);
			case CAESAR_BUBBLE_BARRAGE -> hasSkill(player, HamonSkill.CAESAR_BUBBLE);
			case CAESAR_BUBBLE_CUTTER -> hasSkill(player, HamonSkill.CAESAR_BUBBLE_BARRAGE);
			case RAW_KNOCKBACK -> hasSkill(player, HamonSkill.RAW_HEAVY_STRIKE);
			case RAW_OVERDRIVE -> hasSkill(player, HamonSkill.RAW_KNOCKBACK);
			default -> true;
		};
	}

	public static void addXp(ServerPlayer player, int amount)
	{
		if(!hasHamon(player) || amount <= 0)
			return;
		CompoundTag data = tag(player);
		int oldLevel = level(player);
		int newXp = xp(player) + amount;
		int newLevel = oldLevel;
		int points = skillPoints(player);
		// Can cross several levels at once: at level 1 with 50 XP, adding 300 gives 350, which
		// drops by 100 to 250 at level 2, then by 200 to 50 at level 3, and earns two skill
		// points.
		while(newXp >= xpToNextLevel(newLevel))
		{
			newXp -= xpToNextLevel(newLevel);
			newLevel++;
			points++;
		}
		data.putInt(XP, newXp);
		data.putInt(LEVEL, newLevel);
		data.putInt(SKILL_POINTS, points);
		// Tops up energy by the per-level increase, which is zero with the shown config.
		data.putDouble(ENERGY, Math.min(maxEnergy(player), energy(player) + (newLevel - oldLevel) * HamonConfig.MAX_ENERGY_PER_LEVEL));
		markDirty(player);
	}

	public static int xpToNextLevel(int currentLevel)
	{
		// Level 1 needs 100 XP and level n needs n * 100, with 100 as the floor.
		return Math.max(100, currentLevel * 100);
	}

	public static void setEnergy(Player player, double value)
	{
		tag(player).putDouble(ENERGY, Math.max(0.0D, Math.min(maxEnergy(player), value)));
		markDirty(player);
	}

	public static void addEnergy(Player player, double amount)
	{
		setEnergy(player, energy(player) + amount);
	}

	public static boolean consumeEnergy(Player player, double amount)
	{
		if(amount <= 0.0D)
			return true;
		// The small tolerance lets floating-point residue pass, so 0.2999999 energy still covers a
		// cost of 0.3.
		if(energy(player) + 0.000001D < amount)
			return false;
		setEnergy(player, energy(player) - amount);
		// Recording the spend tick restarts the recovery delay in recoverEnergy.
		tag(player).putLong(ENERGY_LAST_SPEND, player.level().getGameTime());
		markDirty(player);
		return true;
	}

	public static void recoverEnergy(Player player)
	{
		if(!hasHamon(player) || energy(player) >= maxEnergy(player))
			return;
		// Long.MIN_VALUE marks that no spend was ever recorded; the later check keeps the delay
		// from being added to it.
		long lastSpend = tag(player).getLongOr(ENERGY_LAST_SPEND, Long.MIN_VALUE);
		long now = player.level().getGameTime();
		if(lastSpend != Long.MIN_VALUE && now < lastSpend + HamonConfig.ENERGY_RECOVERY_DELAY_TICKS)
			return;
		// After a spend at tick 1000, recovery starts at 1600 and adds energy at ticks 1600, 1620,
		// 1640 and so on; with no recorded spend, recoveryStart equals now, so the interval test
		// passes on every call.
		long recoveryStart = lastSpend == Long.MIN_VALUE ? now : lastSpend + HamonConfig.ENERGY_RECOVERY_DELAY_TICKS;
		if((now - recoveryStart) % HamonConfig.ENERGY_RECOVERY_INTERVAL_TICKS == 0L)
			addEnergy(player, HamonConfig.ENERGY_RECOVERY_PER_INTERVAL);
	}

	public static long techniqueCooldown(Player player)
	{
		return tag(player).getLongOr(TECHNIQUE_COOLDOWN, 0L);
	}

	public static boolean techniqueReady(Player player, long now)
	{
		// The cooldown is an absolute game tick, so a missing value of 0 means the technique is
		// ready.
		return techniqueCooldown(player) <= now;
	}

	public static void startTechniqueCooldown(Player player, long until)
	{
		tag(player).putLong(TECHNIQUE_COOLDOWN, until);
		markDirty(player);
	}

	public static HamonSkill loadout(Player player, int slot)
	{
		if(slot < 0 || slot >= LOADOUT.length)
			return null;
		return HamonSkill.byId(tag(player).getStringOr(LOADOUT[slot], ""));
	}

	public static boolean assignLoadout(ServerPlayer player, int slot, HamonSkill skill)
	{
		if(!hasHamon(player) || slot < 0 || slot >= LOADOUT.length)
			return false;
		// Only non-shared skills the player owns and that belong to their chosen, non-NONE style
		// can be placed in a slot.
		if(skill == null || skill.shared() || !hasSkill(player, skill) || skill.style() != style(player) || style(player) == HamonStyle.NONE)
			return false;
		tag(player).putString(LOADOUT[slot], skill.id());
		markDirty(player);
		return true;
	}

	public static boolean activeFists(Player player)
	{
		return tag(player).getBooleanOr(ACTIVE_FISTS, false);
	}

	public static boolean activeDefense(Player player)
	{
		return tag(player).getBooleanOr(ACTIVE_DEFENSE, false);
	}

	public static boolean activeLegs(Player player)
	{
		return tag(player).getBooleanOr(ACTIVE_LEGS, false);
	}

	public static void setActiveFists(Player player, boolean value)
	{
		tag(player).putBoolean(ACTIVE_FISTS, value);
		markDirty(player);
	}

	public static void setActiveDefense(Player player, boolean value)
	{
		tag(player).putBoolean(ACTIVE_DEFENSE, value);
		markDirty(player);
	}

	public static void setActiveLegs(Player player, boolean value)
	{
		tag(player).putBoolean(ACTIVE_LEGS, value);
		markDirty(player);
	}

	public static boolean hasLastPosition(Player player)
	{
		return tag(player).getBooleanOr(HAS_POSITION, false);
	}

	public static double lastX(Player player)
	{
		return tag(player).getDoubleOr(LAST_X, player.getX());
	}

	public static double lastY(Player player)
	{
		return tag(player).getDoubleOr(LAST_Y, player.getY());
	}

	public static double lastZ(Player player)
	{
		return tag(player).getDoubleOr(LAST_Z, player.getZ());
	}

	public static void setLastPosition(Player player)
	{
		CompoundTag data = tag(player);
		data.putBoolean(HAS_POSITION, true);
		data.putDouble(LAST_X, player.getX());
		data.putDouble(LAST_Y, player.getY());
		data.putDouble(LAST_Z, player.getZ());
	}

	public static void clearTransient(Player player)
	{
		CompoundTag data = tag(player);
		data.putBoolean(ACTIVE_FISTS, false);
		data.putBoolean(ACTIVE_DEFENSE, false);
		data.putBoolean(ACTIVE_LEGS, false);
		data.putBoolean(HAS_POSITION, false);
		markDirty(player);
	}

	public static void copyForRespawn(Player oldPlayer, Player newPlayer)
	{
		// Copies the whole Hamon tag, then clears the active toggles and the last-position flag on
		// the new player.
		newPlayer.getPersistentData().put(ROOT, tag(oldPlayer).copy());
		clearTransient(newPlayer);
	}

	public static void markDirty(Player player)
	{
		// Any stored sync hash is an int, which can never equal Long.MIN_VALUE, so this always
		// makes lastSync differ from the last saved hash.
		tag(player).putLong(LAST_SYNC, Long.MIN_VALUE);
	}

	public static int syncHash(Player player)
	{
		int h = Boolean.hashCode(hasHamon(player));
		h = 31 * h + level(player);
		h = 31 * h + xp(player);
		h = 31 * h + skillPoints(player);
		h = 31 * h + style(player).ordinal();
		// Energy is counted in half-units, so changes too small to shift the rounded value, such
		// as 50.1 to 50.2, leave the hash unchanged.
		h = 31 * h + (int)Math.round(energy(player) * 2.0D);
		h = 31 * h + missionProgress(player);
		h = 31 * h + Boolean.hashCode(missionActive(player));
		h = 31 * h + skillSet(player).hashCode();
		h = 31 * h + walkingDistance(player);
		h = 31 * h + underwaterTicks(player);
		h = 31 * h + survivalTicks(player);
		for(int slot = 0; slot < LOADOUT.length; slot++)
			h = 31 * h + (loadout(player, slot) == null ? 0 : loadout(player, slot).ordinal());
		return h;
	}

	public static long lastSync(Player player)
	{
		return tag(player).getLongOr(LAST_SYNC, Long.MIN_VALUE);
	}

	public static void setLastSync(Player player, long hash)
	{
		tag(player).putLong(LAST_SYNC, hash);
	}

	public static Set<String> skillSet(Player player)
	{
		String raw = tag(player).getStringOr(SKILLS, "");
		if(raw.isBlank())
			return new HashSet<>();
		// Empty entries from stray commas are dropped, and a fresh mutable set is returned each
		// time.
		return Arrays.stream(raw.split(",")).filter(value -> !value.isBlank()).collect(Collectors.toCollection(HashSet::new));
	}
}
