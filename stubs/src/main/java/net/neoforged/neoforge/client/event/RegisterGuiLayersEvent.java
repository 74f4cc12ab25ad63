// Stand-in for the game's net.neoforged.neoforge.client.event.RegisterGuiLayersEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class RegisterGuiLayersEvent extends Event {
}
