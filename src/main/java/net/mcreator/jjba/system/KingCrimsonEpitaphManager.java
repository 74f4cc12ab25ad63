/*
 * Delegates to KingCrimsonTimeEraseManager: start opens a recording session, isActive is true only
 * while that session is in the RECORDING phase, and stop removes the session at once.
 */
package net.mcreator.jjba.system;

import net.minecraft.server.level.ServerPlayer;

public final class KingCrimsonEpitaphManager {
    public static final int DURATION_TICKS = 200, COOLDOWN_TICKS = 300;
    public static final double RANGE = 64.0;
    private KingCrimsonEpitaphManager() {}
    public static boolean start(ServerPlayer player) { return KingCrimsonTimeEraseManager.startRecording(player); }
    public static boolean isActive(ServerPlayer player) { return KingCrimsonTimeEraseManager.phase(player) == KingCrimsonTimeEraseManager.Phase.RECORDING; }
    public static void stop(ServerPlayer player) { KingCrimsonTimeEraseManager.stopFor(player); }
}
