// Stand-in for the game's net.minecraft.client.gui.components.AbstractWidget: a widget's bounds, label and active flag.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	public boolean active = true;
	public boolean visible = true;
	/**
	 * The bounds are fixed in this stub; the game's widgets can be moved and resized.
	 */
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private Component message;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Component getMessage() {
		return message;
	}

	public void setMessage(Component message) {
		this.message = message;
	}

	/** What a click on the widget does. */
	public abstract void onPress();
}
