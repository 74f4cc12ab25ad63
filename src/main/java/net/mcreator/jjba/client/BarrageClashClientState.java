/*
 * Holds the latest barrage clash state sent to this client; apply overwrites both fields from a
 * payload and the two accessors read them back.
 */
package net.mcreator.jjba.client;

import net.mcreator.jjba.network.BarrageClashPayload;

/** Client-side copy of the last received barrage clash state. */
public final class BarrageClashClientState {
    private static boolean active;
    private static int remainingTicks;

    private BarrageClashClientState() {}

    public static void apply(BarrageClashPayload payload) {
        active = payload.active();
        // Negative tick counts are clamped to zero.
        remainingTicks = Math.max(0, payload.remainingTicks());
    }

    public static boolean active() {
        return active;
    }

    public static int remainingTicks() {
        return remainingTicks;
    }
}
