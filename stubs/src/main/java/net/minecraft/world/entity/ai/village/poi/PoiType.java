// Stand-in for the game's net.minecraft.world.entity.ai.village.poi.PoiType: a kind of point of interest and how many may claim one.
package net.minecraft.world.entity.ai.village.poi;

public record PoiType(int maxTickets, int validRange) {
}
