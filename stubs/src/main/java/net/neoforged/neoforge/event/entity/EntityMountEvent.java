// Stand-in for the game's net.neoforged.neoforge.event.entity.EntityMountEvent: the entity that mounts is the event's entity.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.ICancellableEvent;

public class EntityMountEvent extends EntityEvent implements ICancellableEvent {
	public EntityMountEvent(Entity entityMounting) {
		super(entityMounting);
	}

	public Entity getEntityMounting() {
		return getEntity();
	}
}
