// Stand-in for the game's net.minecraft.server.PlayerAdvancements: the criteria one player has been awarded.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class PlayerAdvancements {
	private final Map<Identifier, Set<String>> awarded = new HashMap<>();

	// True when the criterion was not yet awarded for this advancement.
	public boolean award(AdvancementHolder advancement, String criterion) {
		// Unlike the game, unknown criterion names are accepted.
		return awarded.computeIfAbsent(advancement.id(), id -> new HashSet<>()).add(criterion);
	}
}
