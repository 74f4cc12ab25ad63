// Stand-in for the game's net.minecraft.client.gui.screens.Screen: a titled screen that builds its widgets in init() and can be pressed through them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected final Minecraft minecraft;
	protected final Font font;
	public int width;
	public int height;
	private final List<AbstractWidget> renderables = new ArrayList<>();

	protected Screen(Component title) {
		this.title = title;
		this.minecraft = Minecraft.getInstance();
		this.font = minecraft.font;
	}

	/** Sizes the screen and builds its widgets afresh. */
	public final void init(int width, int height) {
		this.width = width;
		this.height = height;
		clearWidgets();
		init();
	}

	protected void init() {
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		renderables.add(widget);
		return widget;
	}

	protected void clearWidgets() {
		renderables.clear();
	}

	/** The widgets in the order they were added. */
	public List<AbstractWidget> children() {
		return List.copyOf(renderables);
	}

	/** Draws every visible widget's label. */
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// This stub draws only the labels, as text; the game renders each widget itself.
		for (AbstractWidget widget : renderables) {
			if (widget.visible)
				graphics.centeredText(font, widget.getMessage().getString(), widget.getX() + widget.getWidth() / 2,
						widget.getY() + (widget.getHeight() - 8) / 2, widget.active ? 0xFFFFFFFF : 0xFFA0A0A0);
		}
	}

	public boolean isPauseScreen() {
		return true;
	}

	public void onClose() {
		minecraft.setScreen(null);
	}
}
