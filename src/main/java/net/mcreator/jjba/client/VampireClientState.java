/*
 * Keeps the latest vampire flags per entity id from sync payloads. A non-vampire payload drops the
 * entry, and get returns NONE, with all flags false, for unknown ids.
 */
package net.mcreator.jjba.client;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.jjba.network.VampireSyncPayload;

public final class VampireClientState {
	private static final Map<Integer, State> STATES = new HashMap<>();

	private VampireClientState() {
	}

	public static void apply(VampireSyncPayload payload) {
		if (!payload.vampire()) {
			STATES.remove(payload.entityId());
		} else {
			STATES.put(payload.entityId(),
					new State(true, payload.redStone(), payload.sunlight(), payload.flying()));
		}
	}

	public static State get(int entityId) {
		return STATES.getOrDefault(entityId, State.NONE);
	}

	public record State(boolean vampire, boolean redStone, boolean sunlight, boolean flying) {
		/**
		 * A shared default, so get never returns null.
		 */
		public static final State NONE = new State(false, false, false, false);
	}
}
