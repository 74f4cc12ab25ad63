// Stand-in for the game's net.minecraft.client.gui.Gui: the HUD; render posts RenderGuiEvent.Pre, draws the layers, then posts RenderGuiEvent.Post.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.gui.GuiLayerManager;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
	private final GuiLayerManager layerManager = new GuiLayerManager();

	public GuiLayerManager getLayerManager() {
		return layerManager;
	}

	public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		if (NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics, deltaTracker)).isCanceled())
			return;
		layerManager.render(graphics, deltaTracker);
		NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, deltaTracker));
	}
}
