// Stand-in for the game's net.neoforged.neoforge.client.event.RenderHandEvent: posted before a first-person hand is drawn; cancelling hides it.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class RenderHandEvent extends Event implements ICancellableEvent {
	private final InteractionHand hand;
	private final ItemStack itemStack;

	public RenderHandEvent(InteractionHand hand, ItemStack itemStack) {
		this.hand = hand;
		this.itemStack = itemStack;
	}

	public InteractionHand getHand() {
		return hand;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}
}
