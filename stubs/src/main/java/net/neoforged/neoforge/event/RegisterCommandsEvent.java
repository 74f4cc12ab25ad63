// Stand-in for the game's net.neoforged.neoforge.event.RegisterCommandsEvent.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

public class RegisterCommandsEvent extends Event {
}
