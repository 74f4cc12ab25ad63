// Stand-in for the game's net.neoforged.neoforge.event.entity.EntityMountEvent.
package net.neoforged.neoforge.event.entity;

import net.neoforged.bus.api.ICancellableEvent;

public class EntityMountEvent extends EntityEvent implements ICancellableEvent {
}
