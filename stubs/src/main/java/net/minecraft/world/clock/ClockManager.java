// Stand-in for the game's net.minecraft.world.clock.ClockManager: the total ticks of each clock.
package net.minecraft.world.clock;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class ClockManager {
	private final Map<WorldClock, Long> totalTicks = new HashMap<>();

	public long getTotalTicks(Holder<WorldClock> clock) {
		return totalTicks.getOrDefault(clock.value(), 0L);
	}

	public void setTotalTicks(Holder<WorldClock> clock, long ticks) {
		totalTicks.put(clock.value(), ticks);
	}

	public void addTicks(Holder<WorldClock> clock, long ticks) {
		totalTicks.merge(clock.value(), ticks, Long::sum);
	}
}
