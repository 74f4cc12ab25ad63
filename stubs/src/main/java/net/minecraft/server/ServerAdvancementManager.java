// Stand-in for the game's net.minecraft.server.ServerAdvancementManager: the server's advancements by id.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class ServerAdvancementManager {
	private final Map<Identifier, AdvancementHolder> advancements = new HashMap<>();

	/**
	 * The game fills this from data packs; add exists only here.
	 */
	public AdvancementHolder get(Identifier id) {
		return advancements.get(id);
	}

	public void add(Identifier id, AdvancementHolder advancement) {
		advancements.put(id, advancement);
	}
}
