// Stand-in for the game's net.neoforged.neoforge.event.entity.EntityEvent: keeps the entity; Size keeps the size the mod sets.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.neoforged.bus.api.Event;

public abstract class EntityEvent extends Event {
	private final Entity entity;

	protected EntityEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}

	/** Posted when an entity's size is computed; starts from the old size. */
	public static class Size extends EntityEvent {
		private EntityDimensions newSize;

		public Size(Entity entity, EntityDimensions oldSize) {
			super(entity);
			this.newSize = oldSize;
		}

		public void setNewSize(EntityDimensions size) {
			this.newSize = size;
		}
	}
}
