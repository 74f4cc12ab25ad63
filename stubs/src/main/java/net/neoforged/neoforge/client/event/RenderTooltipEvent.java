// Stand-in for the game's net.neoforged.neoforge.client.event.RenderTooltipEvent: posted while an item's tooltip is built.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderTooltipEvent extends Event {
	private final ItemStack itemStack;

	protected RenderTooltipEvent(ItemStack itemStack) {
		this.itemStack = itemStack;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	/** Gathers the tooltip's lines; cancelling it shows no tooltip. */
	public static class GatherComponents extends RenderTooltipEvent implements ICancellableEvent {
		public GatherComponents(ItemStack itemStack) {
			super(itemStack);
		}
	}
}
