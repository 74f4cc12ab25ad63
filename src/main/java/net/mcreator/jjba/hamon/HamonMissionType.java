/*
 * Enumerates Hamon training missions, each pairing a lowercase id and a display label with a goal
 * count read from HamonConfig when the enum is initialized.
 */
package net.mcreator.jjba.hamon;

public enum HamonMissionType {

    DEFEAT_HOSTILES("defeat_hostiles", "Defeat hostile mobs", HamonConfig.MISSION_HOSTILES_TARGET),
    TRAVEL("travel", "Travel on foot", HamonConfig.MISSION_TRAVEL_TARGET),
    SURVIVE("survive", "Train for time", HamonConfig.MISSION_SURVIVE_TARGET);

    private final String id;
    private final String displayName;
    private final int target;

    HamonMissionType(String id, String displayName, int target) {
        this.id = id;
        this.displayName = displayName;
        this.target = target;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public int target() {
        return target;
    }

    /**
     * Matching ignores case, and a null or unknown id returns DEFEAT_HOSTILES rather than null, so
     * callers always get a usable mission.
     */
    public static HamonMissionType byId(String id) {
        for (HamonMissionType value : values()) {
            if (value.id.equalsIgnoreCase(id)) {
                return value;
            }
        }

        return DEFEAT_HOSTILES;
    }
}
