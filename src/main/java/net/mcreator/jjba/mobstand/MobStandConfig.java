/*
 * Global mob-stand settings kept as mutable static fields, read directly by other classes each
 * time they are checked.
 */
package net.mcreator.jjba.mobstand;

public final class MobStandConfig {
    /**
     * Chance per eligible first join. It is compared against a random double in [0, 1), so 0.005
     * gives about one natural stand per 200 rolls.
     */
    public static double naturalMobStandChance = 0.005;
    public static boolean naturalMobStandsEnabled = true;
    public static boolean naturalMobStandAnimalsEnabled = false;
    public static boolean naturalMobStandBossesEnabled = false;
    public static boolean mobStandAbilitiesEnabled = true;
    public static boolean mobStandUltimatesEnabled = true;
    public static boolean mobStandTimeStopEnabled = true;
    public static boolean requiemArrowCanEvolveMobs = true;
    public static double mobAbilityCooldownMultiplier = 1.0;
    public static boolean debugStandLabels = false;

    private MobStandConfig() {
    }
}
