/*
 * Maps stand id strings to the texture and scale used to render each stand, and each enum constant
 * holds one such profile. byId looks up a profile from its id.
 */
package net.mcreator.jjba.client.render;

import net.minecraft.resources.Identifier;

public enum StandVisualProfile {
	STONE_FREE("stone_free", "stone_free.png", 1.03F),
	HEAVENS_DOOR("heavens_door", "heavens_door.png", 0.92F),
	WEATHER_REPORT("weather_report", "weather_report.png", 1.04F),
	DEATH_THIRTEEN("death_thirteen", "death_thirteen.png", 1.04F),
	DIVER_DOWN("diver_down", "diver_down.png", 1.04F),
	WONDER_OF_U("wonder_of_u", "wonder_of_u.png", 1.04F),
	GOO_GOO_DOLLS("goo_goo_dolls", "goo_goo_dolls.png", 0.75F),
	AXAND_ECHO("axand_echo", "axand_echo.png", 1.0F),
	TUSK_ACT_1("tusk_act_1", "tusk_act_1.png", 1.0F),
	TUSK_ACT_2("tusk_act_2", "tusk_act_2.png", 1.0F),
	TUSK_ACT_3("tusk_act_3", "tusk_act_3.png", 1.0F),
	TUSK_ACT_4("tusk_act_4", "tusk_act_4.png", 1.0F);

	private final String standId;
	private final Identifier texture;
	private final float scale;

	StandVisualProfile(String standId, String textureName, float scale) {
		this.standId = standId;
		// Every texture resolves to jjba:textures/entity/stands/ plus textureName. For each
		// constant here, that file name is the id plus .png.
		this.texture = Identifier.fromNamespaceAndPath("jjba", "textures/entity/stands/" + textureName);
		this.scale = scale;
	}

	public Identifier texture() {
		return this.texture;
	}

	public float scale() {
		return this.scale;
	}

	/**
	 * Scans all twelve constants and compares ids exactly and case-sensitively. A null or unknown
	 * id returns null, so callers must check the result.
	 */
	public static StandVisualProfile byId(String standId) {
		if (standId == null)
			return null;
		for (StandVisualProfile profile : values())
			if (profile.standId.equals(standId))
				return profile;
		return null;
	}
}
