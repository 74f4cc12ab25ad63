// Stand-in for the game's net.minecraft.advancements.AdvancementHolder: an advancement by its id.
package net.minecraft.advancements;

import net.minecraft.resources.Identifier;

public class AdvancementHolder {
	private final Identifier id;

	public AdvancementHolder(Identifier id) {
		this.id = id;
	}

	public Identifier id() {
		return id;
	}
}
