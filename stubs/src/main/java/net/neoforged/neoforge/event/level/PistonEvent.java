// Stand-in for the game's net.neoforged.neoforge.event.level.PistonEvent.
package net.neoforged.neoforge.event.level;

public abstract class PistonEvent extends BlockEvent {
}
