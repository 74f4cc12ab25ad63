// Stand-in for the game's net.neoforged.neoforge.event.level.BlockEvent.
package net.neoforged.neoforge.event.level;

import net.neoforged.bus.api.Event;

public abstract class BlockEvent extends Event {
}
