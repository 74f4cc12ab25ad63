/*
 * Lists the Hamon skills, each with an id, a label, a point cost and an owning HamonStyle, where a
 * null style marks a skill open to every style. byId turns a stored id back into a skill.
 */
package net.mcreator.jjba.hamon;

import java.util.Locale;

public enum HamonSkill {

    WALL_CLIMB("wall_climb", "Wall Climbing", 1, null),
    HAMON_FISTS("hamon_fists", "Hamon-Charged Fists", 1, null),
    HAMON_DEFENSE("hamon_defense", "Hamon Defense", 1, null),
    HAMON_LEGS("hamon_legs", "Hamon Legs", 1, null),

    LISA_SCARF_STRIKE("lisa_scarf_strike", "Scarf Strike", 1, HamonStyle.LISA_LISA_SCARF),
    LISA_SCARF_SWEEP("lisa_scarf_sweep", "Scarf Sweep", 1, HamonStyle.LISA_LISA_SCARF),
    /**
     * Within each style, the third technique costs 2 points while the first two cost 1.
     */
    LISA_SCARF_BIND("lisa_scarf_bind", "Scarf Bind", 2, HamonStyle.LISA_LISA_SCARF),

    CAESAR_BUBBLE("caesar_bubble", "Hamon Bubble", 1, HamonStyle.CAESAR_BUBBLES),
    CAESAR_BUBBLE_BARRAGE("caesar_bubble_barrage", "Bubble Barrage", 1, HamonStyle.CAESAR_BUBBLES),
    CAESAR_BUBBLE_CUTTER("caesar_bubble_cutter", "Bubble Cutter", 2, HamonStyle.CAESAR_BUBBLES),

    RAW_HEAVY_STRIKE("raw_heavy_strike", "Heavy Hamon Strike", 1, HamonStyle.RAW_FORCE),
    RAW_KNOCKBACK("raw_knockback", "Hamon Knockback Strike", 1, HamonStyle.RAW_FORCE),
    RAW_OVERDRIVE("raw_overdrive", "Maximum Force / Overdrive", 2, HamonStyle.RAW_FORCE);

    private final String id;
    private final String displayName;
    private final int cost;
    private final HamonStyle style;

    HamonSkill(String id, String displayName, int cost, HamonStyle style) {
        this.id = id;
        this.displayName = displayName;
        this.cost = cost;
        this.style = style;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public int cost() {
        return cost;
    }

    public HamonStyle style() {
        return style;
    }

    /**
     * True only for the four skills built with a null style, and style() returns null for exactly
     * these, so check this before using the style.
     */
    public boolean shared() {
        return style == null;
    }

    /**
     * Lowercases with Locale.ROOT before an exact match, so "WALL_CLIMB" resolves to WALL_CLIMB.
     * Unlike the mission and style lookups, a null or unknown id returns null, so callers must
     * handle a missing skill.
     */
    public static HamonSkill byId(String id) {
        if (id == null) {
            return null;
        }

        String normalized = id.toLowerCase(java.util.Locale.ROOT);
        for (HamonSkill value : values()) {
            if (value.id.equals(normalized)) {
                return value;
            }
        }

        return null;
    }
}
