// Stand-in for the game's net.neoforged.neoforge.event.level.block.BreakBlockEvent.
package net.neoforged.neoforge.event.level.block;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class BreakBlockEvent extends Event implements ICancellableEvent {
}
