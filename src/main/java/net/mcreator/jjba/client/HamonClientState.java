package net.mcreator.jjba.client;

import net.mcreator.jjba.network.HamonSyncPayload;

/** Client-side snapshot of the last Hamon state synchronized from the server. */
public final class HamonClientState {
    /**
     * Placeholder state used until the first sync arrives, so screens can read fields before the
     * server sends anything.
     */
    private static HamonSyncPayload state = new HamonSyncPayload(false,false,"",0,0,0,5000,0,1000,0,30,1,0,100,0,"none",0.0,100.0,"","none,none,none,none");
    private HamonClientState() {}
    public static void apply(HamonSyncPayload payload) { state = payload; }
    public static HamonSyncPayload get() { return state; }
}
