// Stand-in for the game's net.neoforged.neoforge.client.event.ScreenEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
}
