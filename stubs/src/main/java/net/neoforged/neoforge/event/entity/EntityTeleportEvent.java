// Stand-in for the game's net.neoforged.neoforge.event.entity.EntityTeleportEvent: one concrete event per kind of teleport.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class EntityTeleportEvent extends EntityEvent implements ICancellableEvent {
	protected EntityTeleportEvent(Entity entity) {
		super(entity);
	}

	/** A /tp or /teleport command moves the entity. */
	public static class TeleportCommand extends EntityTeleportEvent {
		public TeleportCommand(Entity entity) {
			super(entity);
		}
	}

	/** A thrown ender pearl lands and moves its owner. */
	public static class EnderPearl extends EntityTeleportEvent {
		public EnderPearl(Entity entity) {
			super(entity);
		}
	}

	/** An eaten item (a chorus fruit) moves the entity. */
	public static class ItemConsumption extends EntityTeleportEvent {
		public ItemConsumption(Entity entity) {
			super(entity);
		}
	}
}
