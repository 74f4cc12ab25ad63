// Stand-in for the game's net.minecraft.world.entity.ai.village.poi.PoiManager: the level's points of interest by position, with their kind and claimed tickets.
package net.minecraft.world.entity.ai.village.poi;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class PoiManager {
	private final Map<BlockPos, Holder<PoiType>> records = new LinkedHashMap<>();

	public void add(BlockPos pos, Holder<PoiType> type) {
		this.records.put(pos.immutable(), type);
	}

	public void remove(BlockPos pos) {
		this.records.remove(pos);
	}

	/** How many points of a matching kind lie within the radius (a sphere) of the position. */
	public long getCountInRange(Predicate<Holder<PoiType>> typePredicate, BlockPos pos, int radius, Occupancy occupancy) {
		long radiusSqr = (long) radius * radius;
		return this.records.entrySet().stream()
				.filter(entry -> entry.getKey().distSqr(pos) <= radiusSqr)
				.filter(entry -> typePredicate.test(entry.getValue()))
				.count();
	}

	public enum Occupancy {
		ANY
	}
}
