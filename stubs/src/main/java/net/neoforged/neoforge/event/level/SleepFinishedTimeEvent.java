// Stand-in for the game's net.neoforged.neoforge.event.level.SleepFinishedTimeEvent: posted when the sleepers of a level wake; the mod cancels it.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

public class SleepFinishedTimeEvent extends LevelEvent implements ICancellableEvent {
	public SleepFinishedTimeEvent(Level level) {
		super(level);
	}
}
