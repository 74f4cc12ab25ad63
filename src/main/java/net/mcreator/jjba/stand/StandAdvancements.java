/*
 * Grants jjba-namespace advancements by id through one award helper, which completes their
 * acquired criterion.
 */
package net.mcreator.jjba.stand;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class StandAdvancements {
	private StandAdvancements() {
	}

	public static void onStandAcquired(ServerPlayer player, StandType stand) {
		// A NONE stand earns nothing. Any other stand earns own_stand plus one extra advancement
		// per matching category, so a stand in both categories earns three.
		if (stand == StandType.NONE)
			return;
		award(player, "own_stand");
		if (stand.hasCategory(StandCategory.AUTOMATIC))
			award(player, "automatic_stand");
		if (stand.hasCategory(StandCategory.CLOSE_RANGE))
			award(player, "close_range_stand");
	}

	public static void awardCatastropheReference(ServerPlayer player) {
		award(player, "is_9_11_a_jojo_reference");
	}

	public static void awardGoldenExperienceFinisher(ServerPlayer player) {
		award(player, "gold_experience_finisher");
	}

	private static void award(ServerPlayer player, String id) {
		// Without a server there is no advancement registry to look up, and an id with no loaded
		// advancement is skipped rather than awarded.
		if (player.level().getServer() == null)
			return;
		AdvancementHolder advancement = player.level().getServer().getAdvancements().get(Identifier.fromNamespaceAndPath("jjba", id));
		if (advancement != null)
			player.getAdvancements().award(advancement, "acquired");
	}
}
