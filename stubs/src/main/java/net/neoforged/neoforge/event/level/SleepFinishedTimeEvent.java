// Stand-in for the game's net.neoforged.neoforge.event.level.SleepFinishedTimeEvent.
package net.neoforged.neoforge.event.level;

public class SleepFinishedTimeEvent extends LevelEvent {
}
