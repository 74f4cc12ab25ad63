// Stand-in for the game's net.minecraft.world.level.dimension.DimensionType: a dimension's height, sky and clock.
package net.minecraft.world.level.dimension;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.world.clock.WorldClock;

public record DimensionType(boolean hasSkyLight, boolean hasCeiling, int minY, int height,
		Optional<Holder<WorldClock>> defaultClock) {
}
