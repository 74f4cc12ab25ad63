// Stand-in for the game's net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent: the item being used.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class LivingEntityUseItemEvent extends LivingEvent {
	private final ItemStack item;

	protected LivingEntityUseItemEvent(LivingEntity entity, ItemStack item) {
		super(entity);
		this.item = item;
	}

	public ItemStack getItem() {
		return item;
	}

	/** Posted when the entity starts using the item; cancelling stops the use. */
	public static class Start extends LivingEntityUseItemEvent implements ICancellableEvent {
		public Start(LivingEntity entity, ItemStack item) {
			super(entity, item);
		}
	}

	/** Posted when the entity finishes using the item. */
	public static class Finish extends LivingEntityUseItemEvent {
		public Finish(LivingEntity entity, ItemStack item) {
			super(entity, item);
		}
	}
}
