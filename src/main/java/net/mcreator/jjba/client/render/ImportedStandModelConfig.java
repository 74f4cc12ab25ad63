/*
 * Maps a stand id to the bone paths its imported model uses for head tracking and the barrage
 * root. Eight ids share the humanoid config, which has the head path, tracking on, and the
 * "bb_BAM" barrage root. Any other id gets NONE, which has empty paths and tracking off.
 */
package net.mcreator.jjba.client.render;

import java.util.Map;

public record ImportedStandModelConfig(String headPath, boolean proceduralHeadTracking, String barrageRootPath) {
	private static final String HUMANOID_HEAD = "bb_base/bb_Stand/bb_torso/bb_body/bb_upperBody/bb_head";
	private static final String BARRAGE_ROOT = "bb_base/bb_BAM";
	/**
	 * NONE is the fallback. Its empty paths and false flag tell callers there is no head to track
	 * and no barrage root to find.
	 */
	private static final ImportedStandModelConfig NONE = new ImportedStandModelConfig("", false, "");
	private static final ImportedStandModelConfig HUMANOID = new ImportedStandModelConfig(HUMANOID_HEAD, true,
			BARRAGE_ROOT);
	private static final Map<String, ImportedStandModelConfig> BY_STAND_ID = Map.of("whitesnake", HUMANOID,
			"star_platinum", HUMANOID, "the_world", HUMANOID, "the_world_over_heaven", HUMANOID, "the_hand", HUMANOID,
			"crazy_diamond", HUMANOID, "killer_queen_bites_the_dust", HUMANOID, "made_in_heaven", HUMANOID);

	public static ImportedStandModelConfig forStandId(String standId) {
		// Unknown ids fall back to NONE; a null id throws, as Map.of maps reject null keys.
		return BY_STAND_ID.getOrDefault(standId, NONE);
	}
}
