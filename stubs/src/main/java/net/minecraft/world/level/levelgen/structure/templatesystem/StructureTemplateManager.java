// Stand-in for the game's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager:
// the structure templates loaded so far, by id.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;

public class StructureTemplateManager {
	private final Map<Identifier, StructureTemplate> templates = new HashMap<>();

	public Optional<StructureTemplate> get(Identifier id) {
		return Optional.ofNullable(templates.get(id));
	}

	/** The template kept under id, a new empty one if none is (as a structure block saving into it). */
	public StructureTemplate getOrCreate(Identifier id) {
		return templates.computeIfAbsent(id, ignored -> new StructureTemplate());
	}
}
