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
}
