/*
 * Fixed tuning values for the Hamon feature: the village spawn chance for a master, mission
 * targets, the energy pool and its recovery timing, per-tick costs of the active techniques, and
 * their bonuses.
 */
package net.mcreator.jjba.hamon;

public final class HamonConfig
{
	public static final double HAMON_MASTER_VILLAGE_CHANCE = 0.015D;
	public static final int MISSION_WALKING_TARGET = 2000;
	public static final int MISSION_SWIMMING_TARGET = 2400;
	public static final int MISSION_MOB_KILLS_TARGET = 48000;

	/**
	 * These three targets are aliases, so each equals the base target it names and changes when
	 * that target changes.
	 */
	public static final int MISSION_HOSTILES_TARGET = MISSION_MOB_KILLS_TARGET;
	public static final int MISSION_TRAVEL_TARGET = MISSION_WALKING_TARGET;
	public static final int MISSION_SURVIVE_TARGET = MISSION_MOB_KILLS_TARGET;

	public static final double MAX_ENERGY_BASE = 100.0D;
	/**
	 * At zero, the level never raises maximum energy, so the pool stays at MAX_ENERGY_BASE for
	 * every level.
	 */
	public static final double MAX_ENERGY_PER_LEVEL = 0.0D;
	/**
	 * 20 * 30 is 600 ticks, which is thirty seconds at twenty ticks per second.
	 */
	public static final int ENERGY_RECOVERY_DELAY_TICKS = 20 * 30;
	public static final int ENERGY_RECOVERY_INTERVAL_TICKS = 20;
	public static final double ENERGY_RECOVERY_PER_INTERVAL = 1.0D;

	public static final double FISTS_COST_PER_TICK = 0.3D;
	public static final double DEFENSE_COST_PER_TICK = 0.55D;
	public static final double LEGS_COST_PER_TICK = 0.4D;
	public static final double WALL_CLIMB_COST_PER_TICK = 0.7D;

	public static final double FISTS_DAMAGE_BONUS = 8.0D;
	public static final double DEFENSE_ARMOR_BONUS = 4.0D;
	public static final double LEGS_SPEED_BONUS = 0.045D;

	private HamonConfig() {}
}
