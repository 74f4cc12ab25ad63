// Stand-in for the game's net.neoforged.neoforge.event.entity.EntityTeleportEvent.
package net.neoforged.neoforge.event.entity;

import net.neoforged.bus.api.ICancellableEvent;

public abstract class EntityTeleportEvent extends EntityEvent implements ICancellableEvent {
}
