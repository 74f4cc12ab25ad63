// Stand-in for the game's net.neoforged.neoforge.client.event.RenderTooltipEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class RenderTooltipEvent extends Event {
}
