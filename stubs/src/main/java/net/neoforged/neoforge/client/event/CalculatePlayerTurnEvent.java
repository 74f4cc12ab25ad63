// Stand-in for the game's net.neoforged.neoforge.client.event.CalculatePlayerTurnEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class CalculatePlayerTurnEvent extends Event {
}
