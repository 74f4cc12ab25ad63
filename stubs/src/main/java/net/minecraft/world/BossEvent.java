// Stand-in for the game's net.minecraft.world.BossEvent: a boss bar's name, progress, colour and style.
package net.minecraft.world;

import java.util.UUID;
import net.minecraft.network.chat.Component;

public abstract class BossEvent {
	private final UUID id;
	protected Component name;
	protected float progress = 1.0F;
	protected BossBarColor color;
	protected BossBarOverlay overlay;
	protected boolean darkenScreen;

	protected BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
		this.id = id;
		this.name = name;
		this.color = color;
		this.overlay = overlay;
	}

	public UUID getId() {
		return id;
	}

	public Component getName() {
		return name;
	}

	public void setName(Component name) {
		this.name = name;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public BossBarColor getColor() {
		return color;
	}

	public BossEvent setDarkenScreen(boolean darkenScreen) {
		this.darkenScreen = darkenScreen;
		return this;
	}

	/**
	 * Holds three of the game's seven bar colours, so ordinal numbers differ from the game's.
	 */
	public enum BossBarColor {
		RED,
		YELLOW,
		PURPLE
	}

	public enum BossBarOverlay {
		PROGRESS
	}
}
