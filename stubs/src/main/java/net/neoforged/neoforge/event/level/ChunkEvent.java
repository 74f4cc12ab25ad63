// Stand-in for the game's net.neoforged.neoforge.event.level.ChunkEvent.
package net.neoforged.neoforge.event.level;

public abstract class ChunkEvent extends LevelEvent {
}
