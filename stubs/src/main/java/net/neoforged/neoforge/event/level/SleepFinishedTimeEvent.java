// Stand-in for the game's net.neoforged.neoforge.event.level.SleepFinishedTimeEvent: posted when the sleepers of a level wake, with the time the day clock will be set to.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Level;

public class SleepFinishedTimeEvent extends LevelEvent {
	private long newTime;

	public SleepFinishedTimeEvent(Level level, long newTime) {
		super(level);
		this.newTime = newTime;
	}

	public long getNewTime() {
		return newTime;
	}

	/** Sets the time the day clock will be set to. */
	public void setTimeAddition(long newTime) {
		// Any time is accepted; NeoForge refuses one earlier than the current time and returns
		// false.
		this.newTime = newTime;
	}
}
