// Stand-in for the game's net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent.
package net.neoforged.neoforge.event.entity.player;

import net.neoforged.bus.api.Event;

public abstract class ItemEntityPickupEvent extends Event {
}
