// Stand-in for the game's net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings.
package net.minecraft.world.level.levelgen.structure.templatesystem;

/**
 * Just two flags; no rotation, mirror or processors.
 */
public class StructurePlaceSettings {
	private boolean knownShape;
	private boolean ignoreEntities;

	public StructurePlaceSettings setKnownShape(boolean knownShape) {
		this.knownShape = knownShape;
		return this;
	}

	public StructurePlaceSettings setIgnoreEntities(boolean ignoreEntities) {
		this.ignoreEntities = ignoreEntities;
		return this;
	}
}
