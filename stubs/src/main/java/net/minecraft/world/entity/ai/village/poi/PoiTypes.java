// Stand-in for the game's net.minecraft.world.entity.ai.village.poi.PoiTypes: the keys of the point-of-interest kinds the mod names.
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class PoiTypes {
	public static final ResourceKey<PoiType> MEETING = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, Identifier.withDefaultNamespace("meeting"));

	private PoiTypes() {
	}
}
