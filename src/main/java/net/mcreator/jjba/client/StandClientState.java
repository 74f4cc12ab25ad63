/*
 * Holds the local copy of the player's stand state sent by the server. apply overwrites every
 * field from a sync payload. clientTick counts the five cooldowns and the Stone Free status down
 * by one per call, never below zero, between syncs. The getters expose these values to other
 * client code.
 */
package net.mcreator.jjba.client;

import net.mcreator.jjba.network.StandSyncPayload;
import net.mcreator.jjba.stand.StandType;

public final class StandClientState {
	private static StandType stand = StandType.NONE;
	private static boolean summoned;
	private static int resource;
	private static String mode = "";
	private static float stringHoldDistance;
	private static long stoneFreeStatus;
	private static boolean automaticControl;
	private static int controlledEntityId = -1;
	private static boolean weatherRainActive;
	private static int axandEchoAct;
	/**
	 * Indices 0 to 4 hold the primary, secondary, special, ultimate and barrage cooldowns, in that
	 * order.
	 */
	private static final long[] cooldowns = new long[5];

	private StandClientState() {
	}

	public static void apply(StandSyncPayload payload) {
		// An unknown stand id falls back to NONE.
		stand = StandType.byId(payload.standId()).orElse(StandType.NONE);
		summoned = payload.summoned();
		resource = payload.resource();
		mode = payload.mode();
		stringHoldDistance = payload.stringHoldDistance();
		stoneFreeStatus = payload.stoneFreeStatus();
		automaticControl = payload.automaticControl();
		controlledEntityId = payload.controlledEntityId();
		weatherRainActive = payload.weatherRainActive();
		axandEchoAct = payload.axandEchoAct();
		cooldowns[0] = payload.primary();
		cooldowns[1] = payload.secondary();
		cooldowns[2] = payload.special();
		cooldowns[3] = payload.ultimate();
		cooldowns[4] = payload.barrage();
	}

	public static void clientTick() {
		for (int i = 0; i < cooldowns.length; i++) {
			// Clamped at zero; e.g. a cooldown of 2 reads 1, then 0, then stays 0 until the next
			// sync.
			cooldowns[i] = Math.max(0L, cooldowns[i] - 1L);
		}
		stoneFreeStatus = Math.max(0L, stoneFreeStatus - 1L);
	}

	public static StandType stand() {
		return stand;
	}

	public static boolean summoned() {
		return summoned;
	}

	public static int resource() {
		return resource;
	}

	public static String mode() {
		return mode;
	}

	public static float stringHoldDistance() {
		return stringHoldDistance;
	}

	public static long stoneFreeStatus() {
		return stoneFreeStatus;
	}

	public static boolean isStoneFreeHolding() {
		// True only for Stone Free in grab mode with a positive hold distance.
		return stand == StandType.STONE_FREE && mode.equals("stone_free_grab") && stringHoldDistance > 0.0F;
	}

	public static boolean automaticControl() {
		return automaticControl;
	}

	public static int controlledEntityId() {
		return controlledEntityId;
	}

	public static boolean weatherRainActive() {
		return weatherRainActive;
	}

	public static int axandEchoAct() {
		return axandEchoAct;
	}

	public static long cooldown(int index) {
		// An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
		return cooldowns[index];
	}
}
