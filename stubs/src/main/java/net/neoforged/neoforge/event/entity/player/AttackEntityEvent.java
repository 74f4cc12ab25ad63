// Stand-in for the game's net.neoforged.neoforge.event.entity.player.AttackEntityEvent.
package net.neoforged.neoforge.event.entity.player;

import net.neoforged.bus.api.ICancellableEvent;

public class AttackEntityEvent extends PlayerEvent implements ICancellableEvent {
}
