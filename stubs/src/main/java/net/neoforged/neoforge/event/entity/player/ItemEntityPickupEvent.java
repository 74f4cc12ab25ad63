// Stand-in for the game's net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent: Pre keeps whether the pickup may happen.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.util.TriState;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class ItemEntityPickupEvent extends Event {
	private final Player player;

	protected ItemEntityPickupEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	/** Posted before a player picks up an item entity. */
	public static class Pre extends ItemEntityPickupEvent {
		private TriState canPickup;

		public Pre(Player player, TriState canPickup) {
			super(player);
			this.canPickup = canPickup;
		}

		public void setCanPickup(TriState canPickup) {
			this.canPickup = canPickup;
		}
	}
}
