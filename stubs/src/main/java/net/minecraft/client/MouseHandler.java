// Stand-in for the game's net.minecraft.client.MouseHandler: the mouse movement accumulated since the last turn.
package net.minecraft.client;

public class MouseHandler {
	private double xVelocity;
	private double yVelocity;

	public double getXVelocity() {
		return xVelocity;
	}

	public double getYVelocity() {
		return yVelocity;
	}

	/** A turn of the mouse wheel: posted as MouseScrollingEvent, then, unless cancelled, it moves the hotbar selection. */
	public void onScroll(long window, double xOffset, double yOffset) {
		Minecraft minecraft = Minecraft.getInstance();
		// Unlike the game, which passes scrolls to an open screen, this stub drops them.
		if (minecraft.player == null || minecraft.screen != null)
			return;
		if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.InputEvent.MouseScrollingEvent(xOffset, yOffset)).isCanceled())
			return;
		int step = (int) Math.signum(yOffset);
		if (step != 0) {
			var inventory = minecraft.player.getInventory();
			inventory.setSelectedSlot(Math.floorMod(inventory.getSelectedSlot() - step, 9));
		}
	}
}
