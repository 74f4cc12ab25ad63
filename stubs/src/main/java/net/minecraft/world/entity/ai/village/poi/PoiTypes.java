// Stand-in for the game's net.minecraft.world.entity.ai.village.poi.PoiTypes.
package net.minecraft.world.entity.ai.village.poi;

public final class PoiTypes {
}
