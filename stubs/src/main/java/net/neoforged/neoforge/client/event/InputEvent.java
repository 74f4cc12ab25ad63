// Stand-in for the game's net.neoforged.neoforge.client.event.InputEvent: raw input while playing.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
	protected InputEvent() {
	}

	/** A turn of the mouse wheel; cancelling it keeps the game from using it. */
	public static class MouseScrollingEvent extends InputEvent implements ICancellableEvent {
		private final double scrollDeltaX;
		private final double scrollDeltaY;

		public MouseScrollingEvent(double scrollDeltaX, double scrollDeltaY) {
			this.scrollDeltaX = scrollDeltaX;
			this.scrollDeltaY = scrollDeltaY;
		}

		public double getScrollDeltaY() {
			return scrollDeltaY;
		}
	}
}
