// Stand-in for the game's net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
}
